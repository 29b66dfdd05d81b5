/*
 * Shows a checkout screen for the cart items passed in as arguments. It loads the user's addresses
 * and picks one, fetches a freight charge for each shop, and shows goods plus freight as the
 * amount to pay. From there the user can place a normal order, which checks each shop's item total
 * against its qsje, submits the order and then asks the server for payment data for the chosen
 * method. The user can also publish a grab order ("抢单") after typing a contact name and phone into
 * a dialog. The fields addressId, payMoney, payType and submitResult carry state between these
 * asynchronous steps, and every Retrofit call is added to compositeDisposable.
 */
package com.melvotia.lpt.ui.fragment.shoppingcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.car.PlacrOrderAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.AddressListBean;
import com.melvotia.lpt.data.model.PlacrOrderPostBean;
import com.melvotia.lpt.data.model.ShoppingCarBean;
import com.melvotia.lpt.data.model.SimpleString;
import com.melvotia.lpt.data.model.SubmitQDBean;
import com.melvotia.lpt.ui.activity.details.ShopDetailsActivity;
import com.melvotia.lpt.ui.activity.myshop.ParcelActivity;
import com.melvotia.lpt.ui.view.AppDialog;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UserUtils;
import com.melvotia.lpt.utils.PriceUtils;
import com.melvotia.lpt.utils.JsonUtils;
import com.melvotia.lpt.utils.PayUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.unionpay.UPPayAssistEx;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 描述: 下单
 */
public class PlacrOrderFragment extends BaseFragment implements PlacrOrderAdapter.OnMoneyChangedListener {

