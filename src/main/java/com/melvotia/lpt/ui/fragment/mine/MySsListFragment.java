/*
 * Shows a paged, pull-to-refresh list of the user's appeal records (SsListBean), fetched by
 * username. init reads username and orgid from the arguments and configures the refresh layout and
 * list. initData sets the title and loads page 1 only when a username is present and orgid is
 * empty, then attaches the adapter and load-more listener. page is the next page to request:
 * load-more raises it, refresh resets it to 1 and a failed load lowers it. Every page lands in the
 * one items list shared with the adapter.
 */
package com.melvotia.lpt.ui.fragment.mine;

import io.reactivex.android.schedulers.AndroidSchedulers;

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
import com.melvotia.lpt.adapter.manage.MySsListAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.SsListBean;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.UserUtils;
import com.melvotia.lpt.utils.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

public class MySsListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    MySsListAdapter adapter;
    @BindView(R.id.toolbar_title) TextView                toolbarTitle;
    @BindView(R.id.toolbar)       Toolbar                 toolbar;
    @BindView(R.id.recycle_view)  RecyclerView            recycleView;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout      swipeRefresh;
    /**
     * orgId and username are both filled from the arguments in init, and both gate whether loading
     * happens.
     */
    public  String              orgId;
    public  String              username;
    /**
     * One-based page number sent with a fixed page size of "10".
     */
    int                page  = 1;
    /**
     * This list is shared with the adapter, so changes to it show up after notifyDataSetChanged.
     */
    List<SsListBean> items = new ArrayList<>();
    private LoadingDialog loadingDialog;


    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    public static MySsListFragment newInstance(String username, String orgid) {
        Bundle args = new Bundle();
        args.putString("username", username);
        args.putString("orgid", orgid);
        MySsListFragment fragment = new MySsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private int pendingIndex = -1;

    private void loadData() {
        loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        // Requests the current page for username, signed with the online sign from UserUtils. The
        // response is delivered on the main thread.
        compositeDisposable.add(RetrofitClient.getApiService().getUserSs(username, String.valueOf(page), "10",
                UserUtils.getOnlineSign(getActivity()))
            .compose(new SimpleTransFormer<>(SsListBean.class))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableWrapper(loadingDialog) {

                @Override
                public void onNext(Object o) {
                    onItems((List<SsListBean>) o);
                }

                public void onItems(List<SsListBean> list) {
                    // Page 1 replaces the list, and later pages append. For example, after a
                    // refresh the first response clears the old rows.
                    if (page == 1) {
                        items.clear();
                    }
                    // An empty page ends load-more with the footer hidden (loadMoreEnd(true)), so
                    // no further page is requested by scrolling.
                    if (list.size() > 0) {
                        items.addAll(list);
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFinish() {
                    // The refresh spinner is stopped after both success and failure.
                    super.onFinish();
                    swipeRefresh.setRefreshing(false);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    // On failure, page is stepped back from the load-more advance, so a retry
                    // requests the same page again.
                    if (page > 1) {
                        page--;
                    }
                    adapter.loadMoreFail();
                    adapter.notifyDataSetChanged();
                }
            }));
    }


    @Override
    protected void initData() {
        // The first load happens only for a username without an orgid. In any other case the list
        // stays empty and the title is not set.
        if (!TextUtils.isEmpty(username) && TextUtils.isEmpty(orgId)) {
            toolbarTitle.setText("我的申诉");
            loadData();
        }
        // The adapter is assigned right after loadData starts. The response callbacks rely on it
        // existing by then.
        adapter = new MySsListAdapter(items);
        recycleView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                if (!TextUtils.isEmpty(username) && TextUtils.isEmpty(orgId)) {
                    loadData();
                }
            }
        }, recycleView);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        orgId = getArguments().getString("orgid");
        username = getArguments().getString("username");
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent));
        swipeRefresh.setOnRefreshListener(this);
        recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycleView.setHasFixedSize(true);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_sslist;
    }

    @Override
    public void onRefresh() {
        // Refresh resets paging and empties the list at once. It reloads whenever a username is
        // present, without the empty-orgId check that initData and load-more apply.
        page = 1;
        items.clear();
        adapter.setNewData(items);
        if (!TextUtils.isEmpty(username)) {
            loadData();
        }
    }
}
