/*
 * Shows a shop's return requests in a swipe-to-refresh list filtered by a status tab, and lets the
 * seller approve or reject each one. init reads the org id argument and wires the tabs so that
 * each selection sets status and reloads; initData starts the first load and attaches the adapter
 * over orders. loadRefunds posts the filter as JSON, and showRefunds rebuilds orders from the
 * reply, turning each request's goods into cart item beans. The approve and reject dialogs write
 * their text into the shared refundAmount and reason fields, and submitRefundAudit sends the
 * decision and then reloads the list.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.myshop.RemoveGoodsAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.ReqListBean;
import com.melvotia.lpt.data.model.ReqThListBean;
import com.melvotia.lpt.data.model.ShoppingCarBean;
import com.melvotia.lpt.ui.view.AppDialog;
import com.melvotia.lpt.utils.JsonUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退货审核列表
 */

public class RemoveGoodsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Built in initData over orders; every list update changes orders in place and then notifies
     * this adapter, so orders must stay the same list object.
     */
    RemoveGoodsAdapter adapter;
    /**
     * Sent as sqzt; it starts empty, so the first load sends "" until a tab is selected, after
     * which it holds "0" to "3".
     */
    String status = ""; // 售后状态

    /**
     * Rows shown by the adapter, cleared and refilled by showRefunds; item clicks index into it by
     * adapter position.
     */
    List<ReqListBean> orders = new ArrayList<>();
    int itemCount = 0;
    /**
     * Holds whichever approve or reject dialog was opened last, so each confirm handler dismisses
     * the dialog that is currently showing.
     */
    private Dialog dialog;
    List<ReqThListBean> refundList=new ArrayList<>();

    /**
     * refundAmount and reason mirror the dialog inputs as they change and are reset to empty after
     * each successful submit.
     */
    String refundAmount;
    String reason;
    /**
     * Read from the "orgid" argument in init and sent with every list request.
     */
    private String orgId;

    /**
     * Puts orgid into the arguments Bundle under the same key that init reads back.
     */
    public static RemoveGoodsFragment newInstance(String orgid) {
        Bundle args = new Bundle();
        args.putString("orgid",orgid);
        RemoveGoodsFragment fragment = new RemoveGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Toolbar getToolbar() {
        toolbarTitle.setText("退货管理");
        return toolbar;
    }

    @Override
    protected void initData() {
        loadRefunds();
        adapter = new RemoveGoodsAdapter(orders);
        recycleView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {


            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // item is captured when the row is tapped, so the dialog handlers submit that
                // row's order and application ids.
                final ReqListBean item = orders.get(position);
                switch (view.getId()) {
                    case R.id.agree:
                        // Cleared before the dialog opens, so confirming with untouched inputs
                        // fails the empty checks instead of reusing text from an earlier dialog.
                        refundAmount = "";
                        reason = "";
                        dialog =  AppDialog.showAgreeDialog(context,
                                null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The amount is checked before the reason; each missing
                                        // input shows its own toast and leaves the dialog open.
                                        if (!TextUtils.isEmpty(refundAmount)) {
                                            if (!TextUtils.isEmpty(reason)) {
                                                // Status "2" approves the return; the amount string
                                                // is later parsed with Float.valueOf, so text that
                                                // is not a number is turned away here first.
                                                try {
                                                    Float.valueOf(refundAmount);
                                                } catch (NumberFormatException e) {
                                                    ToastUtils.show(context, "请输入金额");
                                                    return;
                                                }
                                                // Example: amount "12.5" with any reason sends sqzt
                                                // 2 and tkje 12.5 for this row's ddid and thsqid.
                                                submitRefundAudit(item.ddid, "2", item.thsqid, reason,refundAmount);
                                                refundAmount = "";
                                                reason = "";
                                                dialog.dismiss();
                                            } else {
                                                ToastUtils.show(context, "请输入原因");
                                            }
                                        }else {
                                            ToastUtils.show(context, "请输入金额");
                                        }
                                    }
                                },
                                new AppDialog.TwoInputListener() {
                                    @Override
                                    public void onInputChanged(String text, String content) {
                                        // Both inputs are reported together on each change, so the
                                        // two fields always hold the latest pair.
                                        refundAmount = text;
                                        reason = content;
                                    }
                                });
                        break;
                    case R.id.reject:
                        // Only reason is reset because the reject path never reads refundAmount.
                        reason = "";
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                         dialog =   AppDialog.showRejectDialog(context,
                                null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!TextUtils.isEmpty(reason)) {
                                            // Status "3" rejects; the empty amount makes
                                            // submitRefundAudit send tkje as an empty string
                                            // rather than a number.
                                            submitRefundAudit(item.ddid, "3", item.thsqid,  reason,"");
                                            reason = "";
                                            dialog.dismiss();
                                        }else {
                                            ToastUtils.show(context, "请输入拒绝原因");
                                        }
                                    }
                                },
                                new AppDialog.TextInputListener() {
                                    @Override
                                    public void onTextChanged(String content) {
                                        reason = content;
                                    }
                                });
                        break;
                }
            }
        });

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // getArguments must be non-null here, which holds when the fragment is created through
        // newInstance.
        orgId = getArguments().getString("orgid");
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent));
        swipeRefresh.setOnRefreshListener(this);
        recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycleView.setHasFixedSize(true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position maps straight to the status string, e.g. the third tab sends sqzt
                // "2"; a position above 3 keeps the previous status but still reloads.
                switch (tab.getPosition()) {
                    case 0:
                        status = "0";
                        break;
                    case 1:
                        status = "1";
                        break;
                    case 2:
                        status = "2";
                        break;
                    case 3:
                        status = "3";
                        break;
                }
                loadRefunds();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_remove_goods;
    }

    /**
     * Posts status and orgId with every other filter blank as a UTF-8 JSON body; the reply goes to
     * showRefunds, and onFinish stops the refresh spinner.
     */
    public void loadRefunds() {
        Map<Object,Object>  map= new HashMap<>();
        map.put("onlineSign", UserUtils.getOnlineSign(getActivity()));
        map.put("sqzt", status);
        map.put("username", "");
        map.put("sqsjFrom", "");
        map.put("sqsjTo", "");
        map.put("ddbh", "");
        map.put("spmc", "");
        map.put("thyy", "");
        map.put("orgid",orgId);

        String jsonStr= JsonUtils.toJson(map);

        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),
                jsonStr);
        // Added to compositeDisposable so the request is tracked with the fragment's other
        // subscriptions.
        compositeDisposable.add(RetrofitClient.getApiService().reqThList(body)
                .compose(new SimpleTransFormer<List<ReqThListBean>>(new ArrayList()))
                .subscribeWith(new DisposableWrapper<List<ReqThListBean>>(){

                    @Override
                    public void onNext(List<ReqThListBean> value) {
                        onRefundsLoaded(value);
                    }

                    public void onRefundsLoaded(List<ReqThListBean> list) {
                        if (list.size()==0){
                            orders.clear();
                            adapter.notifyDataSetChanged();
                        }
                        showRefunds(list);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stops the spinner whether the load came from a tab, initData or a
                        // pull-to-refresh.
                        swipeRefresh.setRefreshing(false);
                    }
                }));
    }

    /**
     * status must be an integer string because it is sent as a number through Integer.valueOf;
     * tkje goes out as a Float when present and as an empty string otherwise.
     */
    public void submitRefundAudit(String orderId, String status, String applyId, String reason, String tkje){
        Map<Object,Object>  map= new HashMap<>();
        map.put("onlineSign", UserUtils.getOnlineSign(getActivity()));
        map.put("ddid",orderId);
        map.put("sqzt",Integer.valueOf(status));
        map.put("thsqid",applyId);
        map.put("clms",reason);
        // Example: "12.5" is sent as the number 12.5, while "" stays the string "".
        if (!TextUtils.isEmpty(tkje)) {
            map.put("tkje",Float.valueOf(tkje));
        }else {
            map.put("tkje",tkje);
        }
        String jsonStr= JsonUtils.toJson(map);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),
                jsonStr);
        compositeDisposable.add(RetrofitClient.getApiService().upthstate(body)
                .compose(new SimpleTransFormer<String>(String.class))
                .subscribeWith(new DisposableWrapper<String>() {

                    @Override
                    public void onNext(String value) {
                        onSubmitted(value);
                    }

                    public void onSubmitted(String data) {
                        // After a successful decision the list reloads with the tab's current
                        // status, so the view shows the updated state.
                        ToastUtils.show(context, "退货申请，处理成功");
                        loadRefunds();
                    }
                }));

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with whatever status the selected tab set.
        loadRefunds();
    }

    /**
     * Replaces orders with one ReqListBean per request, copying each spList item into a
     * ShoppingCarBean.SpListBean whose last three fields are "", "" and null.
     */
    public void showRefunds(List<ReqThListBean> list) {
        itemCount = 0;
        orders.clear();
        for (int i = 0; i < list.size(); i++) {
            ReqThListBean data = list.get(i);

            List<ReqThListBean.SpListBean> refundGoodsList = data.spList;
            List<ShoppingCarBean.SpListBean> goodsList = new ArrayList<>();
            // spList must be non-null for every request, since its size is read directly.
            for (int j = 0; j < refundGoodsList.size(); j++){
                ReqThListBean.SpListBean item = refundGoodsList.get(j);
                ShoppingCarBean.SpListBean added = new ShoppingCarBean.SpListBean(item.ddmxid, item.dpspid, item.spmc, item.spPic, item.dj, item.sl, "", "",null);
                goodsList.add(added);
            }

            String state = "";
            // sqzt 1, 2 and 3 get a label; any other value, such as 0, leaves the label empty.
            switch (data.sqzt){
                case 1:
                    state = "未退货";
                    break;
                case 2:
                    state = "已退货";
                    break;
                case 3:
                    state = "已拒绝";
                    break;
            }
            ReqListBean refundOrder = new ReqListBean(data.thyy, data.clms,data.username, data.ddbh, data.ddid, data.thsqid, state, goodsList);
            orders.add(refundOrder);
        }
        // A single notify after the full rebuild redraws the list once.
        adapter.notifyDataSetChanged();
    }
}
