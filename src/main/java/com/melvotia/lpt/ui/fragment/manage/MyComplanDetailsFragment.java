/*
 * Shows one complaint's reply thread, lets the user post a reply, and opens the order the
 * complaint refers to. `init` reads the complaint id from the arguments and attaches an adapter
 * over `replyList`. `initData` then calls `loadDetail`, which fetches the thread, refills
 * `replyList` in place and fills the header from the first reply. Text typed into the reply dialog
 * is kept in `replyContent`. `submitReply` posts it against `lastTsId` and then calls `loadDetail`
 * again. Tapping the order row uses the first reply's order id to fetch and open that order's
 * details.
 */
package com.melvotia.lpt.ui.fragment.manage;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.manage.MyComplanDetailsAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.TwoViewTsBean;
import com.melvotia.lpt.data.model.UserOdListBean;
import com.melvotia.lpt.ui.fragment.myshop.MyShopOrderDetailsFragment;
import com.melvotia.lpt.ui.view.AppDialog;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyComplanDetailsFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.order_num)
    TextView orderNum;
    @BindView(R.id.person_name)
    TextView personName;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.revert)
    Button revert;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.order_num_layout)
    RelativeLayout orderNumLayout;

    /**
     * Complaint id read from the "tsid" argument and sent with every `viewTs` request.
     */
    private String tsId;
    /**
     * The `tsid` of the last reply from the most recent load; replies are posted against it, so it
     * stays null until a load returns at least one reply.
     */
    private String lastTsId;
    /**
     * Current text of the reply dialog, updated on each text change.
     */
    private String replyContent;

    private Dialog replyDialog;

    /**
     * Backing list shared with the adapter built in `init`; it is cleared and refilled in place,
     * never replaced, so that adapter keeps seeing current data.
     */
    List<TwoViewTsBean.ReplyListBean> replyList = new ArrayList<>();
    MyComplanDetailsAdapter adapter;

    /**
     * Stores the id under "tsid", the key `init` reads back.
     */
    public static MyComplanDetailsFragment newInstance(String tsid) {
        Bundle args = new Bundle();
        args.putString("tsid", tsid);
        MyComplanDetailsFragment fragment = new MyComplanDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Toolbar getToolbar() {

        // Sets the title as a side effect each time the toolbar is requested.
        toolbarTitle.setText("我的投诉详情");
        return toolbar;
    }

    @Override
    protected void initData() {
       loadDetail();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The fragment must be created through `newInstance`, otherwise `getArguments()` returns
        // null here.
        tsId = getArguments().getString("tsid");
        recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayout.VERTICAL, false));
        recycleView.setHasFixedSize(true);
        adapter = new MyComplanDetailsAdapter(replyList);
        recycleView.setAdapter(adapter);
        recycleView.setNestedScrollingEnabled(false);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_my_complan_details;
    }


    @OnClick({R.id.revert, R.id.order_num_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.revert:
                // Cleared on every open so an earlier draft is never sent; the confirm button
                // shows a toast for empty text and leaves the dialog open.
                replyContent = "";
                replyDialog = AppDialog.showRevertDialog(context, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed only after `submitReply` has started its request
                        // with the current `replyContent`.
                        if (!TextUtils.isEmpty(replyContent)) {
                            submitReply();
                            replyDialog.dismiss();
                        } else {
                            ToastUtils.show(context, "内容不能为空");
                        }

                    }
                }, new AppDialog.TextInputListener() {
                    @Override
                    public void onTextChanged2(String text) {
                        replyContent = text;

                    }
                });
                break;
            case R.id.order_num_layout:
                // The order id comes from the first reply, so the tap does nothing until a load
                // has produced a first reply with a non-empty `ddid`.
                if (!replyList.isEmpty() && replyList.get(0) != null && !TextUtils.isEmpty(replyList.get(0).ddid)) {
                    openOrderDetails(replyList.get(0).ddid);
                }
                break;
        }
    }

    public void loadDetail() {
        // Each request adds its subscription to `compositeDisposable` and hands the loading dialog
        // to `DisposableWrapper`.
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService().viewTs(tsId, "1")
                .compose(new SimpleTransFormer<>(TwoViewTsBean.class))
                .subscribeWith(new DisposableWrapper(loadingDialog) {
                    @Override
                    public void onNext(Object o) {
                        bindReplies((TwoViewTsBean) o);
                    }

                    public void bindReplies(TwoViewTsBean twoViewTsBean) {
                        // Cleared first so the reload after a reply replaces the thread instead of
                        // appending a second copy.
                        replyList.clear();
                        // `perm_show` "1" shows the reply button and "0" hides it; null or any
                        // other value leaves its visibility unchanged.
                        if (twoViewTsBean.perm_show != null && "1".equals(twoViewTsBean.perm_show)) {
                            revert.setVisibility(View.VISIBLE);
                        } else if (twoViewTsBean.perm_show != null && "0".equals(twoViewTsBean.perm_show)) {
                            revert.setVisibility(View.GONE);
                        }
                        if (twoViewTsBean.replyList != null && twoViewTsBean.replyList.size() > 0) {
                            // Header fields come from the first reply, `lastTsId` from the last:
                            // with three replies it takes the `tsid` at index 2.
                            orderNum.setText("订单编号：" + twoViewTsBean.replyList.get(0).ddbh);
                            personName.setText("投诉人：" + twoViewTsBean.replyList.get(0).username);
                            time.setText(twoViewTsBean.replyList.get(0).create_time);
                            lastTsId = twoViewTsBean.replyList.get(twoViewTsBean.replyList.size() - 1).tsid;
                            replyList.addAll(twoViewTsBean.replyList);
                        }
                        // Notifies even when no replies came back, so a cleared list is redrawn
                        // empty.
                        adapter.notifyDataSetChanged();
                    }
                }));
    }
    public void submitReply() {
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        // Sends `replyContent` and `lastTsId` as they are at call time; `lastTsId` is null if no
        // load has returned replies.
        compositeDisposable.add(RetrofitClient.getApiService().replyTs(replyContent, lastTsId, "1")
                .compose(new SimpleTransFormer<>(String.class))
                .subscribeWith(new DisposableWrapper(loadingDialog) {
                    @Override
                    public void onNext(Object o) {
                        bindReply((String) o);
                    }

                    public void bindReply(String o) {
                        ToastUtils.show(context, "回复成功");
                        // Reloads the whole thread so the new reply shows and `lastTsId` moves to
                        // it.
                        loadDetail();
                    }
                }));
    }
    //打开订单详情
    public void openOrderDetails(String id) {
        // Fetches the order list for this id and opens the first entry; an empty list opens
        // nothing.
        compositeDisposable.add(RetrofitClient.getApiService().getDdInfos(id,"1","7")
                .compose(new SimpleTransFormer<>(new ArrayList<UserOdListBean>()))
                .subscribeWith(new DisposableWrapper() {
                    @Override
                    public void onNext(Object o) {
                        bindOrder((List<UserOdListBean>) o);
                    }

                    // Only the first order in the result is shown; the rest are ignored.
                    public void bindOrder(List<UserOdListBean> o) {
                        if (o.isEmpty()) {
                            return;
                        }
                        // Opens the order details in `R.id.container` through `FragmentUtils`, as
                        // a user view (`false` flag passed to `newUserInstance`).
                        FragmentUtils.addFragment(R.id.container
                                , MyShopOrderDetailsFragment.newUserInstance(o.get(0), false)
                                , getFragmentManager()
                                ,"订单详情");
                    }
                }));
    }
}
