/*
 * Loads pages of ten comments into a list that backs the adapter, choosing between two API calls
 * by whether orgid is empty. pageIndex is shared state. Pull-to-refresh resets it to 1, the
 * adapter's load-more callback increments it, and the response handler reads it to decide whether
 * to replace or append. A failed later page rolls its increment back.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.myshop.CommentManageAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleResponse;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.OrderCommentListBean;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

/**
 * Paged order comments. With an empty orgid they are the user's own comments (我的评论); with a
 * shop's orgid they are the comments on that shop's orders (评论管理).
 */
public class CommentManageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Sent as a string because both API methods take their paging values as strings.
     */
    private static final String PAGE_SIZE = "10";

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.comment_list)
    RecyclerView commentList;

    List<OrderCommentListBean> comments = new ArrayList<>();
    CommentManageAdapter adapter;
    private String orgid;
    /**
     * One-based page; page 1 replaces the list, later pages append.
     */
    int pageIndex = 1;

    public static CommentManageFragment newInstance(String orgid) {
        Bundle args = new Bundle();
        args.putString("orgid", orgid);
        CommentManageFragment fragment = new CommentManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Toolbar getToolbar() {
        toolbarTitle.setText(TextUtils.isEmpty(getArguments().getString("orgid")) ? "我的评论" : "评论管理");
        return toolbar;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_comment_manage;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        orgid = getArguments().getString("orgid");
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent));
        swipeRefresh.setOnRefreshListener(this);
        commentList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData() {
        // The adapter is told whether a shop orgid is set; what it does with that flag lives in
        // the adapter.
        adapter = new CommentManageAdapter(comments, !TextUtils.isEmpty(orgid));
        commentList.setAdapter(adapter);
        // Load-more increments first and then requests. For example, on page 2 a scroll to the end
        // sets 3, and a failure sets it back to 2.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                loadComments(null);
            }
        }, commentList);
        // Only the first load shows a dialog. Refresh and load-more pass null and rely on the
        // swipe and load-more indicators instead.
        loadComments(LoadingDialog.showLoadingWithMessage(context, ""));
    }

    @Override
    public void onRefresh() {
        // With pageIndex at 1, the response clears the list before adding rather than appending.
        pageIndex = 1;
        loadComments(null);
    }

    public void loadComments(LoadingDialog loadingDialog) {
        // A null or empty orgid selects queryDdpl, which takes no orgid; any other value selects
        // the shop's order comment list.
        Flowable<SimpleResponse<List<OrderCommentListBean>>> request = TextUtils.isEmpty(orgid)
                ? RetrofitClient.getApiService().queryDdpl(String.valueOf(pageIndex), PAGE_SIZE)
                : RetrofitClient.getApiService().getOrderCommentList(orgid, String.valueOf(pageIndex), PAGE_SIZE);
        compositeDisposable.add(request
                .compose(new SimpleTransFormer<List<OrderCommentListBean>>(new ArrayList<OrderCommentListBean>()))
                .subscribeWith(new DisposableWrapper<List<OrderCommentListBean>>(loadingDialog) {
                    @Override
                    public void onNext(List<OrderCommentListBean> list) {
                        // Page 1 replaces the list even when it comes back empty, so a refresh
                        // with no results clears the screen.
                        if (pageIndex == 1) {
                            comments.clear();
                        }
                        if (list.size() > 0) {
                            comments.addAll(list);
                            adapter.loadMoreComplete();
                        } else {
                            // An empty page stops further load-more requests, and true hides the
                            // end-of-list footer.
                            adapter.loadMoreEnd(true);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Page 1 is never decremented, so pageIndex stays at 1 or above.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        // The adapter shows its failed state, and the user can retry the same
                        // page.
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stops the pull-to-refresh spinner once the request finishes, whether the
                        // load came from a refresh, load-more or the first load.
                        swipeRefresh.setRefreshing(false);
                    }
                }));
    }
}
