/*
 * Shows a message thread for the NewsListBean passed in the arguments. init reads it, sets up the
 * list and fetches the thread by its xxid. The response fills newsList, sets the title from the
 * first entry, and takes the reply target and reply permission from the last entry. The reply
 * button opens a dialog whose text reaches replyContent through onTextChanged2. Confirming posts
 * that text to replyId, then shows a toast, closes the dialog and reloads the thread.
 */
package com.melvotia.lpt.ui.fragment.newdetails;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.home.NearAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.NewsListBean;
import com.melvotia.lpt.data.model.SimpleString;
import com.melvotia.lpt.ui.view.AppDialog;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailsFragment extends BaseFragment implements AppDialog.TextInputListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.revert)
    Button revert;
    /**
     * Set in init from the arguments; loadNews reads its xxid, so it must be non-null before any
     * load.
     */
    private NewsListBean news;

    public static NewsDetailsFragment newInstance(NewsListBean tab) {
        Bundle args = new Bundle();
        args.putSerializable("NewsListBean", tab);
        NewsDetailsFragment fragment = new NewsDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Backing list shared with NearAdapter; handleList refills it in place and notifies the
     * adapter.
     */
    List<NewsListBean> newsList = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_news_details;
    }

    @Override
    protected void initData() {
        // Shows the reply button when xxlx is 1; a later successful load overrides this from
        // perm_reply.
        if (news != null) {
            if (news.xxlx == 1) {
                revert.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected Toolbar getToolbar() {
        toolbarTitle.setText("消息详情");
        return toolbar;
    }

    NearAdapter adapter;

    @Override
    protected void init(Bundle state) {
        news = (NewsListBean) getArguments().getSerializable("NewsListBean");

        recycleView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recycleView.setHasFixedSize(true);
        recycleView.setNestedScrollingEnabled(false);
        adapter = new NearAdapter(newsList);
        recycleView.setAdapter(adapter);
        // The adapter is attached before loadNews so handleList can notify it when results arrive.
        loadNews();
    }

    @OnClick(R.id.revert)
    public void onViewClicked() {
        // The dialog is kept so handleReply can dismiss it after a successful send; this fragment
        // is passed as the text listener that fills replyContent.
        replyDialog = AppDialog.showRevertDialog(context,
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendReply();
                    }
                }, this);
    }

    /**
     * Latest text typed in the reply dialog; null until the listener has reported any text.
     */
    String replyContent;
    private Dialog replyDialog;
    /**
     * Reply target taken from the last entry of the loaded thread; null until a load with at least
     * one entry succeeds.
     */
    private String replyId;

    public void sendReply() {
        // replyContent and replyId are read when this method is called, so the values sent are
        // whatever the dialog and the last load left.
        compositeDisposable.add(
                RetrofitClient.getApiService()
                        .replyXx(replyContent, replyId)
                        .compose(new SimpleTransFormer<>(SimpleString.class))
                        .subscribeWith(new DisposableWrapper<SimpleString>() {
                            @Override
                            public void onNext(SimpleString o) {
                                handleReply(o);
                            }

                            public void handleReply(SimpleString response) {
                                ToastUtils.show(context, "回复" + "成功");
                                replyDialog.dismiss();
                                loadNews();
                            }
                        }));
    }


    public void loadNews() {
        compositeDisposable.add(
                RetrofitClient.getApiService()
                        .viewXx(news.xxid)
                        .compose(new SimpleTransFormer<>(NewsListBean.class))
                        .subscribeWith(new DisposableWrapper<List<NewsListBean>>() {
                            @Override
                            public void onNext(List<NewsListBean> list) {
                                handleList(list);
                            }

                            public void handleList(List<NewsListBean> list) {
                                if (list != null) {
                                    if (list.size() >= 1) {

                                        // For example, with three entries the reply target and
                                        // permission come from index 2 and the title from index 0;
                                        // with one entry both come from the same item.
                                        NewsListBean bean = list.get(list.size() - 1);
                                        replyId = bean.xxid;
                                        // The button is shown only when perm_reply is exactly "1";
                                        // null, empty or any other value hides it.
                                        if(!TextUtils.isEmpty(bean.perm_reply)&& "1".equals(bean.perm_reply)) {
                                            revert.setVisibility(View.VISIBLE);
                                        } else {
                                            revert.setVisibility(View.GONE);
                                        }

                                        title.setText(list.get(0).bt);
                                    }

                                    // Any non-null list, even an empty one, replaces what is
                                    // shown; a null list leaves the display unchanged.
                                    newsList.clear();
                                    newsList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }));
    }

    @Override
    public void onTextChanged2(String text) {
        // Called by the reply dialog as its text changes, so sendReply sends the latest text.
        replyContent = text;
    }
}
