/*
 * Shows the user's orders in a paged, pull-to-refresh list filtered by a grid of status tabs, and
 * runs the per-order actions: cancel, refund request, complaint, confirm receipt, comment, details
 * and payment. Every reload goes through loadOrders, which reads the shared statusType and pageNum
 * fields. Actions that change an order reset pageNum to 1, clear orders and reload. Payment takes
 * two requests: the first returns SubmitQDBean parameters and opens a pay dialog, and the second
 * returns the string handed to Alipay, WeChat or the UnionPay plugin. The UnionPay result comes
 * back through onActivityResult.
 */
package com.melvotia.lpt.ui.fragment.manage;

import io.reactivex.disposables.Disposable;

import android.app.Dialog;
import android.content.Intent;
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

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.manage.GoodsManageAdapter;
import com.melvotia.lpt.adapter.manage.GoodsTitleAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.GoodsTitle;
import com.melvotia.lpt.data.model.SubmitQDBean;
import com.melvotia.lpt.data.model.UserOdListBean;
import com.melvotia.lpt.ui.view.AppDialog;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.ui.view.childGridView;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.JsonUtils;
import com.melvotia.lpt.utils.PayUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UserUtils;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsManageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    childGridView title;
    /**
     * Tab models built once from R.array.goods_title, with only the first one selected at the
     * start; the collapsed grid shows just the first five of them.
     */
    List<GoodsTitle> titles = new ArrayList<>();
    @BindView(R.id.expand_btn)
    CheckBox expandBtn;
    private GoodsTitleAdapter titleAdapter;
    @BindView(R.id.create_history)
    RelativeLayout createHistory;
    @BindView(R.id.goods_list)
    RecyclerView goodsList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * One field shared by the refund, pay and payment-success dialogs; their click listeners read
     * it at click time, so they dismiss whichever dialog was assigned last.
     */
    private Dialog dialog;
    /**
     * Filled by the refund dialog's text listener, sent as "thyy" by applyRefund, and set back to
     * empty before the dialog opens and after a submit.
     */
    private String refundReason;
    private String payType;//支付方式  0-支付宝 1-银联 2-微信
    /**
     * The one list instance given to goodsAdapter; it is changed in place and passed again to
     * setNewData after each clear, so the adapter and the fragment always share it.
     */
    List<UserOdListBean> orders;
    private Disposable request;
    private GoodsManageAdapter goodsAdapter;
    /**
     * Status code sent with each list request; onItemClick sets it from the tab position, and it
     * starts at 0 for the first tab.
     */
    int statusType = 0;
    /**
     * 1-based page number; 1 means a reload that replaces the list rather than appending to it.
     */
    int pageNum = 1;
    int tabIndex = 0;

    /**
     * Arguments are an empty Bundle; the fragment reads no parameters.
     */
    public static GoodsManageFragment newInstance() {
        Bundle args = new Bundle();
        GoodsManageFragment fragment = new GoodsManageFragment();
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
        pageNum=1;
        orders = new ArrayList<>();
        loadOrders();
        goodsAdapter = new GoodsManageAdapter(orders);
        goodsList.setAdapter(goodsAdapter);
        goodsList.setHasFixedSize(true);
        List<String> titleStrings = Arrays.asList(getResources().getStringArray(R.array.goods_title));
        // Titles are built only when the list is empty, so a second call keeps the existing
        // selection and titleAdapter; subList(0, 5) needs the array to hold at least five entries.
        if (titles.size() <= 0) {
            for (int i = 0; i < titleStrings.size(); i++) {
                GoodsTitle goodsTitle = new GoodsTitle(titleStrings.get(i), i == 0);
                titles.add(goodsTitle);
            }
            titleAdapter = new GoodsTitleAdapter(context, titles.subList(0, 5));
        }

        title.setAdapter(titleAdapter);
        // Dispatches first on the tapped child view's id and then on the order's ddzt status; any
        // status not listed under a branch does nothing.
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserOdListBean order = orders.get(position);
                switch (view.getId()) {
                    case R.id.remove_text:
                        switch (order.ddzt) {
                            case 1://待支付
                                cancelOrder(order.ddid);
                                break;
                            case 2:
                                ToastUtils.show(context,"未确认");
                                break;
                            case 3:
                                refundReason = "";
                                // The confirm button submits only when a reason has been typed;
                                // otherwise the dialog stays open and a toast asks for the reason.
                                dialog = AppDialog.showUnsubscribeDialog(context, null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!TextUtils.isEmpty(refundReason)) {
                                            dialog.dismiss();
                                            applyRefund(order.ddid, order.dpmc, order.ddbh, order.qymc, order.orgid);
                                            refundReason = "";
                                        } else
                                            ToastUtils.show(context, "请输入退货原因");
                                    }
                                }, new AppDialog.TextInputListener() {
                                    @Override
                                    public void onTextChanged2(String text) {
                                        refundReason = text;
                                    }
                                });
                                break;
                            case 5:
                                ToastUtils.show(context,"未确认");

                                break;
                        }
                        break;
                    case R.id.ssTextView:
                        // A complaint is sent only while sszt is null; any non-null value blocks a
                        // repeat complaint.
                        if (order.sszt==null){
                            applyComplaint(order.ddid,order);
                        }else
                            ToastUtils.show(context,"不可重复申诉");
                        break;
                    case R.id.detail_text:
                        FragmentUtils.showFragment(R.id.container, OrderDetailsFragment.newInstance(order), getFragmentManager(), "订单详情");

                        break;
                    case R.id.pay_text:
                        // Status 1 opens payment, status 3 opens the comment screen only when
                        // if_pl is "0", and status 5 confirms receipt; if_pl must be non-null
                        // here, and values other than "0" or "1" do nothing.
                        switch (order.ddzt) {
                            case 1://待付款
                                showPaymentDialog(order.ddid, order);
                                break;
                            case 3:
                                if (order.if_pl.equals("0"))
                                    FragmentUtils.showFragment(R.id.container, CommentFragment.newInstance(order), getFragmentManager(), "评论");
                                else if (order.if_pl.equals("1"))
                                    ToastUtils.show(context, "不可重复评论");
                                break;
                            case 5:
                                confirmReceipt(order.ddid);
                                break;
                        }
                        break;
                }
            }
        });
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is bumped before the request and is stepped back in onError if the
                // request fails.
                pageNum++;
                loadOrders();
            }
        },goodsList);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent));
        swipeRefresh.setOnRefreshListener(this);
        goodsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        goodsList.setHasFixedSize(true);
        // Rebuilds the grid adapter with all titles or only the first five; the GoodsTitle objects
        // are the same ones, so their isSelect flags carry over between the two views.
        expandBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    titleAdapter = new GoodsTitleAdapter(context, titles);
                else
                    titleAdapter = new GoodsTitleAdapter(context, titles.subList(0, 5));
                title.setAdapter(titleAdapter);
            }
        });

        title.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes straight into titles, which works because the collapsed grid
                // shows the first five entries in order; only the tapped title stays selected.
                for (int j = 0; j < titles.size(); j++) {
                    if (j == i)
                        titles.get(j).isSelect = true;
                    else
                        titles.get(j).isSelect = false;
                }
                titleAdapter.notifyDataSetChanged();
                // Tab position maps to the server status code: 0→0, 1→1, 2→2, 3→5, 4→3, 5→7. For
                // example, tapping the fourth tab (i = 3) requests status 5. Positions above 5
                // leave statusType unchanged.
                switch (i) {
                    case 0:
                        statusType =0;
                        break;
                    case 1:
                        statusType =1;
                        break;
                    case 2:
                        statusType =2;
                        break;
                    case 3:
                        statusType =5;
                        break;
                    case 4:
                        statusType=3;
                        break;
                    case 5:
                        statusType=7;
                        break;
                }



                // Resetting to page 1 before loading makes onOrdersLoaded replace the list, and
                // clearing first stops old rows from showing under the new tab while the request
                // runs.
                pageNum = 1;
                orders.clear();
                goodsAdapter.setNewData(orders);
                loadOrders();

            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_goods_manage;
    }

    @Override
    public void onRefresh() {
        // Same reset sequence used after every action that changes an order: page 1, empty shared
        // list, give it to the adapter, reload.
        pageNum = 1;
        orders.clear();
        goodsAdapter.setNewData(orders);
        loadOrders();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Back from a screen shown over the list (the order details) reloads it, in case the
        // order changed there.
        if (!hidden) {
            onRefresh();
        }
    }

    public void loadOrders() {
        // The loading dialog is passed to DisposableWrapper together with the request, which
        // carries statusType, pageNum and the fixed value "7".
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        request = RetrofitClient.getApiService().getUserOrderList(String.valueOf(statusType),
                String.valueOf(pageNum), "7").compose(new SimpleTransFormer<>(new ArrayList<>())).subscribeWith(new DisposableWrapper(loadingDialog) {
            @Override
            public void onNext(Object o) {
                onOrdersLoaded((List<UserOdListBean>) o);
            }

            public void onOrdersLoaded(List<UserOdListBean> o) {
                // A page-1 response clears again because two reloads can overlap; without this,
                // both responses would be appended and rows would be doubled.
                if (pageNum == 1) {
                    orders.clear();
                }
                // A non-empty page is appended and re-arms load-more; an empty page ends
                // load-more, which on page 1 leaves an empty list in the end state.
                if (o.size() > 0) {
                    orders.addAll(o);
                    goodsAdapter.loadMoreComplete();
                    goodsAdapter.notifyDataSetChanged();
                } else {
                    goodsAdapter.loadMoreEnd(true);
                    goodsAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed first-page load empties the list. On a later page the rows already
                // shown are kept.
                if (pageNum == 1) {
                    orders.clear();
                } else {
                    pageNum--;
                }
                goodsAdapter.loadMoreFail();
                goodsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the pull-to-refresh spinner when the request finishes, whichever way it
                // started.
                swipeRefresh.setRefreshing(false);
            }
        });
        // Tracked in compositeDisposable together with the fragment's other requests.
        compositeDisposable.add(request);


    }

    /**
     * 显示支付对话框
     */
    public void showPaymentDialog(String ddid, final UserOdListBean order) {
        // The JSON body carries onlineSign and the order id; the reply supplies the amounts that
        // payOrder sends.
        Map map = new HashMap();
        map.put("onlineSign", UserUtils.getOnlineSign(context));
        map.put("ddid", ddid);
        String json = JsonUtils.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        compositeDisposable.add(RetrofitClient.getApiService().submitConfirmOrder(body).compose(new SimpleTransFormer<>(SubmitQDBean.class)).
                subscribeWith(new DisposableWrapper() {
                    @Override
                    public void onNext(Object o) {
                        onOrderSubmitted((SubmitQDBean) o);
                    }

                    public void onOrderSubmitted(final SubmitQDBean o) {
                        // The dialog shows the order's ddhjje total; its first listener only
                        // closes it. The second listener needs a pay type chosen, and for WeChat
                        // it needs the client installed; the dialog closes only after payOrder has
                        // started.
                        dialog = AppDialog.showPayDialog(context, String.valueOf(order.ddhjje), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!TextUtils.isEmpty(payType)) {
                                    if (payType.equals("2"))//微信支付
                                    {
                                        if (isWeixinAvilible(context)) {
                                            payOrder(o);
                                            dialog.dismiss();
                                        } else
                                            ToastUtils.show(context, "当前设备没有安装微信客户端");
                                    } else {
                                        payOrder(o);
                                        dialog.dismiss();
                                    }
                                } else
                                    ToastUtils.show(context, "选择支付方式");
                            }
                        }, new AppDialog.PayTypeListener() {
                            @Override
                            public void onPayTypeSelected(int type) {
                                //type 0-支付宝 1-银联 2-微信
                                payType = String.valueOf(type);
                            }
                        });
                    }
                }));

    }

    public void payOrder(SubmitQDBean orderParams) {
        // Amounts come from the SubmitQDBean reply, the rest are fixed values, and zffs is
        // payType; confirmPay returns the string handed to the chosen provider.
        Map map = new HashMap();
        map.put("onlineSign", UserUtils.getOnlineSign(context));
        map.put("zhifuZd", "1");
        map.put("ddhj", String.valueOf(orderParams.ddhj));
        map.put("dxjg", String.valueOf(orderParams.dxjg));
        map.put("sjzf", String.valueOf(orderParams.sjzf));
        map.put("yunfei", String.valueOf(orderParams.yunfei));
        map.put("dxlbs", "0");
        map.put("zfBody", "批量商品支付");
        map.put("zfSubject", "批量商品支付");
        map.put("ddid", String.valueOf(orderParams.ddid));
        map.put("zffs", payType);
        String json = JsonUtils.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        LoadingDialog loadingDialog = LoadingDialog.showLoading(context);
        compositeDisposable.add(RetrofitClient.getApiService().confirmPay(requestBody).
                compose(new SimpleTransFormer<>(String.class)).subscribeWith(new DisposableWrapper(loadingDialog) {
            @Override
            public void onNext(Object o) {
                onPaymentRequested((String) o);
            }

            public void onPaymentRequested(String o) {
                // Alipay reports success as "9000" and WeChat as "0"; only those results reload
                // the list. UnionPay's outcome arrives later in onActivityResult.
                switch (Integer.valueOf(payType)) {
                    case 0:
                        PayUtils.payWithAlipay(getActivity(), o, new PayUtils.PayCallback() {
                            @Override
                            public void onPayResult(String resultStatus) {
                                if (TextUtils.equals(resultStatus, "9000")) {
                                    pageNum = 1;
                                    orders.clear();
                                    goodsAdapter.setNewData(orders);
                                    loadOrders();
                                }
                            }
                        });
                        break;
                    case 1:
                        startUnionPay(o);
                        break;
                    case 2:
                        PayUtils.payWithWechat(context, o, String.valueOf(orderParams.ddid), new PayUtils.PayCallback() {
                            @Override
                            public void onPayResult(String resultStatus) {
                                if ("0".equals(resultStatus)) {
                                    pageNum = 1;
                                    orders.clear();
                                    goodsAdapter.setNewData(orders);
                                    loadOrders();
                                }
                            }
                        });
                        break;
                }
            }
        }));
    }

    /**
     * Passes the tn string with the fixed mode "01"; the plugin's outcome is read in
     * onActivityResult below.
     */
    public void startUnionPay(String tn) {
        /*
         * 调用银联支付插件
         */
        UPPayAssistEx.startPay(getActivity(), null, null, tn, "01");

    }

    /**
     * 取消订单
     */
    public void cancelOrder(String ddid) {
        // On success, shows a toast and reloads from page 1, since the cancelled order changes
        // status.
        compositeDisposable.add(RetrofitClient.getApiService().cancelDd(ddid).
                compose(new SimpleTransFormer<>(String.class)).subscribeWith(new DisposableWrapper() {
            @Override
            public void onNext(Object o) {
                onCancelled((String) o);
            }

            public void onCancelled(String o) {
                ToastUtils.show(context, "订单取消成功");
                pageNum=1;
                orders.clear();
                goodsAdapter.setNewData(orders);
                loadOrders();
            }
        }));

    }

    /**
     * 订单申诉
     */
    public void applyComplaint(String ddid, UserOdListBean order) {
        Map map = new HashMap();
        map.put("ddid", ddid);
        map.put("onlineSign", UserUtils.getOnlineSign(getActivity()));
        String json = JsonUtils.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        // Only a toast follows, so a row keeps its old sszt until the next reload; tapping again
        // before then sends another request.
        compositeDisposable.add(RetrofitClient.getApiService().tcss(ddid, UserUtils.getOnlineSign(context)).
                compose(new SimpleTransFormer<>(String.class)).subscribeWith(new DisposableWrapper(loadingDialog) {
            @Override
            public void onNext(Object o) {
                onComplained((String) o);
            }

            public void onComplained(String o) {
                ToastUtils.show(context, "申诉成功");
            }
        }));
    }

    /**
     * 申请退货
     */
    public void applyRefund(String ddid, String dpmc, String ddbh, String qymc, String orgid) {
        // The reason is read from the refundReason field, not from a parameter, so the caller must
        // invoke this before clearing that field, as the dialog listener does.
        Map map = new HashMap();
        map.put("onlineSign", UserUtils.getOnlineSign(getActivity()));
        map.put("ddid", ddid);
        map.put("ddmxid", "");
        map.put("orgid", orgid);
        map.put("qymc", qymc);
        map.put("dpmc", dpmc);
        map.put("ddbh", ddbh);
        map.put("thyy", refundReason);
        String json = JsonUtils.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService().reqTh(requestBody).
                compose(new SimpleTransFormer<>(String.class)).subscribeWith(new DisposableWrapper(loadingDialog) {
            @Override
            public void onNext(Object o) {
                onRefundApplied((String) o);
            }

            public void onRefundApplied(String o) {
                ToastUtils.show(context, "申请成功");
                pageNum=1;
                orders.clear();
                goodsAdapter.setNewData(orders);
                loadOrders();
            }
        }));
    }

    public void confirmReceipt(String ddid) {
        // Sets the order status to "3", the code the list's status-3 branches handle, then reloads
        // from page 1.
        compositeDisposable.add(RetrofitClient.getApiService().upDdStatus(ddid, "3").
                compose(new SimpleTransFormer<>(String.class)).subscribeWith(new DisposableWrapper() {
            @Override
            public void onNext(Object o) {
                onReceiptConfirmed((String) o);
            }
            public void onReceiptConfirmed(String o) {
                ToastUtils.show(context,"收货成功");
                pageNum=1;
                orders.clear();
                goodsAdapter.setNewData(orders);
                loadOrders();
            }
        }));

    }

    /**
     * 处理支付控件返回的支付结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early unless the result carries extras with a "pay_result" string.
        if (data == null || data.getExtras() == null) {
            return;
        }

        /*
         *  支付控件返回字符串:success、fail、cancel
         *      分别代表支付成功,支付失败,支付取消
         */
        String str = "";
        String str1 = data.getExtras().getString("pay_result");
        if (str1 == null) {
            return;
        }
        // On success, the list reloads only when the user taps the hint dialog's button; any value
        // other than success, fail or cancel leaves str empty, so the toast is blank.
        if (str1.equalsIgnoreCase("success")) {
            str = "支付成功！";
            dialog= AppDialog.showLongHintDialog(context, "你已支付成功，正在联系商家发货", null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    pageNum=1;
                    orders.clear();
                    goodsAdapter.setNewData(orders);
                    loadOrders();
                }
            });
        } else if (str1.equalsIgnoreCase("fail")) {
            str = "支付失败！";
        } else if (str1.equalsIgnoreCase("cancel")) {
            str = "用户取消了支付";
        }
        ToastUtils.show(context, str);
    }
}
