/*
 * Shows the user's shop screen: a header with the shop name, company name and logo, and a menu
 * list whose entries open shop-management screens. initData first builds the menu entries from the
 * title and icon arrays, then requests the organisation info. When that info arrives, onShopInfo
 * fills the header, records the business state and org ID, starts the new-order count request and
 * then creates the adapter over the same entry list. Taps are routed by each entry's icon resource
 * ID. The first entry's switch reports to this fragment, which saves the business state on the
 * server. Returning from shop settings reloads everything.
 */
package com.melvotia.lpt.ui.fragment.mine;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindArray;
import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.mine.MultiMineItemAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.MultiLogoUrlStringBean;
import com.melvotia.lpt.data.model.OrgInfoBean;
import com.melvotia.lpt.data.model.UserInfoBean;
import com.melvotia.lpt.ui.activity.manage.GoodsBatchReleaseActivity;
import com.melvotia.lpt.ui.activity.manage.GoodsPostActivity;
import com.melvotia.lpt.ui.activity.myshop.ParcelActivity;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.UrlUtils;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.UserUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyShopFragment extends BaseFragment implements MultiMineItemAdapter.SwitchListener {

    /**
     * The arguments bundle is empty. The fragment reads its data from the server and from
     * UserUtils, not from arguments.
     */
    public static MyShopFragment newInstance() {
        Bundle args = new Bundle();
        MyShopFragment fragment = new MyShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Icon resource IDs, read by the same index as the strings in R.array.MyShopTitle.
     */
    @BindArray(R.array.MyShopIcon)       TypedArray MyShopIcon;
    MultiMineItemAdapter adapter;
    @BindView(R.id.manage_recycler_view) RecyclerView   manageRecyclerView;
    @BindView(R.id.shop_name)            TextView       shopName;
    @BindView(R.id.company)              TextView       company;
    @BindView(R.id.logo)                 ImageView      logo;
    @BindView(R.id.toolbar)              Toolbar        toolbar;
    /**
     * Menu entries. This same list instance is handed to each new adapter, so loadMenuItems
     * refills what the adapter displays.
     */
    List<MultiLogoUrlStringBean> logoList = new ArrayList<>();
    /**
     * Stays null until the getOrgInfo response arrives. Most click branches read its fields.
     */
    OrgInfoBean orgInfo;
    private String orgId;
    private LoadingDialog loadingDialog;
    /**
     * True when the server reports business_state "0". The adapter reads it only when setupAdapter
     * creates the adapter.
     */
    private boolean businessClosed = false;

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }


    /**
     * Rebuilds the entries: one per title, with the icon at the same index (-1 if absent) and view
     * type SWITCH for index 0 only. For an agent or manager user with isFbsp "1", the entry at
     * index 3 is dropped. For example, titles A B C D E become A B C E, so at least four titles
     * are required in that case.
     */
    public void loadMenuItems() {
        logoList.clear();
        List<String> title = Arrays.asList(getResources().getStringArray(R.array.MyShopTitle));
        for (int i = 0; i < title.size(); i++) {
            int url = -1;
            int type;
            // The first entry gets view type SWITCH and all others NORMAL.
            if (i == 0) {
                url = MyShopIcon.getResourceId(i, -1);
                type = MultiLogoUrlStringBean.SWITCH;
            } else {
                url = MyShopIcon.getResourceId(i, -1);
                type = MultiLogoUrlStringBean.NORMAL;
            }
            MultiLogoUrlStringBean multiLogoUrlStringBean = new MultiLogoUrlStringBean(title.get(i), url, type);
            logoList.add(multiLogoUrlStringBean);
        }
        // Each flag is compared as "1".equals(field), so a null field counts as not set. The user
        // object itself must be non-null.
        UserInfoBean user = UserUtils.getUserInfo();
        if (("1".equals(user.if_agent) || "1".equals(user.if_management)) && "1".equals(user.isFbsp)) {
            logoList.remove(3);
        }
    }

    /**
     * Fetches the new-order count for the organisation and shows it as the adapter's notice count.
     * The callback uses adapter, which onShopInfo assigns in setupAdapter right after starting
     * this request. The loading dialog is handed to DisposableWrapper together with the
     * subscription.
     */
    private void loadCounts(String orgId) {
        loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService().getNewOrderCount(UserUtils.getOnlineSign(context), orgId)
            .compose(new SimpleTransFormer<>(Integer.class))
            .subscribeWith(new DisposableWrapper(loadingDialog) {
                @Override
                public void onNext(Object o) {
                    onCountsLoaded((Integer) o);
                }

                public void onCountsLoaded(Integer counts) {
                    adapter.setNoticeCount(counts);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                }
            }));
    }

    @Override
    protected void initData() {
        // The entries must exist before loadShopInfo runs, because its response builds the adapter
        // over logoList.
        loadMenuItems();
        loadShopInfo();
    }

    /**
     * 配置adapter
     */
    private void setupAdapter() {
        // A new adapter is built each time shop info arrives, including the reload after shop
        // settings, so the switch always starts from the latest businessClosed. This fragment is
        // passed as the SwitchListener.
        adapter = new MultiMineItemAdapter(logoList, this, businessClosed);
        manageRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The branch is chosen by the drawable ID of the clicked entry, not by its
                // position, so the entry removed in loadMenuItems does not shift the mapping. Most
                // branches open ParcelActivity with a "page" number that selects the screen. An
                // icon with no case does nothing.
                switch (logoList.get(i).logoUrl) {
                    case R.drawable
                    .shenqingxinxi:                             //申请信息
                        Navigator.getInstance().startActivity(new Intent(context, ParcelActivity.class).putExtra("page", 1));
                        break;
                    case R.drawable
                    .dianpishezhi:                       //店铺设置
                        Navigator.getInstance().startActivityForResult(new Intent(context, ParcelActivity.class).putExtra("page", 2).putExtra("info", orgInfo), 202);
                        break;
                    case R.drawable.yinyong:
                        // The three publishing-related entries (yinyong, shangpinfabu, piliang)
                        // require both the shop name dpmc and the logo dplog to be non-empty. If
                        // either is empty, a toast asks the user to set them first.
                        if (TextUtils.isEmpty(orgInfo.dpmc) || TextUtils.isEmpty(orgInfo.dplog)) {
                            Toast.makeText(context, "请先设置店铺名称及店铺Logo", Toast.LENGTH_SHORT).show();
                        } else {
                            Navigator.getInstance().startActivity(new Intent(context, ParcelActivity.class).putExtra("page", 3));
                        }
                        break;
                    case R.drawable
                    .shangpinfabu:                        //商品发布
                        if (TextUtils.isEmpty(orgInfo.dpmc) || TextUtils.isEmpty(orgInfo.dplog)) {
                            Toast.makeText(context, "请先设置店铺名称及店铺Logo", Toast.LENGTH_SHORT).show();
                        } else {
                            Navigator.getInstance().startActivity(new Intent(context, GoodsPostActivity.class).putExtra("orgid",
                                orgInfo.orgid));
                        }
                        break;
                    case R.drawable.piliang:                           //批量发布
                        if (TextUtils.isEmpty(orgInfo.dpmc) || TextUtils.isEmpty(orgInfo.dplog)) {
                            Toast.makeText(context, "请先设置店铺名称及店铺Logo", Toast.LENGTH_SHORT).show();
                        } else {
                            Navigator.getInstance().startActivity(new Intent(context, GoodsBatchReleaseActivity.class).putExtra("orgid",
                                orgInfo.orgid).putExtra("dpmc", orgInfo.dpmc));
                        }
                        break;
                    case R.drawable
                    .pinglunguanli:                          //评论管理
                        Navigator.getInstance().startActivity(new Intent(context, ParcelActivity.class).putExtra("page", 8).putExtra("orgid",
                            orgInfo.orgid));
                        break;
                    case R.drawable
                    .shangpinweihu:                             //商品维护
                        Navigator.getInstance().startActivity(new Intent(context, ParcelActivity.class).putExtra("page", 5).putExtra(
                            "orgid", orgInfo.orgid));
                        break;
                    case R.drawable.dingdanguanli:                             //订单管理
                        Navigator.getInstance().startActivity(new Intent(context, ParcelActivity.class).putExtra("page", 6).putExtra("info"
                            , orgInfo));
                        break;
                    case R.drawable
                    .qiangdan:                                  //抢单
                        Navigator.getInstance().startActivity(new Intent(context, ParcelActivity.class).putExtra("page", 10));
                        break;
                    case R.drawable.tui:
                        Navigator.getInstance().startActivity(new Intent(context, ParcelActivity.class).putExtra("page", 7).putExtra(
                            "orgid", orgInfo.orgid));
                        break;
                    case R.drawable
                    .fenleishezhi:                       //分类设置
                        Navigator.getInstance().startActivity(new Intent(context, ParcelActivity.class).putExtra("page", 11).putExtra(
                            "orgid", orgInfo.orgid));
                        break;
                    case R.drawable
                    .tousuguanli:                        //投诉管理
                        Navigator.getInstance().startActivity(new Intent(context, ParcelActivity.class).putExtra("page", 9).putExtra(
                            "orgid", orgInfo.orgid));
                        break;
                    case R.drawable
                    .shensuliebiao:                            //申诉列表
                        Navigator.getInstance()
                            .startActivity(new Intent(context, ParcelActivity.class).putExtra("page", 16).putExtra(
                                "orgid", orgInfo.orgid));
                        break;
                    case R.drawable
                    .shouhou:                                    //售后管理
                        Navigator.getInstance()
                            .startActivity(new Intent(context,
                                ParcelActivity.class).putExtra("page", 15).putExtra("orgid", orgInfo.orgid));
                        break;
                }
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Only the layout manager is set up here. The adapter is attached later, in setupAdapter,
        // once shop info arrives.
        manageRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        manageRecyclerView.setHasFixedSize(true);
    }

    public void loadShopInfo() {
        // Unlike loadCounts and setBusinessState, this request shows no loading dialog.
        compositeDisposable.add(RetrofitClient.getApiService().getOrgInfo(null)
            .compose(new SimpleTransFormer<>(OrgInfoBean.class))
            .subscribeWith(new DisposableWrapper() {
                @Override
                public void onNext(Object o) {
                    onShopInfo((OrgInfoBean) o);
                }

                /**
                 * 获取店铺信息处理
                 */
                public void onShopInfo(OrgInfoBean info) {
                    orgInfo = info;
                    shopName.setText(orgInfo.dpmc);
                    company.setText(orgInfo.qymc);
                    // Only the exact string "0" marks the business as closed. Any other value,
                    // including null, counts as open.
                    businessClosed = ("0".equals(info.business_state));
                    // The stored logo value is passed through UrlUtils.getFullUrl before loading.
                    ImageLoader.load(context, UrlUtils.getFullUrl(orgInfo.dplog), logo);
                    // Kept for setBusinessState, which sends it along with the new flag.
                    orgId = info.orgid;
                    loadCounts(info.orgid);
                    setupAdapter();
                }
            }));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.my_shop;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 202 matches the shop-settings request. Result code and data are ignored, so any return
        // from that screen triggers a reload.
        if (requestCode == 202) {
            loadShopInfo();
        }
    }

    @Override
    public void onSwitchOn() {
        // Switch on sends flag "0" and switch off sends "1". businessClosed is left unchanged here
        // and updates only when shop info is loaded again.
        setBusinessState("0");
    }

    @Override
    public void onSwitchOff() {
        setBusinessState("1");
    }

    /**
     * Shows a loading dialog, saves the flag for orgId on the server and toasts on success. orgId
     * is set only after shop info has loaded.
     */
    private void setBusinessState(String state) {
        LoadingDialog dialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService().saveDpRestFlag(orgId, state)
            .compose(new SimpleTransFormer<>(String.class))
            .subscribeWith(new DisposableWrapper(dialog) {
                @Override
                public void onNext(Object o) {
                    onSetSuccess((String) o);
                }

                public void onSetSuccess(String s) {
                    Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
                }
            }));
    }
}
