/*
 * Shows a shop's orders as a paged list filtered by a status tab, with pull-to-refresh, load-more
 * and actions on each order. loadOrders fetches page pageNo for the current orderStatus, seven
 * rows per request, into the orders list that orderAdapter displays: page 1 replaces the rows and
 * later pages append. A tab click, a pull refresh, a successful shipment or a successful status
 * update each reset pageNo to 1 and reload. Opening an order's details sets needsRefresh, so the
 * list reloads when this fragment is resumed or shown again.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.manage.GoodsTitleAdapter;
import com.melvotia.lpt.adapter.myshop.MyShopOrderManageAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.GoodsTitle;
import com.melvotia.lpt.data.model.OrgInfoBean;
import com.melvotia.lpt.data.model.OrgOdListBean;
import com.melvotia.lpt.ui.view.AppDialog;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.ui.view.childGridView;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements OnRefreshListener so that init can register the fragment itself with swipeRefresh,
 * which then calls onRefresh.
 */
public class OrderManageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    childGridView title;
    @BindView(R.id.expand_btn)
    CheckBox expandBtn;
    @BindView(R.id.create_history)
    RelativeLayout createHistory;
    @BindView(R.id.goods_list)
    RecyclerView goodsList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Replaced whenever the expand toggle changes, and then wraps either every title or only the
     * first five.
     */
    private GoodsTitleAdapter titleAdapter;
    private MyShopOrderManageAdapter orderAdapter;

    /**
     * Built once from R.array.goods_title with only entry 0 selected; the click handlers rewrite
     * the isSelect flags in place, and subList views share these same objects.
     */
    List<GoodsTitle> goodsTitles = new ArrayList<>();
    /**
     * This one list instance is handed to orderAdapter and refilled in place, so a position from
     * an adapter click indexes the same rows shown.
     */
    List<OrgOdListBean> orders;
    OrgInfoBean orgInfo;
    boolean needsRefresh = false;
    /**
     * One-based page counter; load-more increments it before requesting and a failed later page
     * steps it back.
     */
    int pageNo = 1;
    /**
     * Status code sent with each list request, taken from the tab mapping; 0 until a tab is
     * clicked.
     */
    int orderStatus = 0;

    /**
     * Stores orgInfo under "info", the key init reads it back from.
     */
    public static OrderManageFragment newInstance(OrgInfoBean orgInfo) {
        Bundle args = new Bundle();
        args.putParcelable("info", orgInfo);
        OrderManageFragment fragment = new OrderManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Toolbar getToolbar() {
        toolbarTitle.setText("订单管理");
        return toolbar;
    }

    @Override
    protected void initData() {
        // Hides the expand toggle, so from this screen only the first five titles are reachable.
        expandBtn.setVisibility(View.GONE);
        // First request goes out with the field defaults, pageNo 1 and orderStatus 0.
        loadOrders();
        orders = new ArrayList<>();
        orderAdapter = new MyShopOrderManageAdapter(orders);
        goodsList.setHasFixedSize(true);
        goodsList.setAdapter(orderAdapter);
        // Titles are built only while the list is empty; subList(0, 5) needs at least five entries
        // in the array, or it throws IndexOutOfBoundsException.
        if (goodsTitles.size() <= 0) {
            List<String> titles = Arrays.asList(getResources().getStringArray(R.array.goods_title));
            for (int i = 0; i < titles.size(); i++) {
                GoodsTitle goodstitle = new GoodsTitle(titles.get(i), i == 0 ? true : false);
                goodsTitles.add(goodstitle);
            }
            titleAdapter = new GoodsTitleAdapter(context, goodsTitles.subList(0, 5));
        }
        title.setAdapter(titleAdapter);
        title.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps exactly one title selected, the clicked one.
                for (int x = 0; x < goodsTitles.size(); x++) {
                    if (x == position)
                        goodsTitles.get(x).isSelect = true;
                    else
                        goodsTitles.get(x).isSelect = false;
                }
                titleAdapter.notifyDataSetChanged();
                // tab position -> order status sent to the server
                switch (position) {
                    case 0:
                        orderStatus = 0;
                        break;
                    case 1:
                        orderStatus = 1;
                        break;
                    case 2:
                        orderStatus = 2;
                        break;
                    case 3:
                        orderStatus = 5;
                        break;
                    case 4:
                        orderStatus = 3;
                        break;
                }
                // Resetting to page 1 and emptying the rows makes the new status's first page
                // replace the old one instead of appending to it.
                pageNo = 1;
                orders.clear();
                orderAdapter.setNewData(orders);
                loadOrders();
                ToastUtils.showCode(null, orderStatus);
            }
        });
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                loadOrders();
            }
        }, goodsList);
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes orders directly, which holds because the adapter shows this
                // same list.
                OrgOdListBean order = orders.get(position);
                switch (view.getId()) {
                    case R.id.pay_text:
                        // Status is compared as a string; only "2" (ship) and "5" (confirm
                        // delivery) open a dialog, and any other value does nothing.
                        switch (order.ddzt) {
                            case "2":
                                // Cleared so that input from an earlier shipping dialog cannot
                                // pass the check below without being typed again.
                                trackingNo = "";
                                courier = "";
                                dialog = AppDialog.showShippingDialog(context, null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Both inputs are required; with either one empty the
                                        // dialog stays open and a toast asks for the missing text.
                                        if (!TextUtils.isEmpty(trackingNo) && !TextUtils.isEmpty(courier)) {
                                            dialog.dismiss();
                                            shipOrder(trackingNo, courier, order.ddid);
                                        } else {
                                            ToastUtils.show(context, "内容填写不完整");
                                        }
                                    }
                                }, new AppDialog.TwoInputListener() {
                                    @Override
                                    public void onTextsChanged(String first, String second) {
                                        // The dialog's first input is the courier and the second
                                        // is the tracking number.
                                        courier = first;
                                        trackingNo = second;
                                    }
                                });
                                break;
                            case "5":
                                // Confirming dismisses the dialog and calls updateOrderState,
                                // which sends status "6" for this order.
                                dialog = AppDialog.showHintDialog(context, "确认货物送达", null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        updateOrderState(order.ddid);
                                    }
                                });
                                break;
                        }
                        break;
                    case R.id.order_layout:
                        // Marks the list stale so that it reloads when the details screen is left.
                        needsRefresh = true;
                        // Opens the details for this order with orgInfo in R.id.container.
                        FragmentUtils.showFragment(R.id.container, MyShopOrderDetailsFragment.newOrgInstance(orgInfo, order, true), getFragmentManager(), "店铺商品详情");
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfNeeded();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Back from the details shows the list again without resuming it.
        if (!hidden) {
            refreshIfNeeded();
        }
    }

    private void refreshIfNeeded() {
        // The flag is cleared after the reload starts, so later resumes do not fetch again. The
        // reload starts from page 1, which replaces the list.
        if (needsRefresh) {
            pageNo = 1;
            loadOrders();
            needsRefresh = false;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Reads back the Parcelable that newInstance stored under "info".
        orgInfo = (OrgInfoBean) getArguments().getParcelable("info");
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent));
        swipeRefresh.setOnRefreshListener(this);
        goodsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        goodsList.setHasFixedSize(true);
        // Swaps between an adapter over all titles and one over the first five; both wrap the same
        // GoodsTitle objects, so the selection survives the swap.
        expandBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    titleAdapter = new GoodsTitleAdapter(context, goodsTitles);
                } else {
                    titleAdapter = new GoodsTitleAdapter(context, goodsTitles.subList(0, 5));
                }
                title.setAdapter(titleAdapter);
            }
        });
        // Only moves the selection and does not reload; setOnItemClickListener keeps a single
        // listener, so whichever of this one and the one in initData is set later handles the
        // clicks.
        title.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int x = 0; x < goodsTitles.size(); x++) {
                    if (x == position) {
                        goodsTitles.get(x).isSelect = true;
                    } else {
                        goodsTitles.get(x).isSelect = false;
                    }
                }
                titleAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_goods_manage;
    }

    /**
     * Shows a loading dialog and hands it to DisposableWrapper; the arguments are the status, the
     * page number, a page size of "7" and three empty strings. The subscription goes into
     * compositeDisposable, and results arrive through onNext into updateOrders.
     */
    public void loadOrders() {
        final LoadingDialog dialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService()
                .getOrgOrderList(String.valueOf(orderStatus),
                        String.valueOf(pageNo),
                        "7",
                        "",
                        "",
                        "")
                .compose(new SimpleTransFormer<>(OrgOdListBean.class))
                .subscribeWith(new DisposableWrapper(dialog) {
                    @Override
                    public void onNext(Object o) {
                        updateOrders((List<OrgOdListBean>) o);
                    }

                    public void updateOrders(List<OrgOdListBean> list) {
                        // Page 1 replaces the rows; a later page appends, so for example a third
                        // page of 7 gives 21 rows.
                        if (pageNo == 1)
                            orders.clear();
                        // A non-empty page marks load-more complete so scrolling can request the
                        // next page; an empty page calls loadMoreEnd(true) and leaves pageNo on
                        // the empty page.
                        if (list.size() > 0) {
                            orders.addAll(list);
                            orderAdapter.loadMoreComplete();
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            orderAdapter.loadMoreEnd(true);
                            orderAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed later page steps pageNo back so a retry fetches it again and
                        // keeps the loaded pages; a failed first page empties the list.
                        if (pageNo > 1)
                            pageNo--;
                        else
                            orders.clear();
                        orderAdapter.loadMoreFail();
                        orderAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        // Stops the pull-to-refresh spinner once the wrapper reports that the
                        // request has finished.
                        super.onFinish();
                        swipeRefresh.setRefreshing(false);
                    }
                }));
    }

    /**
     * Empties the list at once so that stale rows vanish before the first page returns.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        orders.clear();
        orderAdapter.setNewData(orders);
        loadOrders();
    }

    /**
     * Sets the order's status to "6" with no loading dialog and, on success, shows a toast and
     * reloads from page 1.
     */
    public void updateOrderState(String orderId) {
        compositeDisposable.add(RetrofitClient.getApiService()
                .upDdStatus(orderId, "6")
                .compose(new SimpleTransFormer<>(String.class))
                .subscribeWith(new DisposableWrapper() {
                    @Override
                    public void onNext(Object o) {
                        onUpdated((String) o);
                    }

                    public void onUpdated(String data) {
                        ToastUtils.show(context, "更新成功");
                        pageNo = 1;
                        orders.clear();
                        orderAdapter.setNewData(orders);
                        loadOrders();
                    }
                }));
    }

    /**
     * The API takes the tracking number, the order id and the courier in that order, which is not
     * the parameter order of this method.
     */
    public void shipOrder(String trackingNo, String courier, String orderId) {
        final LoadingDialog dialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService()
                .upPsinfo(trackingNo, orderId, courier)
                .compose(new SimpleTransFormer<>(String.class))
                .subscribeWith(new DisposableWrapper(dialog) {
                    @Override
                    public void onNext(Object o) {
                        onShipped((String) o);
                    }

                    public void onShipped(String data) {
                        ToastUtils.show(context, "发货成功");
                        pageNo = 1;
                        orders.clear();
                        orderAdapter.setNewData(orders);
                        loadOrders();
                    }
                }));
    }

    /**
     * Kept as fields because the anonymous dialog listeners write courier and trackingNo and
     * dismiss dialog; the shipping and confirmation dialogs share the same dialog field.
     */
    private String courier;
    private String trackingNo;
    private Dialog dialog;
}
