/*
 * Lists retailers for review in pages, with swipe-to-refresh and scroll-triggered loading of more.
 * init creates the adapter over the retailers list and registers the refresh listener. initData
 * then configures the RecyclerView and loads page 1. The page and retailers fields are shared by
 * loadRetailers, its callbacks and onRefresh. Tapping a child view in a row opens the review
 * screen for that retailer.
 */
package com.melvotia.lpt.ui.fragment.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.mine.RetailerAuditsAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.RetailerBean;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopAuditsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.shop_recycler_view)
    RecyclerView retailerRecycle;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;

    /**
     * Created in init; initData uses it, so init has to run first.
     */
    RetailerAuditsAdapter adapter;
    private LoadingDialog loadingDialog;

    /**
     * Results from every loaded page, in order, used for row clicks and handed to the adapter.
     */
    private List<RetailerBean> retailers = new ArrayList<>();
    /**
     * One-based page number. Load-more increments it, a failed load-more takes it back, and
     * refresh resets it to 1.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    protected void initData() {
        retailerRecycle.setLayoutManager(new LinearLayoutManager(context));
        retailerRecycle.setHasFixedSize(true);
        retailerRecycle.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        // The position is used to index retailers, so the rows must follow the list's order.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FragmentUtils.addFragment(R.id.container, RetailerAuditsFragment.newInstance(retailers.get(position)), getFragmentManager(), "审核操作");
            }
        });
        retailerRecycle.setAdapter(adapter);
        loadRetailers();
    }

    /**
     * Each call creates its own subscriber, so the loaded flag below belongs to that single
     * request.
     */
    private void loadRetailers() {
        loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService()
                .getRetailers(UserUtils.getUserId(context), page, pageSize)
                .compose(new SimpleTransFormer<List<RetailerBean>>(RetailerBean.class))
                .subscribeWith(new DisposableWrapper<List<RetailerBean>>(loadingDialog) {
                    // Becomes true only when onNext runs; onFinish uses it to tell a failed
                    // load-more from a successful one.
                    private boolean loaded;

                    @Override
                    public void onNext(List<RetailerBean> data) {
                        // Page 1 replaces the list, and later pages append to it.
                        if (page == 1) {
                            retailers.clear();
                        }
                        if (data.size() > 0) {
                            retailers.addAll(data);
                            adapter.loadMoreComplete();
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.loadMoreEnd(true);
                            adapter.notifyDataSetChanged();
                        }
                        // A full page of 10, the same as pageSize, means more may exist, so the
                        // load-more listener is set. Example: page 1 returns 10 rows, the user
                        // scrolls down, page becomes 2, and the next call appends.
                        if (data != null && data.size() >= 10) {
                            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                @Override
                                public void onLoadMoreRequested() {
                                    page++;
                                    loadRetailers();
                                }
                            }, retailerRecycle);
                        }
                        loaded = true;
                    }

                    // If a load-more request ends without data, page goes back, for example from 2
                    // to 1, so the next attempt asks for the same page again.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadingDialog.dismiss();
                        if (!loaded && page > 1) {
                            page--;
                            adapter.loadMoreFail();
                        }
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }));
    }

    /**
     * Registers the refresh listener here; onRefresh then restarts from page 1.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        adapter = new RetailerAuditsAdapter(retailers);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_shop_audits;
    }


    public static ShopAuditsFragment newInstance() {
        return new ShopAuditsFragment();
    }

    @Override
    public Toolbar getToolbar() {
        mTvTitle.setText("审核商铺");
        return toolbar;
    }

    /**
     * Resets paging, empties the list, and refills the adapter from the new request.
     */
    @Override
    public void onRefresh() {
        page = 1;
        retailers.clear();
        adapter.setNewData(retailers);
        loadRetailers();
    }
}
