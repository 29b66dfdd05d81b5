/*
 * Shows one order passed in through the fragment arguments and offers the actions its status code
 * ddzt allows: cancel, pay, complain, request a return, confirm receipt or comment. init reads the
 * order, wraps it in the one-item goods list and sets which buttons are visible; initData then
 * fills the text fields from the same order, so it depends on init having run first. Each action
 * posts a request through RetrofitClient and adds the subscription to compositeDisposable; most
 * success handlers show a toast and pop the back stack. Payment takes two steps: payOrder fetches
 * a SubmitQDBean, the pay dialog records payType, and requestPayment sends both and hands the
 * response to the chosen payment channel. Text typed into dialogs reaches the submit methods
 * through the complaintContent and returnReason fields.
 */
package com.melvotia.lpt.ui.fragment.manage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.manage.OrderDetailsAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.SfBean;
import com.melvotia.lpt.data.model.SubmitQDBean;
import com.melvotia.lpt.data.model.UserOdListBean;
import com.melvotia.lpt.ui.view.AppDialog;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.DateUtils;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.JsonUtils;
import com.melvotia.lpt.utils.PayUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UserUtils;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 */
public class OrderDetailsFragment extends BaseFragment implements CommentFragment.OnCommentListener {

    /**
     * The views below are assigned by OrderDetailsFragment_ViewBinding's constructor and set to
     * null again by its unbind, so they are usable only between those two calls.
     */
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
    @BindView(R.id.cancel_order)
    TextView cancelOrder;
    @BindView(R.id.now_order)
    TextView nowOrder;
    @BindView(R.id.already_place_order_layout)
    LinearLayout alreadyPlaceOrderLayout;
    @BindView(R.id.complaints_order)
    TextView complaintsOrder;
    @BindView(R.id.return_order)
    TextView returnOrder;
    @BindView(R.id.sure_get_order)
    TextView sureGetOrder;
    @BindView(R.id.already_pay_layout)
    LinearLayout alreadyPayLayout;
    @BindView(R.id.delivery_man)
    TextView deliveryMan;
    @BindView(R.id.delivery_time)
    TextView deliveryTime;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.layout)
    LinearLayout layout;

    /**
     * Holds the most recently shown AppDialog; the click listeners read this field when they run
     * and dismiss whatever it holds at that moment.
     */
    private Dialog dialog;
    private OrderDetailsAdapter adapter;
    /**
     * One-element list holding order, built in init, so the adapter shows this single order.
     */
    List<UserOdListBean> orderList;
    private UserOdListBean order;
    /**
     * Set by the pay dialog's type callback to the decimal string of the chosen int;
     * requestPayment sends it as zffs and switches on it. It stays null until a type is picked,
     * and the confirm button checks for that.
     */
    private String payType;
    /**
     * Updated on each text change in the complaint dialog; cleared when the dialog opens and again
     * after a successful submit.
     */
    private String complaintContent;
    /**
     * Updated on each text change in the return dialog; cleared when the dialog opens and after
     * the request is started.
     */
    private String returnReason;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Stores the order as a Parcelable under the key "UserOdListBean", the same key init reads
     * back.
     */
    public static OrderDetailsFragment newInstance(UserOdListBean odListBean) {
        Bundle args = new Bundle();
        args.putParcelable("UserOdListBean", odListBean);
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the title text each time the toolbar is requested, so toolbarTitle must already be
     * bound.
     */
    @Override
    public Toolbar getToolbar() {
        toolbarTitle.setText("订单详情");
        return toolbar;
    }

    /**
     * Self-pickup orders (zqbj "1") show the seller phone and the pickup address; all other orders
     * show the recipient, the address and the courier psy. The delivery time is shown only when
     * pssj is non-null, and it is parsed with Long.valueOf, so it must be numeric text.
     */
    @Override
    protected void initData() {
        adapter = new OrderDetailsAdapter(orderList);
        goodsList.setAdapter(adapter);

        //订单编号
        orderNum.setText("订单编号：" + order.ddbh);
        //订单时间
        orderTime.setText("下单时间：" + DateUtils.formatDate(order.create_time));
        if ("1".equals(order.zqbj)) {//自提：1
            //商家电话
            name.setText("卖家电话：" + order.lxrsjh);
            //自提地址
            address.setText("自提地址：" + order.dpyjdz);
        } else {
            //收件人姓名、电话
            name.setText("收件人：" + order.lxr + "  " + order.lxdh);
            //收件人地址
            if (order.jtdz.contains("&")) {
                // A jtdz containing "&" is shown as its first two pieces joined with no separator,
                // so "A&B&C" shows "AB". A jtdz with "&" only at the end keeps an empty second
                // piece, so only the first piece is shown.
                String[] split = order.jtdz.split("&", -1);
                address.setText("地址：" + split[0] + split[1]);
            } else
                address.setText("地址：" + order.jtdz);

            // deliveryMan is filled only on this non-pickup branch; for pickup orders it keeps its
            // layout text.
            deliveryMan.setText("配送人：" + order.psy);
        }
        //配送时间
        if (order.pssj != null)
            deliveryTime.setText("配送时间：" + DateUtils.formatDate(Long.valueOf(order.pssj)));
    }

    /**
     * The order is read from the arguments only while the field is still null, so a retained
     * instance keeps the if_ts and if_pl values that the callbacks changed. Each status case
     * changes only the views it names; all other views keep their layout visibility.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        if (order == null)
            order = getArguments().getParcelable("UserOdListBean");
        orderList = new ArrayList<>();
        orderList.add(order);

        // Status 1 hides only alreadyPayLayout, which leaves the cancel and pay buttons showing.
        // Statuses 5 and 6 hide return and the placed-order layout, and status 5 also forces the
        // confirm button visible.
        switch (order.ddzt) {
            case 1://待付款
                alreadyPayLayout.setVisibility(View.GONE);
                break;
            case 2:
                returnOrder.setVisibility(View.GONE);
                sureGetOrder.setVisibility(View.GONE);
                alreadyPlaceOrderLayout.setVisibility(View.GONE);
                // Return is hidden just above and shown again here, so for status 2 it is visible
                // only when sqzt is exactly "0".
                if ("0".equals(order.sqzt))
                    returnOrder.setVisibility(View.VISIBLE);
                break;
            case 3:
                // An empty or null sqzt keeps the return and confirm buttons and shows layout; any
                // non-empty sqzt hides both buttons.
                if (TextUtils.isEmpty(order.sqzt)) {
                    alreadyPlaceOrderLayout.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                } else {
                    returnOrder.setVisibility(View.GONE);
                    sureGetOrder.setVisibility(View.GONE);
                    alreadyPlaceOrderLayout.setVisibility(View.GONE);
                }
                // For status 3 the confirm button is relabelled as comment; onViewClicked routes
                // it by ddzt, so a tap opens the comment screen.
                sureGetOrder.setText("评论");
                // This runs after the sqzt branch and overrides it for the return button: "0"
                // hides it, "1" shows it even when sqzt hid it, and any other value keeps what the
                // branch set.
                switch (order.tuihuoFlg) {
                    case "0"://退货否
                        returnOrder.setVisibility(View.GONE);
                        break;
                    case "1"://退货是
                        returnOrder.setVisibility(View.VISIBLE);
                        break;
                    default:

                        break;
                }
                break;
            case 5:
                returnOrder.setVisibility(View.GONE);
                sureGetOrder.setVisibility(View.VISIBLE);
                alreadyPlaceOrderLayout.setVisibility(View.GONE);
                break;
            case 6:
                returnOrder.setVisibility(View.GONE);
                alreadyPlaceOrderLayout.setVisibility(View.GONE);
                break;
            case 7:
                break;
            // Status 4 and any unlisted value only hide the placed-order layout; status 7 above
            // changes nothing.
            default:
                alreadyPlaceOrderLayout.setVisibility(View.GONE);
                break;
        }

        // A vertical list; setHasFixedSize tells RecyclerView that adapter changes don't change
        // its own size.
        goodsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        goodsList.setHasFixedSize(true);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_order_details;
    }

    /**
     * address_layout is bound to this method as well, but no case below matches its id.
     */
    @OnClick({R.id.cancel_order, R.id.now_order, R.id.complaints_order, R.id.return_order, R.id.sure_get_order, R.id.address_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_order:
                //取消订单
                dialog = AppDialog.showHintWithoutTitleDialog(context, "确定要取消订单吗？", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        requestCancelOrder();
                    }
                });
                break;
            case R.id.now_order:
                //立即付款
                if (order != null && order.ddzt == 1) {
                    payOrder();
                }
                break;
            case R.id.complaints_order:
                if (order != null) {
                    // 0：否  1：是
                    if ("0".equals(order.if_ts)) {
                        //投诉
                        complaintContent = "";
                        dialog = AppDialog.showComplaintsDialog(context, null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // An empty complaint dismisses the dialog and only shows a toast,
                                // so the user has to open it again.
                                if (!TextUtils.isEmpty(complaintContent))
                                    submitComplaint();
                                else
                                    ToastUtils.show(context, "请输入投诉内容");
                            }
                        }, new AppDialog.TextInputListener() {
                            @Override
                            public void onTextChanged(String text) {
                                complaintContent = text;
                            }
                        });
                    } else if ("1".equals(order.if_ts))
                        ToastUtils.show(context, "不可重复投诉");
                }
                break;
            case R.id.return_order:
                //申请退货
                returnReason = "";
                // && binds tighter than ||, so the test means status 3, or status 2 with sqzt "0";
                // for example status 2 with sqzt "1" gets the toast.
                if (order != null && order.ddzt == 3 || order != null && order.ddzt == 2 && "0".equals(order.sqzt))
                    dialog = AppDialog.showUnsubscribeDialog(context, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty reason leaves the dialog open for more typing. returnReason
                            // is cleared only after submitReturnRequest has already copied it into
                            // its request map.
                            if (TextUtils.isEmpty(returnReason))
                                ToastUtils.show(context, "请输入退货原因");
                            else {
                                dialog.dismiss();
                                submitReturnRequest();
                                returnReason = "";
                            }
                        }
                    }, new AppDialog.TextInputListener() {
                        @Override
                        public void onTextChanged(String str) {
                            returnReason = str;
                        }
                    });
                else
                    ToastUtils.show(context, "未确认");
                break;
            case R.id.sure_get_order:
                //确认收货
                switch (order.ddzt) {
                    case 3://评论
                        // Registering this fragment as the listener lets onCommentSucceeded set
                        // if_pl to "1", which turns a second tap into the no-repeat toast.
                        if (order.if_pl.equals("0")) {
                            CommentFragment fragment = CommentFragment.newInstance(order);
                            fragment.setOnCommentListener(this);
                            FragmentUtils.addFragment(R.id.container, fragment, getFragmentManager(), "评论");
                        } else if (order.if_pl.equals("1"))
                            ToastUtils.show(context, "不可重复评论");
                        break;
                    case 5:

                        confirmReceipt();
                        break;
                    default:
                        ToastUtils.show(context, "未送达");
                        break;
                }

                break;
        }
    }

    /**
     * Cancels by ddid. Only onNext is overridden here, so the toast and the back-stack pop happen
     * only when a value is emitted.
     */
    public void requestCancelOrder() {
        compositeDisposable.add(RetrofitClient.getApiService().cancelDd(order.ddid)
                .compose(new SimpleTransFormer<>(String.class))
                .subscribeWith(new DisposableWrapper<String>() {
                    @Override
                    public void onNext(String data) {
                        ToastUtils.show(context, "订单取消成功");
                        FragmentUtils.popBackStack(getFragmentManager());
                    }
                }));
    }

    /**
     * Moves the order to status "3", the status that init treats as ready for a comment, and then
     * leaves the screen.
     */
    public void confirmReceipt() {
        compositeDisposable.add(RetrofitClient.getApiService().upDdStatus(order.ddid, "3")
                .compose(new SimpleTransFormer<>(String.class))
                .subscribeWith(new DisposableWrapper<String>() {
                    @Override
                    public void onNext(String data) {
                        ToastUtils.show(context, "收货成功");
                        FragmentUtils.popBackStack(getFragmentManager());
                    }
                }));

    }

    /**
     * Posts onlineSign and ddid as JSON. The returned SubmitQDBean is captured by the confirm
     * listener and passed to requestPayment, while the dialog shows order.ddhjje as the amount.
     */
    public void payOrder() {
        Map<String, String> map = new HashMap<>();
        //签名:标识用户唯一签名
        map.put("onlineSign", UserUtils.getOnlineSign(context));
        //订单id
        map.put("ddid", order.ddid);

        String json = JsonUtils.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        compositeDisposable.add(RetrofitClient.getApiService().submitConfirmOrder(body)
                .compose(new SimpleTransFormer<>(SubmitQDBean.class))
                .subscribeWith(new DisposableWrapper<SubmitQDBean>() {
                    @Override
                    public void onNext(SubmitQDBean data) {
                        dialog = AppDialog.showPayDialog(context, String.valueOf(order.ddhjje),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // payType keeps its value across dialog openings because
                                        // only the type callback sets it. Type "2" also requires
                                        // the WeChat client to be installed; any other non-empty
                                        // type goes straight to requestPayment.
                                        if (!TextUtils.isEmpty(payType)) {
                                            if (payType.equals("2")) {
                                                if (isWeixinAvilible(context)) {
                                                    requestPayment(data);
                                                    dialog.dismiss();
                                                } else
                                                    ToastUtils.show(context, "当前设备没有安装微信客户端");
                                            } else {
                                                requestPayment(data);//支付
                                                dialog.dismiss();
                                            }
                                        } else
                                            ToastUtils.show(context, "选择支付方式");
                                    }
                                },
                                new AppDialog.PayTypeListener() {
                                    @Override
                                    public void onPayTypeSelected(int type) {
                                        payType = String.valueOf(type);
                                    }
                                });
                    }
                }));
    }

    /**
     * Every amount comes from the SubmitQDBean returned by payOrder, each turned into a string
     * with String.valueOf; zhifuZd, dxlbs and both descriptions are fixed values.
     */
    public void requestPayment(SubmitQDBean data) {
        Map<String, String> map = new HashMap<>();
        //签名:标识用户唯一签名
        map.put("onlineSign", UserUtils.getOnlineSign(context));
        //支付指定
        map.put("zhifuZd", "1");
        //订单合计额
        map.put("ddhj", String.valueOf(data.ddhj));
        //定向金额
        map.put("dxjg", String.valueOf(data.dxjg));
        //实际支付
        map.put("sjzf", String.valueOf(data.sjzf));
        //运费
        map.put("yunfei", String.valueOf(data.yunfei));
        map.put("dxlbs", "0");
        //支付描述
        map.put("zfBody", "批量商品支付");
        //支付主题
        map.put("zfSubject", "批量商品支付");
        //订单id
        map.put("ddid", String.valueOf(data.ddid));
        //支付方式:支付宝：0，银联：1，微信：2
        map.put("zffs", payType);

        String json = JsonUtils.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The loading dialog is handed to the wrapper below, unlike the cancel and receipt
        // requests, which pass none.
        LoadingDialog loadingDialog = LoadingDialog.showLoading(context);
        compositeDisposable.add(RetrofitClient.getApiService().confirmPay(body)
                .compose(new SimpleTransFormer<>(String.class))
                .subscribeWith(new DisposableWrapper<String>(loadingDialog) {
                    @Override
                    public void onNext(String result) {
                        // payType is parsed back to an int: 0, 1 and 2 choose the channel, and any
                        // other value leaves result unused.
                        switch (Integer.valueOf(payType)) {
                            case 0://支付宝支付
                                PayUtils.payWithAlipay(getActivity(), result, new PayUtils.PayCallback() {
                                    @Override
                                    public void onPayResult(String resultStatus) {
                                        // Only the Alipay status "9000" pops the back stack; any
                                        // other status keeps the screen.
                                        if (TextUtils.equals(resultStatus, "9000"))
                                            FragmentUtils.popBackStack(getFragmentManager());
                                    }
                                });
                                break;
                            case 1://银联支付
                                // result is used as the UnionPay transaction number; the outcome
                                // arrives later through onActivityResult.
                                startUnionPay(result);
                                break;
                            case 2://微信支付
                                PayUtils.payWithWechat(context, result, String.valueOf(data.ddid), new PayUtils.PayCallback() {
                                    @Override
                                    public void onPayResult(String resultStatus) {
                                        // For WeChat only resultStatus "0" pops the back stack,
                                        // and the order id is passed along with result.
                                        if ("0".equals(resultStatus)) {
                                            FragmentUtils.popBackStack(getFragmentManager());
                                        }
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                }));
    }

    /**
     * 调用银联支付
     */

    public void startUnionPay(String tn) {
        // tn is the transaction number that the pay request answered. "01" is the mode argument.
        UPPayAssistEx.startPay(getActivity(), null, null, tn, "01");
    }

    /**
     * Sends the text held in complaintContent together with ddid and ignores the returned list.
     * The if_ts change exists only in memory, where the complaint click reads it.
     */
    public void submitComplaint() {
        compositeDisposable.add(RetrofitClient.getApiService().addTs(complaintContent, order.ddid)
                .compose(new SimpleTransFormer<>(new ArrayList<SfBean>()))
                .subscribeWith(new DisposableWrapper<List<SfBean>>() {
                    @Override
                    public void onNext(List<SfBean> list) {
                        ToastUtils.show(context, "投诉成功");
                        //投诉成功将 if_ts 字段改为  “1”
                        order.if_ts = "1";
                        complaintContent = "";
                    }
                }));
    }

    /**
     * 申请退货
     */
    public void submitReturnRequest() {
        // Every value is read when the method runs, so returnReason must be set before the call.
        // ddmxid is always sent as an empty string.
        Map<String, String> map = new HashMap<>();
        //签名:标识用户唯一签名
        map.put("onlineSign", UserUtils.getOnlineSign(getActivity()));
        //订单id
        map.put("ddid", order.ddid);
        //订单明细id
        map.put("ddmxid", "");
        //机构id
        map.put("orgid", order.orgid);
        map.put("qymc", order.qymc);
        //店铺名称
        map.put("dpmc", order.dpmc);
        //订单编号
        map.put("ddbh", order.ddbh);
        //退货原因
        map.put("thyy", returnReason);

        String json = JsonUtils.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The loading dialog is shown with an empty message and handed to the wrapper.
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService().reqTh(body)
                .compose(new SimpleTransFormer<>(String.class))
                .subscribeWith(new DisposableWrapper<String>(loadingDialog) {
                    @Override
                    public void onNext(String data) {
                        ToastUtils.show(context, "申请成功");
                        FragmentUtils.popBackStack(getFragmentManager());
                    }
                }));
    }

    /**
     * 调起银联支付后的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result that reaches this fragment is read as a UnionPay result; requestCode and
        // resultCode are not checked.
        super.onActivityResult(requestCode, resultCode, data);
        // Stays empty when pay_result is none of the three values, and is passed to the toast in
        // that case as well.
        String msg = "";
        /*
         * 支付控件返回字符串:success、fail、cancel
		 *      分别代表支付成功，支付失败，支付取消
		 */
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
            msg = "支付成功！";

            // On success the toast shows and a hint dialog opens too; confirming that dialog
            // leaves the screen.
            dialog = AppDialog.showLongHintDialog(context, "你已支付成功，正在联系商家发货", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    FragmentUtils.popBackStack(getFragmentManager());
                }
            });
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
        }
        ToastUtils.show(context, msg);
    }

    //评论成功
    @Override
    public void onCommentSucceeded() {
        // Called by CommentFragment through the listener set in onViewClicked; it updates only the
        // in-memory order.
        if (order != null)
            order.if_pl = "1";//0:否  1：是
    }
}
