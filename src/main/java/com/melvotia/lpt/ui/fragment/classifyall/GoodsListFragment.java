/*
 * Shows a paged, sortable list of goods for one category and opens a goods detail page on tap.
 * init reads the category arguments, adds three sort tabs and registers the tab listener. initData
 * makes the first request and sets up the adapter with load-more and item taps. loadGoods always
 * sends the current sortType and page: a tab change or pull-to-refresh resets page to 1 and
 * empties goods, while load-more advances page. Page-1 results replace goods, later pages append,
 * and an empty page ends load-more.
 */
package com.melvotia.lpt.ui.fragment.classifyall;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.home.HomeGoodsAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormerNotBody;
import com.melvotia.lpt.data.model.IndexBean;
import com.melvotia.lpt.ui.activity.details.GoodsDetailsActivity;
import com.melvotia.lpt.ui.fragment.home.HomeFragment;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.itemdecoration.LinearDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 商品列表
 */
public class GoodsListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar_menu)
    ImageView toolbarMenu;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.shop_recycler_view)
    RecyclerView shopRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Sort code sent with each request. "0" matches the first tab, and onSortSelected sets "1" or
     * "2" for the others.
     */
    String sortType = "0";
    /**
     * 1-based page number of the latest request. Sorting and refresh reset it to 1.
     */
    int page = 1;
    /**
     * Backing list for goodsAdapter. It is cleared for page 1 and appended to for later pages.
     */
    List<IndexBean.CommendSpListBean> goods = new ArrayList<>();
    private HomeGoodsAdapter goodsAdapter;
    private String title;
    private String level;
    private String code;
    private String orgId;

    /**
     * Packs the category arguments. orgId goes under the lowercase key "orgid", and init reads it
     * back with the same spelling.
     */
    public static GoodsListFragment newInstance(String title, String code, String level, String orgId) {

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("code", code);
        args.putString("level", level);
        args.putString("orgid", orgId);

        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // The first request uses page 1 and the default sortType "0".
        loadGoods();
        goodsAdapter = new HomeGoodsAdapter(goods);
        shopRecyclerView.setAdapter(goodsAdapter);
        // Attaching load-more to shopRecyclerView lets the adapter call onLoadMoreRequested as the
        // end of the list comes into view.
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced before the request and is rolled back in onError, so a
                // failed load-more requests that page again on the next attempt.
                page++;
                loadGoods();
            }
        }, shopRecyclerView);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens GoodsDetailsActivity with the tapped item's spid as "goodId" and its
                // dpspid as "dpspid".
                IndexBean.CommendSpListBean commendSpListBean = goods.get(position);

                Navigator.getInstance().startActivity(new Intent(context, GoodsDetailsActivity.class).putExtra("goodId",
                        commendSpListBean.spid).putExtra("dpspid", commendSpListBean.dpspid));
            }
        });

    }

    @Override
    public Toolbar getToolbar() {
        // Uses the title taken from the arguments as the toolbar text.
        toolbarTitle.setText(title);
        return toolbar;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        title = getArguments().getString("title");
        code = getArguments().getString("code");
        level = getArguments().getString("level");
        orgId = getArguments().getString("orgid");
        // The swipe indicator uses colorAccent, and pull-to-refresh calls this fragment's
        // onRefresh.
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent));
        swipeRefresh.setOnRefreshListener(this);
        shopRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        shopRecyclerView.setHasFixedSize(true);
        shopRecyclerView.addItemDecoration(new LinearDividerItemDecoration(context, LinearDividerItemDecoration.VERTICAL));
        // Tabs are added before the listener below is registered, so TabLayout's automatic
        // selection of the first added tab does not reach onSortSelected. The first load comes
        // from initData instead.
        addSortTab("综合排序");
        addSortTab("销量优先");
        addSortTab("价格从低到高");
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab's tag is its label text, which onSortSelected matches to choose
                // sortType.
                String tag = (String) tab.getTag();
                onSortSelected(tag);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Uses the label as the tag as well, so renaming a label requires the same change in
     * onSortSelected's cases.
     */
    public void addSortTab(String title) {
        TabLayout.Tab tab = tabLayout.newTab().setText(title);
        tab.setTag(title);
        if (tabLayout.getChildCount() == 0) {
            tab.select();
        }
        tabLayout.addTab(tab);
    }

    public void onSortSelected(String tag) {
        // Resets paging and empties the list before loading, and setNewData also re-enables
        // BaseQuickAdapter's load-more after an earlier loadMoreEnd. For example, choosing the
        // second tab sets sortType "1" and requests page 1.
        page = 1;
        goods.clear();
        goodsAdapter.setNewData(goods);
        switch (tag) {

            case "综合排序":
                sortType = "0";
                loadGoods();
                break;
            case "销量优先":
                sortType = "1";
                loadGoods();
                break;
            case "价格从低到高":
                sortType = "2";
                loadGoods();

                break;
            case "距离优先":

                break;
        }
    }

    public void loadGoods() {
        // Sends sortType, page as a string, level, code, orgId and the coordinates held in
        // HomeFragment's static latitude and longitude. SimpleTransFormerNotBody turns the
        // response into a list of CommendSpListBean.
        final Disposable subscribe = RetrofitClient.getApiService()
                .searchGoods(sortType, String.valueOf(page), "7", level, code, "", orgId, "",
                        String.valueOf(HomeFragment.latitude), String.valueOf(HomeFragment.longitude))
                .compose(new SimpleTransFormerNotBody<>(IndexBean.CommendSpListBean.class))
                .subscribeWith(new DisposableWrapper<List<IndexBean.CommendSpListBean>>() {
                    @Override
                    public void onNext(List<IndexBean.CommendSpListBean> commendSpListBeans) {
                        handleGoods(commendSpListBeans);
                    }

                    public void handleGoods(List<IndexBean.CommendSpListBean> commendSpListBeans) {
                        // For page 1 the list is emptied first, so the results replace what was
                        // shown. For later pages they are appended.
                        if (page == 1) {
                            goods.clear();
                        }
                        // A non-empty page marks load-more complete so scrolling can request the
                        // next one. An empty page calls loadMoreEnd(true), which stops load-more
                        // without showing the end footer. For example, if page 4 returns no items,
                        // page stays 4 and scrolling sends no further requests.
                        if (commendSpListBeans.size() > 0) {
                            goodsAdapter.loadMoreComplete();
                            goods.addAll(commendSpListBeans);
                        } else {
                            goodsAdapter.loadMoreEnd(true);
                        }
                        goodsAdapter.notifyDataSetChanged();
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The page > 1 guard keeps page at 1 or above: a failed page-1 load leaves
                        // it at 1, while a failed page 3 drops it to 2.
                        if (page > 1) {
                            page--;
                        }
                        // loadMoreFail puts the load-more footer into its failed state, from which
                        // the user can tap to retry.
                        goodsAdapter.loadMoreFail();
                        goodsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Hides the pull-to-refresh indicator once DisposableWrapper reports the
                        // request finished.
                        swipeRefresh.setRefreshing(false);
                    }
                });

        // Kept in compositeDisposable with the fragment's other subscriptions.
        compositeDisposable.add(subscribe);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_goods_list;
    }


    /**
     * Bound by the view binding to the toolbar menu icon, and passes that icon to BaseFragment's
     * showPop.
     */
    @OnClick(R.id.toolbar_menu)
    public void onViewClicked() {
        showPop(toolbarMenu);
    }

    @Override
    public void onRefresh() {
        // Performs the same reset as onSortSelected but keeps the current sortType, so the
        // refreshed list stays in the chosen order.
        page = 1;
        goods.clear();
        goodsAdapter.setNewData(goods);
        loadGoods();
    }
}
