/*
 * Lists shops that match a search keyword, fetched page by page from the API with the device's
 * coordinates and a sort order picked from three tabs. The keyword comes from the fragment
 * arguments, and later from the hosting SearchActivity through onSearch. A new keyword, a tab
 * change or pull-to-refresh resets to page 1 before calling loadShops, and a location result also
 * calls it, while scrolling to the end advances the page. All these paths share the shops list
 * that the adapter renders, plus the page, sortType, latitude and longitude fields that loadShops
 * reads to build each request.
 */
package com.melvotia.lpt.ui.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.home.HomeShopAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.IndexBean;
import com.melvotia.lpt.ui.activity.details.ShopDetailsActivity;
import com.melvotia.lpt.ui.activity.search.SearchActivity;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.LocationHelper;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.itemdecoration.LinearDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchShopFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SearchActivity.SearchListener {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.shop_recycler_view)
    RecyclerView shopRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;


    /**
     * This is the same list object handed to the adapter and to setNewData, so clearing or filling
     * it here changes what the adapter shows once it is notified.
     */
    List<IndexBean.HotOrgListBean> shops = new ArrayList<>();
    private HomeShopAdapter adapter;
    private String latitude;
    private String longitude;
    private LoadingDialog loadingDialog;

    //0为默认，1为销量，2为距离
    String sortType = "0";
    /**
     * The 1-based page sent with each request; while it is 1 a response replaces the list instead
     * of being appended to it.
     */
    int page = 1;

    /**
     * Stores the keyword under "value", the key that init reads back.
     */
    public static SearchShopFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString("value", keyword);
        SearchShopFragment fragment = new SearchShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void loadData() {

    }

    /**
     * Registers with the host for new searches. Because of the cast, this fragment can only be
     * attached to a SearchActivity; any other host throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((SearchActivity) getActivity()).setSearchListener(this);
    }

    @Override
    protected void initData() {
        // Results depend on latitude and longitude, so the first load is started from the location
        // callback (or its failure), not here.
        checkLocationPermissions();
        adapter = new HomeShopAdapter(shops);
        shopRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Page is advanced before the request; a failed load-more steps it back in
                // onError so the retry asks for the same page.
                page++;
                loadShops(keyword);
            }
        }, shopRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes straight into shops, which relies on the adapter showing
                // exactly that list.
                IndexBean.HotOrgListBean shop = shops.get(position);
                Navigator.getInstance().startActivity(new Intent(context, ShopDetailsActivity.class).putExtra("orgid", shop.orgid));
            }
        });
    }

    /**
     * A new dialog is created only when loadingDialog is null. So a tab change, a new search and a
     * location fix null it first to get a fresh one, while refresh and load-more reuse the
     * reference already kept. The request carries the current latitude, longitude, page and
     * sortType fields as strings.
     */
    public void loadShops(String name) {
        //加载loading
        if (loadingDialog == null)
            loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService().searchOrgs(latitude, longitude, name, String.valueOf(page), "7", sortType).compose(new SimpleTransFormer<>(IndexBean.HotOrgListBean.class)).subscribeWith(new DisposableWrapper(loadingDialog) {
            @Override
            public void onNext(Object o) {
                handleShops((List<IndexBean.HotOrgListBean>) o);
            }

            //是下拉刷新还是加载更多
            public void handleShops(List<IndexBean.HotOrgListBean> result) {
                // A first page replaces the list and later pages append to it. For example, a
                // refresh sets page to 1 and clears, then 10 results fill the list; a load-more
                // for page 2 that returns 0 items keeps those 10 and marks loading as ended with
                // no more data.
                if (page == 1) shops.clear();

                if (result.size() > 0) {
                    adapter.loadMoreComplete();
                    shops.addAll(result);
                } else {
                    adapter.loadMoreEnd(true);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // The page never goes below 1, so a failed first load or refresh simply retries
                // page 1.
                if (page > 1) page--;
                adapter.loadMoreFail();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                //取消loading
                swipeRefresh.setRefreshing(false);
            }
        }));
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        keyword = getArguments().getString("value");

        //初始化下拉刷新
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent));
        swipeRefresh.setOnRefreshListener(this);

        shopRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        shopRecyclerView.addItemDecoration(new LinearDividerItemDecoration(context, LinearDividerItemDecoration.VERTICAL));
        shopRecyclerView.setHasFixedSize(true);


        // Each tab's title also serves as its tag, which changeSort switches on.
        addSortTab("综合排序");
        addSortTab("距离优先");
        addSortTab("销量优先");


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Jumps to the top before the list is cleared and reloaded in the new order.
                shopRecyclerView.scrollToPosition(0);
                String tag = (String) tab.getTag();
                changeSort(tag);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        loadData();
    }

    //添加tablayout的切换方法
    public void addSortTab(String title) {
        TabLayout.Tab tab = tabLayout.newTab().setText(title);
        tab.setTag(title);
        if (tabLayout.getChildCount() == 0) {
            tab.select();
        }
        tabLayout.addTab(tab);
    }

    public void changeSort(String sort) {
        // Maps the tab title to the sort code sent to the server: the distance tab sends "2" and
        // the sales tab sends "1". An unknown title keeps the previous code but still reloads.
        switch (sort) {
            case "综合排序":
                sortType = "0";
                break;
            case "距离优先":
                sortType = "2";
                break;
            case "销量优先":
                sortType = "1";
                break;
        }
        //三个状态中任意一个被点击,都会重新去请求数据,都会重新去刷新适配器
        loadingDialog = null;
        // Restarts paging from page 1 with an empty list before fetching in the new order.
        page = 1;
        shops.clear();
        adapter.setNewData(shops);
        loadShops(keyword);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_search_shop;
    }

    @Override
    protected void successLocation() {
        super.successLocation();
        // When the fix arrives, the coordinates are stored as decimal strings (31.2304 becomes
        // "31.2304") and the current page is loaded with them.
        LocationHelper.start(context, new LocationHelper.LocationCallback() {
            @Override
            public void onLocationReceived(double latitude, double longitude, String country, String province, String city, String street) {
                SearchShopFragment.this.latitude = String.valueOf(latitude);
                SearchShopFragment.this.longitude = String.valueOf(longitude);
                //置空loadingDialog,重新显示loading
                loadingDialog = null;
                loadShops(keyword);
            }

            @Override
            public void onLocationFailed() {
                // Routes a failed fix to falureLocation, which searches without new coordinates.
                // latitude and longitude keep their earlier values, or null if no fix was ever
                // received.
                falureLocation();
            }
        });
    }

    @Override
    protected void falureLocation() {
        super.falureLocation();
        // Without a location the shops are searched without coordinates.
        loadShops(keyword);
    }

    /**
     * The search text used at every call to loadShops in this class; it is null until init runs.
     */
    private String keyword;

    @Override
    public void onSearch(String keyword) {
        // A new keyword restarts at page 1 with an emptied list and a fresh loading dialog.
        this.keyword = keyword;
        //切换,就重新开始
        page = 1;
        shops.clear();
        adapter.setNewData(shops);
        loadingDialog = null;

        loadShops(this.keyword);
    }

    /**
     * This fragment does nothing with typed searches.
     */
    @Override
    public void onSearchWithType(String keyword, String type) {

    }

    //下拉刷新
    @Override
    public void onRefresh() {
        page = 1;
        shops.clear();
        adapter.setNewData(shops);
        loadShops(keyword);
    }
}