    /**
     * The views below are assigned by PlacrOrderFragment_ViewBinding and set back to null on
     * unbind, so they can only be used while the binding is live.
     */
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_menu)
    ImageView toolbarMenu;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.place_order)
    TextView placeOrder;
    @BindView(R.id.rob_order)
    TextView robOrder;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.address_layout)
    LinearLayout addressLayout;

    /**
     * Filled as the user types into the grab dialog's two inputs and reset to empty each time that
     * dialog opens; submitGrab appends both to its request string.
     */
    private String contactName;
    private String contactPhone;
    /**
     * The per-shop cart list read from the arguments. The adapter is built on this same list, so
     * loadFreight writing carBean.money shows up in the rows after notifyDataSetChanged.
     */
    List<ShoppingCarBean> shoppingCars;
    PlacrOrderAdapter adapter;
    /**
     * Counts freight responses that came back non-empty; when it equals shoppingCars.size(),
     * loadFreight knows every shop has a freight value.
     */
    int loadedCount = 0;
    /**
     * Goods total passed in as a string and parsed as a float when freight is added.
     */
    private String totalMoney;
    /**
     * Position chosen in the pay dialog, stored as a string; payOrder's switch treats 0, 1 and 2
     * as Alipay, UnionPay and WeChat.
     */
    private String payType;
    /**
     * Response of submitOrder; payOrder reads its amounts and ddid, so payOrder must only run
     * after a submission succeeds.
     */
    SubmitQDBean submitResult;
    /**
     * One loading dialog shared by all freight requests; only the request for index 0 creates it.
     */
    private LoadingDialog loadingDialog;
    private Dialog dialog;
    /**
     * Goods total plus all freight, formatted to two decimals. The pay dialog shows it and
     * updateTotal adjusts it.
     */
    private String payMoney;
    private String addressId;
    /**
     * Request code for the address picker. onActivityResult treats any other request code as a
     * payment result.
     */
    public static int REQUEST_ADDRESS = 40;


    /**
     * Packs the list and total under the keys "selecterData" and "money", which init reads back,
     * so the keys must stay in step.
     */
    public static PlacrOrderFragment newInstance(ArrayList<ShoppingCarBean> selecterData, String totalMoney) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("selecterData", selecterData);
        bundle.putString("money", totalMoney);
        PlacrOrderFragment placrOrderFragment = new PlacrOrderFragment();
        placrOrderFragment.setArguments(bundle);
        return placrOrderFragment;
    }

    @Override
    public Toolbar getToolbar() {
        // Sets the title as a side effect each time the toolbar is requested.
        toolbarTitle.setText("下单");
        return toolbar;

    }

    @Override
    protected void initData() {
        loadAddressList();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String orgid = shoppingCars.get(position).dpId;
                Navigator.getInstance().startActivity(new Intent(context, ShopDetailsActivity.class).putExtra("orgid", orgid));
            }
        });

    }


    @Override
    protected void init(Bundle savedInstanceState) {
        shoppingCars = getArguments().getParcelableArrayList("selecterData");
        totalMoney = getArguments().getString("money");
        recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycleView.setHasFixedSize(true);
        recycleView.setNestedScrollingEnabled(false);
        adapter = new PlacrOrderAdapter(shoppingCars, this);
        recycleView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_placr_order;
    }


    /**
     * Handles the four views that PlacrOrderFragment_ViewBinding wires to this method.
     */
    @OnClick({R.id.address_layout, R.id.rob_order, R.id.place_order, R.id.toolbar_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address_layout:
                // The result code is not checked: any return with REQUEST_ADDRESS reloads the
                // address list and freight in onActivityResult.
                Navigator.getInstance().startActivityForResult(new Intent(context, ParcelActivity.class).putExtra("page", 12), REQUEST_ADDRESS);
                break;
            case R.id.rob_order:
                // Grab orders are refused if any item in any shop has a non-empty zkid. The toast
                // names the first such item's spmc, and nothing else happens.
                for (int i = 0; i < shoppingCars.size(); i++) {
                    List<ShoppingCarBean.SpListBean> spList = shoppingCars.get(i).spList;
                    for (int k = 0; k < spList.size(); k++) {
                        String gwcmxid = spList.get(k).gwcmxid + ";";
                        if (!TextUtils.isEmpty(spList.get(k).zkid)){
                            ToastUtils.show(context, spList.get(k).spmc+ "为折扣商品，不能发布抢单！");
                            return;
                        }
                    }
                }
                // A grab order needs an address. The contact fields are cleared so that input from
                // an earlier dialog is not reused.
                if(!TextUtils.isEmpty(addressId)){
                    contactName = "";
                    contactPhone = "";
                    dialog = AppDialog.showHintNoTitleDialog(context, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirm only submits when both inputs are non-empty; otherwise a
                            // toast appears and the dialog stays open.
                            if (!TextUtils.isEmpty(contactName) && !TextUtils.isEmpty(contactPhone)) {
                                dialog.dismiss();
                                submitGrab();
                            } else {
                                ToastUtils.show(context, "信息未完善");
                            }

                        }
                    }, new AppDialog.TwoInputListener() {
                        @Override
                        public void onTextsChanged(String name, String phone) {
                            contactName = name;
                            contactPhone = phone;
                        }
                    });
                }else{
                    ToastUtils.show(context,"请先设置收货地址");
                }

                break;
            case R.id.place_order:
                // RESULT_OK is set on the host activity before validation, so it stays set even if
                // a check below stops the order.
                getActivity().setResult(Activity.RESULT_OK);
                //判断是否满足最低起送金额
                if (shoppingCars != null && shoppingCars.size() > 0) {
                    // For each shop, spdj×sl is summed over its items at two decimals, e.g.
                    // 12.50×2 + 3.00×1 = 28.00. The sum is compared with the shop's qsje at that
                    // shop's last item, and any shop below it stops everything with a toast.
                    for (int j = 0; j < shoppingCars.size(); j++) {
                        List<ShoppingCarBean.SpListBean> spList = shoppingCars.get(j).spList;
                        if (spList != null) {
                            String total = "0";
                            for (int k = 0; k < spList.size(); k++) {
                                String v = PriceUtils.multiply(String.valueOf(spList.get(k).spdj), String.valueOf(spList.get(k).sl), 2);
                                total = PriceUtils.add(total, v, 2);
                                if (k == spList.size() - 1) {//最后一次循环完毕
                                    if (!PriceUtils.isGreaterOrEqual(total, shoppingCars.get(j).qsje)) {
                                        ToastUtils.show(context, "商品价格不满足商家起送金额");
                                        return;
                                    }

                                }
                                //所有循环完毕
                                if (j == shoppingCars.size() - 1 && k == spList.size() - 1) {
                                    submitOrder();

                                }
                            }
                        }
                    }
                }

                break;
            case R.id.toolbar_menu:
                showPop(toolbarMenu);
                break;
        }
    }

    /**
     * Fetches the addresses, shows the one with fi_mrdz == 1 or else the first one, stores its
     * psdzid in addressId and then requests freight for every shop with it.
     */
    public void loadAddressList() {
        compositeDisposable.add(RetrofitClient.getApiService().getAddrs(null).compose(new SimpleTransFormer<List<AddressListBean>>(new ArrayList<>())).subscribeWith(new DisposableWrapper<List<AddressListBean>>() {
            @Override
            public void onNext(List<AddressListBean> data) {
                onAddressesLoaded(data);
            }


            public void onAddressesLoaded(List<AddressListBean> data) {
                // Cleared first so that an id from an earlier load cannot survive a reload.
                addressId = null;
                if (data.size() > 0) {
                    for (AddressListBean item : data) {
                        // The loop does not break, so if several entries have fi_mrdz 1, the last
                        // one wins.
                        if (item.fi_mrdz == 1) {
                            name.setText("收件人：" + item.lxr + "    " + item.lxdh);
                            // A jtdz containing "&" is shown as its first two parts joined, e.g.
                            // "A&B&C" shows "AB". The -1 limit keeps trailing empty parts, so "A&"
                            // still yields split[1] as "".
                            if (item.jtdz.contains("&")) {
                                String[] split = item.jtdz.split("&", -1);
                                address.setText("地址：" + split[0] + split[1]);
                            } else {
                                address.setText("地址：" + item.jtdz);
                            }
                            addressId = item.psdzid;
                        }
                    }
                    // No default entry was found, so the first address is used instead.
                    if (TextUtils.isEmpty(addressId)) {
                        AddressListBean szBean = data.get(0);
                        addressId = data.get(0).psdzid;
                        name.setText("收件人：" + szBean.lxr + "    " + szBean.lxdh);
                        if (szBean.jtdz.contains("&")) {
                            String[] split = szBean.jtdz.split("&", -1);
                            address.setText("地址：" + split[0] + split[1]);
                        } else {
                            address.setText("地址：" + szBean.jtdz);
                        }
                        addressId = szBean.psdzid;
                    }
                    if (!TextUtils.isEmpty(addressId)) {
                        // The counter is reset before the requests are sent, so a reload counts
                        // from zero.
                        loadedCount = 0;
                        for (int i = 0; i < shoppingCars.size(); i++) {
                            final ShoppingCarBean carsBean = shoppingCars.get(i);
                            loadFreight(carsBean.dpId, addressId, carsBean, i);
                        }
                    }
                } else {
                    // With no addresses the amount to pay is blanked, and both order buttons then
                    // ask the user to set an address.
                    addressId = null;
                    money.setText("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                money.setText("");
                addressId = null;
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADDRESS) {
            Log.d(String.valueOf(context), requestCode + "wo222222222222222222222222222222222222222222222222222222222222222222222222222222222222222");
            loadAddressList();
        } else {
            String str = "";
            if (data != null) {
                Bundle b = data.getExtras();
                String pay_result = b.getString("pay_result");
                if (!TextUtils.isEmpty(pay_result)) {
                    if (pay_result.equalsIgnoreCase("success")) {
                        str = "支付成功！";
                        dialog = AppDialog.showLongHintDialog(context, "你已支付成功，正在联系商家发货", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Navigator.getInstance().finishActivity(getActivity());
                            }
                        });

                    } else if (pay_result.equalsIgnoreCase("fail")) {
                        str = "支付失败！";
                    } else if (pay_result.equalsIgnoreCase("cancel")) {
                        str = "用户取消了支付";
                    }
                    ToastUtils.show(context, str);
                }
            }
        }
    }


    /**
     * Builds one string from "gwcmxid-sl;" for every item in every shop, followed by
     * "contactName,contactPhone,addressId". For example, two items give "a-2;b-1;name,phone,addr".
     * It sends this to submitQd and, on success, shows a dialog that finishes the current
     * activity.
     */
    public void submitGrab() {
        final LoadingDialog loading = LoadingDialog.showLoadingWithMessage(context, "");
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < shoppingCars.size(); i++) {
            List<ShoppingCarBean.SpListBean> commodityList = shoppingCars.get(i).spList;
            for (int j = 0; j < commodityList.size(); j++) {
                String gwcmxid = commodityList.get(j).gwcmxid + "-" + commodityList.get(j).sl + ";";
                stringBuilder.append(gwcmxid);
            }
        }
        stringBuilder.append(contactName).append(",");
        stringBuilder.append(contactPhone + ",").append(addressId);

        compositeDisposable.add(RetrofitClient.getApiService().submitQd(stringBuilder.toString()).compose(new SimpleTransFormer<SimpleString>(SimpleString.class)).subscribeWith(new DisposableWrapper<SimpleString>(loading) {
            @Override
            public void onNext(SimpleString data) {
                onSubmitGrabSuccess(data);
            }

            public void onSubmitGrabSuccess(SimpleString data) {
                dialog = AppDialog.showLongHintDialog(context, "抢单发布成功", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Navigator.getInstance().finishCurrentActivity();

                    }
                });
            }
        }));

    }

    /**
     * 提交订单
     */
    public void submitOrder() {
        // Each item becomes "dpId,gwcmxid,sl,,zqbj,0,zkid/", with a space in place of a null zkid.
        // Splitting on "/" drops the trailing empty part, so there is one entry per item. For
        // example, "s1,g1,2,,z,0, /s1,g2,1,,z,0,k9/" becomes two entries.
        if (TextUtils.isEmpty(addressId)) {
            ToastUtils.show(context, "请先设置收货地址");
        } else {
            StringBuilder submissions = new StringBuilder();
            for (int i = 0; i < shoppingCars.size(); i++) {
                ShoppingCarBean main = shoppingCars.get(i);
                //组建支付信息
                for (int j = 0; j < main.spList.size(); j++) {
                    submissions.append(main.dpId + ",");
                    ShoppingCarBean.SpListBean detail = main.spList.get(j);
                    submissions.append(detail.gwcmxid + ",");
                    submissions.append(detail.sl + ",");
                    submissions.append(",");
                    submissions.append(main.zqbj + ",");
                    submissions.append("0,");
                    submissions.append((detail.zkid == null ? " /" : detail.zkid + "/"));


                }
            }
            String[] submitBean = submissions.toString().split("/");
            PlacrOrderPostBean bean = new PlacrOrderPostBean(UserUtils.getOnlineSign(context), submitBean, "1", addressId);
            final LoadingDialog loading = LoadingDialog.showLoading(context);

            compositeDisposable.add(RetrofitClient.getApiService().submitOrder(bean).compose(new SimpleTransFormer<SubmitQDBean>(SubmitQDBean.class)).subscribeWith(new DisposableWrapper<SubmitQDBean>(loading) {
                @Override
                public void onNext(SubmitQDBean data) {
                    onSubmitted(data);
                }

                public void onSubmitted(SubmitQDBean data) {
                    // Kept for payOrder, which reads the amounts and ddid from it.
                    submitResult = data;
                    // The first button closes the activity without paying. The second requires a
                    // pay type, and for "2" it also requires WeChat to be installed. If a check
                    // fails, the dialog stays open.
                    dialog = AppDialog.showPayDialog(context, payMoney, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Navigator.getInstance().finishActivity(getActivity());
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(payType)) {
                                if (payType.equals("2")) {
                                    if (isWeixinAvilible(context)) {
                                        payOrder();
                                        dialog.dismiss();
                                    } else {
                                        ToastUtils.show(context, "当前设备没有安装微信客户端");
                                    }
                                } else {
                                    payOrder();
                                    dialog.dismiss();
                                }
                            } else {
                                ToastUtils.show(context, "选择支付方式");
                            }

                        }
                    }, new AppDialog.PayTypeListener() {
                        @Override
                        public void onPayTypeSelected(int position) {
                            payType = String.valueOf(position);
                        }
                    });

                }
            }));
        }

    }

    /**
     * Posts the order amounts, ddid and payType as JSON to confirmPay, then passes the returned
     * string to the payment SDK that payType selects. Integer.valueOf(payType) relies on the
     * dialog having stored a numeric position.
     */
    public void payOrder() {
        Map<String, Object> map = new HashMap<>();
        map.put("onlineSign", UserUtils.getOnlineSign(context));
        map.put("zhifuZd", "1");
        map.put("ddhj", String.valueOf(submitResult.ddhj));
        map.put("dxjg", String.valueOf(submitResult.dxjg));
        map.put("sjzf", String.valueOf(submitResult.sjzf));
        map.put("yunfei", String.valueOf(submitResult.yunfei));
        map.put("dxlbs", "0");
        map.put("zfBody", "批量商品支付");
        map.put("zfSubject", "批量商品支付");
        map.put("ddid", String.valueOf(submitResult.ddid));
        map.put("zffs", payType);

        String json = JsonUtils.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        final LoadingDialog loading = LoadingDialog.showLoading(context);
        compositeDisposable.add(RetrofitClient.getApiService().confirmPay(body).compose(new SimpleTransFormer<String>(String.class)).subscribeWith(new DisposableWrapper<String>(loading) {
            @Override
            public void onNext(String data) {
                onPayInfo(data);
            }

            public void onPayInfo(String data) {
                switch (Integer.valueOf(payType)) {
                    // The returned string is used as the UnionPay tn, and the outcome comes back
                    // through onActivityResult.
                    case 1: // 银联支付
                        startUnionPay(data);
                        break;
                    case 2: // 微信支付
                        // Both SDK callbacks finish the activity whatever result string they
                        // receive.
                        PayUtils.payWithWechat(context, data, String.valueOf(submitResult.ddid), new PayUtils.PayCallback() {
                            @Override
                            public void onPayResult(String result) {
                                Navigator.getInstance().finishActivity(getActivity());
                            }
                        });
                        break;
                    case 0: // 支付宝支付
                        PayUtils.payWithAlipay(getActivity(), data, new PayUtils.PayCallback() {
                            @Override
                            public void onPayResult(String result) {
                                // 支付宝支付结果对返回结果不做处理
                                Navigator.getInstance().finishActivity(getActivity());
                            }
                        });
                        break;
                }
            }
        }));
    }

    /**
     * Sends one freight request per shop. Each response stores its value on that shop's bean, and
     * the last counted response adds up all the freight. For example, totalMoney "28.00" with
     * freights 5 and 3.5 gives payMoney "36.50".
     */
    public void loadFreight(String shopId, String addressId, final ShoppingCarBean carBean, int i) {
        if (i == 0) {
            loadingDialog = LoadingDialog.showLoading(context);
        }
        compositeDisposable.add(RetrofitClient.getApiService().getYunfei(shopId, addressId).compose(new SimpleTransFormer<String>(String.class)).subscribeWith(new DisposableWrapper<String>() {
            @Override
            public void onNext(String s) {
                onFreightLoaded(s);
            }

            public void onFreightLoaded(String freightMoney) {
                if (!TextUtils.isEmpty(freightMoney)) {
                    carBean.money = freightMoney;
                    loadedCount++;
                }

                // This runs only after every shop has returned a non-empty freight. An empty
                // response is never counted, so in that case no total is computed.
                if (loadedCount == shoppingCars.size()) {//加载成功数=集合的总数，表示所有运费全部加载完成
                    loadingDialog.dismiss();
                    payMoney = "";
                    float allFreight = 0;
                    for (int j = 0; j < shoppingCars.size(); j++) {
                        ShoppingCarBean shoppingCar = shoppingCars.get(j);
                        if (!TextUtils.isEmpty(shoppingCar.money)) {
                            allFreight = allFreight + Float.valueOf(shoppingCar.money);
                        }
                    }
                    Float totla = Float.valueOf(totalMoney);
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    payMoney = decimalFormat.format(totla + allFreight);
                    money.setText("实际付款：￥" + payMoney);

                    // Redraws the rows so each shop shows its new money value.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }));
    }

    /**
     * Hands the tn from confirmPay to the UnionPay SDK, and the result returns through
     * onActivityResult.
     */
    public void startUnionPay(String tn) {
        UPPayAssistEx.startPay(getActivity(), null, null, tn, "01");
    }

    @Override
    public void updateTotal(double allFreight) {
        Double totla = Double.valueOf(payMoney);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        payMoney = decimalFormat.format(totla + allFreight);
        money.setText("实际付款：￥" + payMoney);
    }
}
