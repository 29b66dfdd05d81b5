/*
 * Lists open orders the shop can grab and claims one when a row's child view is tapped. initData
 * starts the first load and attaches the adapter over orders, and loadRobOrders refills orders
 * from the reply after dropping rows without goods. robOrder submits the claim for a row's key,
 * shows a success dialog whose button reloads the list, and turns server error codes into toasts.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.myshop.RobOrderAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.ResponseError;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.CommitBean;
import com.melvotia.lpt.data.model.RobOrderListBean;
import com.melvotia.lpt.ui.view.AppDialog;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢单列表
 */

public class RobOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.goods_list)
    RecyclerView goodsList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private RobOrderAdapter adapter;
    /**
     * Holds the success dialog so that its own button can dismiss it.
     */
    private Dialog dialog;

    /**
     * Shared with the adapter; loadRobOrders changes it in place and then notifies.
     */
    List<RobOrderListBean> orders = new ArrayList<>();

    /**
     * No arguments are stored; the empty bundle only gives the fragment a non-null arguments
     * object.
     */
    public static RobOrderFragment newInstance(){
        Bundle args = new Bundle();
        RobOrderFragment fragment = new RobOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Toolbar getToolbar() {
        toolbarTitle.setText("抢单");
        return toolbar;
    }

    @Override
    protected void initData() {
        loadRobOrders();

        adapter = new RobOrderAdapter(orders);
        goodsList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any clickable child view in the row claims that row's order, because the view id
                // is not checked.
                RobOrderListBean data = orders.get(position);
                robOrder(data.key);
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent));
        swipeRefresh.setOnRefreshListener(this);
        goodsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        goodsList.setHasFixedSize(true);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_rob_order;
    }

    public void loadRobOrders() {
        LoadingDialog dialog = LoadingDialog.showLoadingWithMessage(context, "");
        // The order list is requested with a null argument and shares the loading dialog with the
        // wrapper.
        compositeDisposable.add(RetrofitClient.getApiService().getQdInfos(null)
                .compose(new SimpleTransFormer<List<RobOrderListBean>>(new ArrayList()))
                .subscribeWith(new DisposableWrapper<List<RobOrderListBean>>(dialog){

                    @Override
                    public void onNext(List<RobOrderListBean> value) {
                        onOrdersLoaded(value);
                    }

                    public void onOrdersLoaded(List<RobOrderListBean> list) {
                        orders.clear();
                        // Rows whose gwcmxList is empty or whose first item is null are dropped.
                        // The loop walks list while removing from orders, a separate list, which
                        // avoids ConcurrentModificationException.
                        orders.addAll(list);
                        // Example: three rows where the second has an empty gwcmxList leave two
                        // rows on screen; gwcmxList itself must be non-null for every row.
                        for (RobOrderListBean item : list){
                            if (item.gwcmxList.isEmpty() || item.gwcmxList.get(0)==null) {
                                orders.remove(item);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stops the pull-to-refresh spinner once the load finishes.
                        swipeRefresh.setRefreshing(false);
                    }
                }));
    }

    /**
     * Sends the claim with a fixed "1" as the first argument and the row's key as the second.
     */
    public void robOrder(String key){
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService().commitQd("1", key)
                .compose(new SimpleTransFormer<CommitBean>(CommitBean.class))
                .subscribeWith(new DisposableWrapper<CommitBean>(loadingDialog){

                    @Override
                    public void onNext(CommitBean value) {
                        onRobSuccess(value);
                    }

                    public void onRobSuccess(CommitBean bean) {
                        // Stored in the field so the click handler can dismiss this dialog and
                        // then fetch a fresh list.
                        RobOrderFragment.this.dialog = AppDialog.showLongHintDialog(context, "您已抢到这个单，可以在订单管理中查看", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                RobOrderFragment.this.dialog.dismiss();
                                loadRobOrders();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first; the throwable is then cast to ResponseError
                        // and its code selects the toast.
                        super.onError(e);
                        ResponseError error = (ResponseError) e;
                        // Codes not listed here, such as "03", show no extra toast.
                        switch (error.getErrorCode()) {
                            case "04":
                                ToastUtils.show(context, "抢单失效");
                                break;
                            case "01":
                                ToastUtils.show(context, "抢单失败");
                                break;
                            case "05":
                                ToastUtils.show(context, "抢单被其他商家抢单");
                                break;
                            case "06":
                                ToastUtils.show(context, "商家店铺无商品");
                                break;
                            case "07":
                                ToastUtils.show(context, "商家店铺中无一种或多种商品");
                                break;
                            case "08":
                                ToastUtils.show(context, "商家店铺的某一种商品库存量不足");
                                break;
                            case "02":
                                ToastUtils.show(context, "登陆超时，请重新登陆");
                                break;
                        }
                    }
                }));
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh runs the same load as initData, including the loading dialog.
        loadRobOrders();
    }
}
