/*
 * Shows one complaint (id from arguments under "tsid") with its reply thread, lets the user answer
 * it, and opens the linked order. loadDetails fetches the thread with viewTs and fills the header
 * from the first reply. It also remembers the last reply's tsid and refills the replies list shown
 * by the adapter set up in init. The reply button opens a dialog whose text is collected into
 * replyContent; on confirm, submitReply posts it against lastReplyTsId and then calls loadDetails
 * again. Tapping the order row looks up the first reply's order with getDdInfos and shows the
 * first match.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.melvotia.lpt.ui.view.AppDialog;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:我的投诉详情
 */
public class MyShopComplanDetailsFragment extends BaseFragment {

  /**
   * Shared with the adapter created in init. It is only ever cleared and refilled in place, and
   * the adapter is then notified.
   */
  List<TwoViewTsBean.ReplyListBean> replies = new ArrayList<>();
  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.order_num)
  TextView orderNum;
  @BindView(R.id.order_num_layout)
  RelativeLayout orderNumLayout;
  @BindView(R.id.person_name)
  TextView personName;
  @BindView(R.id.time)
  TextView time;
  @BindView(R.id.revert)
  Button revert;
  @BindView(R.id.recycle_view)
  RecyclerView recycleView;
  private String tsId;
  private Dialog replyDialog;
  /**
   * Filled keystroke by keystroke by the dialog's text listener and read when the confirm button
   * is pressed.
   */
  private String replyContent;
  /**
   * The tsid of the last entry in the loaded reply list; replies are posted against it. It keeps
   * its default null until a load has returned at least one reply.
   */
  private String lastReplyTsId;
  MyComplanDetailsAdapter adapter;

  public static MyShopComplanDetailsFragment newInstance(String tsId) {
    Bundle args = new Bundle();
    args.putString("tsid", tsId);
    MyShopComplanDetailsFragment fragment = new MyShopComplanDetailsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public Toolbar getToolbar() {
    toolbarTitle.setText("我的投诉详情");
    return toolbar;
  }

  @Override
  protected void initData() {
    loadDetails();
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    tsId = getArguments().getString("tsid");
    recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    recycleView.setHasFixedSize(true);
    adapter = new MyComplanDetailsAdapter(replies);
    recycleView.setAdapter(adapter);
    recycleView.setNestedScrollingEnabled(false);
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.fragment_my_complan_details;
  }

  @OnClick({R.id.order_num_layout, R.id.revert})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.order_num_layout:
        // The order link comes from the first reply. With no replies or a blank order id, the tap
        // does nothing.
        if (!replies.isEmpty() && replies.get(0) != null) {
          if(!TextUtils.isEmpty(replies.get(0).ddid)) {
            openOrderDetails(replies.get(0).ddid);
          }
        }
        break;
      case R.id.revert:
        // Cleared first so that text typed into an earlier dialog cannot be submitted from this
        // one.
        replyContent = "";
        replyDialog = AppDialog.showRevertDialog(context, null, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The dialog closes in both cases. Empty text only shows a toast, and nothing is sent.
            replyDialog.dismiss();
            if (TextUtils.isEmpty(replyContent)) {
              ToastUtils.show(context, "内容不能为空");
            } else {
              submitReply();
              replyContent = "";
            }
          }
        }, new AppDialog.TextInputListener() {
          @Override
          public void onTextChanged(String text) {
            replyContent = text;
          }
        });
        break;
    }
  }

  public void loadDetails() {
    LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
    compositeDisposable.add(
        RetrofitClient.getApiService()
            .viewTs(tsId, "2")
            .compose(new SimpleTransFormer<>(TwoViewTsBean.class))
            .subscribeWith(new DisposableWrapper(loadingDialog) {
              @Override
              public void onNext(Object o) {
                showDetails((TwoViewTsBean) o);
              }

              public void showDetails(TwoViewTsBean s) {
                replies.clear();

                // perm_show "1" shows the reply button and "0" hides it. Null or any other value
                // leaves its visibility unchanged.
                if (s.perm_show != null && "1".equals(s.perm_show)) {
                  revert.setVisibility(View.VISIBLE);
                } else if (s.perm_show != null && "0".equals(s.perm_show)) {
                  revert.setVisibility(View.GONE);
                }
                if (s.replyList != null && s.replyList.size() > 0) {
                  // The header's order number, complainant and time are all taken from the first
                  // element of replyList.
                  orderNum.setText("订单编号：" + s.replyList.get(0).ddbh);
                  personName.setText("投诉人：" + s.replyList.get(0).username);
                  time.setText(s.replyList.get(0).create_time);
                  lastReplyTsId = s.replyList.get(s.replyList.size() - 1).tsid;
                  replies.addAll(s.replyList);
                }
                // Runs even when the thread comes back empty, so the adapter drops the rows
                // cleared above.
                adapter.notifyDataSetChanged();
              }
            }));
  }

  /**
   * 提交回复
   */
  public void submitReply() {
    LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
    compositeDisposable.add(
         RetrofitClient.getApiService()
             .replyTs(replyContent, lastReplyTsId, "2")
             .compose(new SimpleTransFormer<>(String.class))
             .subscribeWith(new DisposableWrapper(loadingDialog) {
               @Override
               public void onNext(Object o) {
                 onReplied((String) o);
               }

               public void onReplied(String s) {
                 ToastUtils.show(context, "回复成功");
                 // Reloading redraws the thread from the server and updates lastReplyTsId from the
                 // returned list.
                 loadDetails();
               }
             }));

  }

  public void openOrderDetails(String ddid) {
    compositeDisposable.add(
        RetrofitClient.getApiService().getDdInfos(ddid, "1", "7")
            .compose(new SimpleTransFormer<>(new ArrayList<UserOdListBean>()))
            .subscribeWith(new DisposableWrapper() {
              @Override
              public void onNext(Object o) {
                showFirstOrder((List<UserOdListBean>) o);
              }

              public void showFirstOrder(List<UserOdListBean> s) {
                // An empty result opens nothing.
                if (s.isEmpty()) {
                  return;
                }
                // Only the first returned order is opened, with the flag argument set to false.
                FragmentUtils.showFragment(R.id.container, MyShopOrderDetailsFragment.newUserInstance(s.get(0),false),
                    getFragmentManager(), "订单详情");
              }
            }));

  }
}
