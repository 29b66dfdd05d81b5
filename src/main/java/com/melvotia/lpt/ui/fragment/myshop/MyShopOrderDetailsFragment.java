/*
 * Shows one order's details, either an organization order or a user order, chosen by which factory
 * filled the arguments. init reads the arguments and, when no organization info came with them,
 * starts an asynchronous fetch. That fetch's callback stores the info and calls initData again;
 * until then initData returns without binding anything. initData wraps the present order in a
 * one-element list for the matching goods adapter and passes that order's fields to showOrderInfo,
 * which fills the text views and hides controls by status.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.manage.OrderDetailsAdapter;
import com.melvotia.lpt.adapter.myshop.MyShopOrderDetailsAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.OrgInfoBean;
import com.melvotia.lpt.data.model.OrgOdListBean;
import com.melvotia.lpt.data.model.UserOdListBean;
import com.melvotia.lpt.utils.DateUtils;
import com.melvotia.lpt.utils.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

public class MyShopOrderDetailsFragment extends BaseFragment {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.address_layout)
    LinearLayout addressLayout;
    @BindView(R.id.goods_list)
    RecyclerView goodsList;
    @BindView(R.id.order_num)
    TextView orderNum;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.delivery_man)
    TextView deliveryMan;
    @BindView(R.id.delivery_time)
    TextView deliveryTime;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.layout)
    LinearLayout layout;
    MyShopOrderDetailsAdapter  myShopAdapter; //此为机构的商品适配器
    List<OrgOdListBean> orgOrders = new ArrayList<>();//机构订单集合
    List<UserOdListBean> userOrders = new ArrayList<>();//用户订单集合
    /**
     * At most one of orgOrder and userOrder is expected to be set; if both or neither are,
     * initData binds nothing.
     */
    private OrgOdListBean orgOrder;
    private UserOdListBean userOrder;
    /**
     * Read from the "isVisity" argument and decides the starting visibility of next.
     */
    private boolean isVisit;
    OrgInfoBean orgInfo;
    OrderDetailsAdapter orderDetailsAdapter;//此为用户的商品适配器

    /**
     * Stores the order, the visit flag and the organization info under the keys init reads back,
     * so the key "isVisity" must be spelled the same in both places.
     */
    public static MyShopOrderDetailsFragment newOrgInstance(OrgInfoBean info, OrgOdListBean orgOrderItem, boolean isVisit) {

        Bundle args = new Bundle();
        args.putParcelable("OrgOdListBean", orgOrderItem);
        args.putBoolean("isVisity", isVisit);
        args.putParcelable("info",info);
        MyShopOrderDetailsFragment fragment = new MyShopOrderDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes no organization info, so init always fetches it from the server for user orders
     * before anything is shown.
     */
    public static MyShopOrderDetailsFragment newUserInstance(UserOdListBean userOrderItem, boolean isVisit) {

        Bundle args = new Bundle();
        args.putParcelable("UserOdListBean", userOrderItem);
        args.putBoolean("isVisity", isVisit);
        MyShopOrderDetailsFragment fragment = new MyShopOrderDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_my_shop_order_details;
    }

    @Override
    public Toolbar getToolbar() {
        toolbarTitle.setText("订单详情");
        return toolbar;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        orgInfo = getArguments().getParcelable("info");
        if (orgInfo == null){
            // The fetch is asynchronous; its callback sets orgInfo and reruns initData, which is
            // what binds the order in this case.
            loadOrgInfo();
        }
        orgOrder = getArguments().getParcelable("OrgOdListBean");
        userOrder = getArguments().getParcelable("UserOdListBean");
        isVisit = getArguments().getBoolean("isVisity");
        // This is only the starting state: showOrderInfo may hide next again for some statuses.
        next.setVisibility(isVisit ? View.VISIBLE : View.GONE);

        goodsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        goodsList.setHasFixedSize(true);
        // With nested scrolling off, the list takes no part in nested scroll dispatch with its
        // parents.
        goodsList.setNestedScrollingEnabled(false);

    }

    @Override
    protected void initData() {
        // The guard covers both order kinds, so a user order also waits for organization info.
        if (orgInfo == null){
            return;
        }

        if(orgOrder != null && userOrder == null) {
            orgOrders.add(orgOrder);
            // The organization adapter also receives orgInfo, unlike the user adapter below.
            myShopAdapter = new MyShopOrderDetailsAdapter(orgOrders,orgInfo);
            goodsList.setAdapter(myShopAdapter);
            showOrderInfo(orgOrder.lxr, orgOrder.lxdh, orgOrder.jtdz, orgOrder.ddbh, orgOrder.create_time, orgOrder.pssj, orgOrder.psy, orgOrder.ddzt, orgOrder.zqbj, orgOrder.username, orgOrder.phone);

        } else if(orgOrder == null && userOrder != null) {
            userOrders.add(userOrder);
            orderDetailsAdapter = new OrderDetailsAdapter(userOrders);
            goodsList.setAdapter(orderDetailsAdapter);
            // User order fields have different types: create_time is formatted through DateUtils
            // and ddzt is turned into a string, so a status of 3 becomes "3" and matches the cases
            // in showOrderInfo.
            showOrderInfo(userOrder.lxr, userOrder.lxdh, userOrder.jtdz, userOrder.ddbh, DateUtils.formatDate(userOrder.create_time), userOrder.pssj, userOrder.psy, String.valueOf(userOrder.ddzt), userOrder.zqbj,userOrder.username, userOrder.phone);
        }

    }

    /**
     * ddzt must not be null, since a switch on a null String throws NullPointerException; jtdz
     * must not be null when zqbj is not "1", since contains is called on it.
     */
    public void showOrderInfo(String lxr, String lxdh, String jtdz, String ddbh, String createTime, String pssj, String psy, String ddzt, String zqbj,String username, String phone) {

        // Calling equals on the literal means a null zqbj does not throw and takes the delivery
        // branch.
        if ("1".equals(zqbj)) {
            // Pickup orders show username and phone instead of lxr and lxdh, and no address.
            name.setText("收件人：" + username + "  " + phone);
            address.setText("取货方式：自提");
        } else {
            // Addresses joined with "&" show only the first two pieces concatenated, e.g. "A&B&C"
            // shows "AB"; a trailing "&" with nothing after it keeps an empty second piece.
            if (jtdz.contains("&")) {
                String[] split = jtdz.split("&", -1);
                address.setText("地址："+split[0] + split[1]);
            } else {
                address.setText("地址："+ jtdz);
            }
            name.setText("收件人：" + lxr + "  " + lxdh);
        }

        orderNum.setText("订单编号：" + ddbh);
        orderTime.setText("下单时间：" + createTime);

        // Without this, concatenation would print "配送人：null"; the same applies to pssj below.
        if (psy == null) {
            psy = "";
        }
        deliveryMan.setText("配送人：" + psy);
        if (pssj == null) {
            pssj = "";
        }
        deliveryTime.setText("配送时间：" + pssj);

        // hide controls depending on the order status
        switch (ddzt) {
            // Statuses "1", "2" and "4" hide both layout and next, "3" and "6" hide only next, and
            // any other value such as "5" changes neither, so next keeps the visibility set from
            // isVisit in init.
            case "1":
                layout.setVisibility(View.GONE);
                next.setVisibility(View.GONE);
                break;
            case "2":
                layout.setVisibility(View.GONE);
                next.setVisibility(View.GONE);
                break;
            case "3":
                next.setVisibility(View.GONE);
                break;
            case "4":
                layout.setVisibility(View.GONE);
                next.setVisibility(View.GONE);
                break;
            case "6":
                next.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Requests organization info with a null argument, converts the reply to OrgInfoBean through
     * SimpleTransFormer, and adds the subscription to compositeDisposable.
     */
    public void loadOrgInfo(){
        compositeDisposable.add(RetrofitClient.getApiService()
                .getOrgInfo(null)
                .compose(new SimpleTransFormer<>(OrgInfoBean.class))
                .subscribeWith(new DisposableWrapper() {
                    @Override
                    public void onNext(Object o) {
                        setOrgInfo((OrgInfoBean) o);
                    }
                    public void setOrgInfo(OrgInfoBean orgInfoBean){
                        orgInfo = orgInfoBean;
                        // orgInfo is now set, so this second initData call passes its guard and
                        // binds the order.
                        initData();
                    }
                }));

    }
}
