/*
 * Lists the buyer's complaints one page at a time, with pull-to-refresh and load-more, and opens
 * `MyComplanDetailsFragment` for a tapped entry. `pageIndex` is the page the current request asks
 * for. `loadTickets` sends it and, on a result, replaces the list for page 1 or appends for later
 * pages; an empty page ends load-more. `onRefresh` resets to page 1, load-more advances the page,
 * and a failed request steps it back. `initData` reloads page 1 only when `pageIndex` differs from
 * `savedPageIndex`, which is set when an item is tapped.
 */
package com.melvotia.lpt.ui.fragment.manage;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.manage.MyComplanAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.ViewTsBean;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的投诉
 */
public class MyComplanFrangment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Backing list shared with the adapter; it is mutated in place and handed back by `onRefresh`.
     */
    List<ViewTsBean> viewTsList = new ArrayList<>();
    /**
     * One-based page number; it starts at 1 and is only decremented while above 1, so it never
     * drops below 1.
     */
    int pageIndex = 1;
    private MyComplanAdapter adapter;
    /**
     * Starts at -1, which no page index can equal, so the first `initData` always loads.
     */
    private int savedPageIndex = -1;

    public static MyComplanFrangment newInstance() {
        Bundle args = new Bundle();

        MyComplanFrangment fragment = new MyComplanFrangment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Toolbar getToolbar() {

        toolbarTitle.setText("我的投诉");
        return toolbar;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context,R.color.colorAccent));
        swipeRefresh.setOnRefreshListener(this);
        recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayout.VERTICAL, false));
        recycleView.setHasFixedSize(true);
    }

    @Override
    protected void initData() {
        // After an item tap `savedPageIndex` equals `pageIndex`, so a later `initData` keeps the
        // loaded rows instead of restarting at page 1.
        if (savedPageIndex != pageIndex) {
            pageIndex = 1;
            loadTickets();
        }
        // Each `initData` builds a new adapter over the same `viewTsList` and replaces the one on
        // the `RecyclerView`.
        adapter = new MyComplanAdapter(viewTsList);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the current page so the next `initData` skips the reload.
                savedPageIndex = pageIndex;
                FragmentUtils.addFragment(R.id.container
                        , MyComplanDetailsFragment.newInstance(viewTsList.get(position).tsid)
                        , getFragmentManager(),"投诉列表");
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request and rolled back on error, so a
                // failed page is requested again on the next load-more.
                pageIndex++;
                loadTickets();
            }
        }, recycleView);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_my_complan;
    }
    @Override
    public void onRefresh() {
        // Empties the list and adapter before the request so stale rows disappear while page 1
        // reloads.
        pageIndex = 1;
        viewTsList.clear();
        adapter.setNewData(viewTsList);
        loadTickets();
    }

    public void loadTickets() {
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService().getBuyerTs(String.valueOf(pageIndex), "7")
                .compose(new SimpleTransFormer<>(new ArrayList<ViewTsBean>()))
                .subscribeWith(new DisposableWrapper(loadingDialog) {
                    @Override
                    public void onNext(Object o) {
                        bindTickets((List<ViewTsBean>) o);
                    }

                    public void bindTickets(List<ViewTsBean> viewTsBeans) {
                        // Page 1 replaces the list, which also covers `initData` loads where rows
                        // from an earlier visit remain.
                        if (pageIndex == 1) {
                            viewTsList.clear();
                        }
                        // A non-empty page lets the adapter ask for more; an empty one ends
                        // load-more. For example, if page 3 returns nothing, the list keeps pages
                        // 1–2 and load-more stops.
                        if (viewTsBeans.size() > 0) {
                            adapter.loadMoreComplete();
                            viewTsList.addAll(viewTsBeans);
                        } else {
                            adapter.loadMoreEnd(true);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure on page 3 sets `pageIndex` back to 2; a failure on page 1
                        // leaves it at 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        adapter.loadMoreFail();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stops the pull-to-refresh spinner whenever `DisposableWrapper` reports
                        // the request finished.
                        swipeRefresh.setRefreshing(false);
                    }
                }));
    }
}
