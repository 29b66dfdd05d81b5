/*
 * Lists hot-selling shops page by page for the coordinates stored on HomeFragment. The first load
 * shows a loading dialog. Pull-to-refresh resets pageIndex to 1, and scrolling to the end
 * increments it. Every path ends in loadShops, whose subscriber either replaces or extends the
 * shops list the adapter displays. Requests are kept in the base activity's compositeDisposable.
 */
package com.melvotia.lpt.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.home.HomeMoreShopAdapter;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.HotShopsBean;
import com.melvotia.lpt.ui.activity.details.ShopDetailsActivity;
import com.melvotia.lpt.ui.fragment.home.HomeFragment;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.itemdecoration.LinearDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of the hot-selling shops (热销店铺) near the location the home tab found, opened from
 * the "more" link of the home header. A row opens the shop.
 */
public class MoreShopsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.shop_recycler_view)
    RecyclerView shopRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Handed to the adapter at construction. loadShops edits this object in place and then calls
     * notifyDataSetChanged, so it must stay the same instance.
     */
    List<HotShopsBean> shops = new ArrayList<>();
    private HomeMoreShopAdapter adapter;
    /**
     * One-based page; page 1 replaces the list, later pages append.
     */
    int pageIndex = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_more_shops;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        toolbarTitle.setText("热销店铺");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent));
        swipeRefresh.setOnRefreshListener(this);
        shopRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        shopRecyclerView.addItemDecoration(new LinearDividerItemDecoration(this, LinearDividerItemDecoration.VERTICAL));
        adapter = new HomeMoreShopAdapter(shops);
        shopRecyclerView.setAdapter(adapter);
        // Reaching the end of the list raises pageIndex before the request, e.g. from 1 to 2. A
        // failed request lowers it again in onError, so the same page is asked for next time.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                loadShops(null);
            }
        }, shopRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped shop by its orgid, the extra ShopDetailsActivity reads.
                Navigator.getInstance().startActivity(new Intent(MoreShopsActivity.this, ShopDetailsActivity.class)
                        .putExtra("orgid", shops.get(position).orgid));
            }
        });
    }

    @Override
    protected void initData() {
        // Only the first load shows a dialog. Refresh and load-more pass null instead and rely on
        // the swipe indicator and the adapter's load-more footer.
        loadShops(LoadingDialog.showLoadingWithMessage(this, ""));
    }

    @Override
    public void onRefresh() {
        // Back to the first page, so onNext clears the list before adding the new results.
        pageIndex = 1;
        loadShops(null);
    }

    /**
     * Uses the coordinates the home tab located (HomeFragment.latitude/longitude).
     */
    public void loadShops(LoadingDialog loadingDialog) {
        // The static coordinates are sent as strings, so whatever HomeFragment last stored is
        // used, including the fields' initial values if it never located.
        compositeDisposable.add(RetrofitClient.getApiService()
                .getHotShops(String.valueOf(HomeFragment.latitude), String.valueOf(HomeFragment.longitude), pageIndex, PAGE_SIZE)
                .compose(new SimpleTransFormer<List<HotShopsBean>>(new ArrayList<HotShopsBean>()))
                .subscribeWith(new DisposableWrapper<List<HotShopsBean>>(loadingDialog) {
                    @Override
                    public void onNext(List<HotShopsBean> rlt) {
                        if (pageIndex == 1) {
                            shops.clear();
                        }
                        // An empty page marks the end: loadMoreEnd(true) stops further load-more
                        // requests and hides the footer. A non-empty page resets the footer so the
                        // next scroll can ask again. An empty first page therefore leaves the list
                        // cleared and loading ended.
                        if (rlt.size() > 0) {
                            shops.addAll(rlt);
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd(true);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undoes the load-more increment so pageIndex names the last page that
                        // loaded; a failed page 1 stays at 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stops the pull-to-refresh spinner once the request finishes.
                        swipeRefresh.setRefreshing(false);
                    }
                }));
    }
}
