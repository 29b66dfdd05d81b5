/*
 * Shows paged goods search results with sort tabs, pull-to-refresh and load-more, and opens goods
 * details on tap. The arguments supply the keyword, orgId and code. With no orgId, the first load
 * waits for the location check and later loads use loadGoods; otherwise loadGoodsWithOrg is used
 * throughout. Sort tab changes, refresh and new searches from SearchActivity all reset pageIndex
 * to 1, clear goodsList and reload, while load-more advances the page. Both loaders merge results
 * the same way: page 1 replaces the list, later pages append, and an empty page ends paging.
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
import com.melvotia.lpt.adapter.home.HomeGoodsAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormerNotBody;
import com.melvotia.lpt.data.model.IndexBean;
import com.melvotia.lpt.ui.activity.details.GoodsDetailsActivity;
import com.melvotia.lpt.ui.activity.search.SearchActivity;
import com.melvotia.lpt.ui.fragment.home.HomeFragment;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.itemdecoration.LinearDividerItemDecoration;
import com.melvotia.lpt.utils.LocationHelper;
import com.melvotia.lpt.utils.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SearchActivity.SearchListener {


	@BindView(R.id.tab_layout)
	TabLayout tabLayout;
	@BindView(R.id.shop_recycler_view)
	RecyclerView  shopRecyclerView;
	@BindView(R.id.swipe_refresh)
	SwipeRefreshLayout  swipeRefresh;

	/**
	 * Sort code sent to the server, set by selectSortTab from the selected tab's label.
	 */
	String sortType = "0";
	List<IndexBean.CommendSpListBean> goodsList = new ArrayList<>();

	private HomeGoodsAdapter adapter;
	/**
	 * One-based page number; load-more increments it before requesting, and a failed request steps
	 * it back but never below 1.
	 */
	int pageIndex = 1;

	/**
	 * Strings from the last LocationHelper fix; they stay null until one arrives, and then
	 * loadGoods sends null coordinates.
	 */
	private String longitude;
	private String latitude;
	/**
	 * Null forces the next loader to show a new dialog; it is reset before each fresh search.
	 */
	private LoadingDialog loadingDialog;

	/**
	 * Stores the keyword, orgId and code under the keys that init reads back.
	 */
	public static SearchGoodsFragment newInstance(String searchWord,String orgId,String code) {
		Bundle args = new Bundle();
		args.putString("bean",searchWord);
        args.putString("orgid",orgId);
        args.putString("code",code);
		SearchGoodsFragment fragment = new SearchGoodsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private String searchWord;
    private String orgId;
    private String code;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Requires a SearchActivity host; registering lets the activity push new searches through
		// onSearchWithType.
		SearchActivity activity = (SearchActivity) getActivity();
		activity.setSearchListener(this);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_search_goods;
	}

	@Override
	protected void initData() {

        // orgId comes from init, which must already have run.
        if (orgId == null) {
            checkLocationPermissions();
        }else{
            loadGoodsWithOrg(sortType, searchWord, this.code);
        }

        adapter = new HomeGoodsAdapter(goodsList);
		shopRecyclerView.setAdapter(adapter);
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				pageIndex ++;
				if (orgId == null) {
					loadGoods(sortType, searchWord);
				}else{
					loadGoodsWithOrg(sortType, searchWord, code);
				}
			}

		}, shopRecyclerView);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// goodsList is the adapter's own list, so the tapped position indexes it directly.
				IndexBean.CommendSpListBean bean = goodsList.get(position);
				Navigator.getInstance().startActivity(new Intent(context, GoodsDetailsActivity.class)
						.putExtra("dpspid",bean.dpspid));

			}
		});

	}

	@Override
	protected void init(Bundle savedInstanceState) {
		searchWord = getArguments().getString("bean");
        orgId = getArguments().getString("orgid");
        code = getArguments().getString("code");

		swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent));

		swipeRefresh.setOnRefreshListener(this);
		shopRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		shopRecyclerView.addItemDecoration(new LinearDividerItemDecoration(context, LinearDividerItemDecoration.VERTICAL));
		shopRecyclerView.setHasFixedSize(true);


		// The distance tab appears only when orgId is null or empty; with any other orgId only the
		// other three sort tabs are shown.
		addSortTab("综合排序");
		if(orgId==null){
            addSortTab("距离优先");
        }else if("".equals(orgId)){
		    addSortTab("距离优先");
        }
		addSortTab("销量优先");
		addSortTab("价格从低到高");
		// The listener is added after the tabs, so selecting the first tab while building them
		// does not trigger a load.
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				shopRecyclerView.scrollToPosition(0);
				String text = (String) tab.getTag();
				selectSortTab(text);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	public void addSortTab(String text) {
		TabLayout.Tab tabItem = tabLayout.newTab().setText(text);
		tabItem.setTag(text);
		// Only a tab added while the layout reports no children is pre-selected.
		if (tabLayout.getChildCount() == 0) {
			tabItem.select();
		}
		tabLayout.addTab(tabItem);
	}

	@Override
	protected void successLocation() {
		super.successLocation();

		LocationHelper.start(context, new LocationHelper.LocationCallback() {
			@Override
			public void onLocationReceived(double longitude, double latitude, String province, String city, String district, String addressDetail) {
				SearchGoodsFragment.this.longitude = String.valueOf(longitude);
				SearchGoodsFragment.this.latitude = String.valueOf(latitude);
				pageIndex =1;
				// Starts over at page 1 with a new loading dialog now that coordinates exist.
				loadingDialog = null;
				loadGoods(sortType, searchWord);
			}

			@Override
			public void onLocationFailed() {
				falureLocation();
			}
		});
	}

	@Override
	protected void falureLocation() {
		super.falureLocation();
		// Without a location the goods are searched without coordinates.
		loadGoods(sortType, searchWord);
	}

	public void selectSortTab(String sortText) {

		// A label not listed here keeps the previous sort code, so labels must match the strings
		// passed to addSortTab exactly.
		switch (sortText){
			case "综合排序":
				sortType = "0";
				break;
			case "销量优先":
				sortType = "1";
				break;
			case "价格从低到高":
				sortType = "2";
				break;
            case "距离优先":
                sortType = "3";
                break;
		}

		// Each sort change is a fresh search: a new dialog, page 1 and an empty list, followed by
		// a reload.
		loadingDialog = null;
		pageIndex = 1;
		goodsList.clear();
		adapter.setNewData(goodsList);
		if (orgId == null) {
			loadGoods(sortType, searchWord);
		}else{
			loadGoodsWithOrg(sortType, searchWord, code);
		}
	}

	@Override
	public void onSearch(String keyword) {

	}

	@Override
	public void onSearchWithType(String searchWord,String code) {

		// Resets paging and shows an empty list before the new keyword and code are stored and
		// loaded.
		pageIndex = 1;
		goodsList.clear();
		adapter.setNewData(goodsList);

		this.searchWord = searchWord;
        this.code = code;
        goodsList.clear();
		loadingDialog = null;
		if (orgId == null) {
			loadGoods(sortType, this.searchWord);
		}else{
			loadGoodsWithOrg(sortType, this.searchWord, this.code);
		}
	}

	/**
	 * Plain search sends sort, page, keyword and this fragment's own coordinates, with the
	 * org-related arguments passed as null.
	 */
	public void loadGoods(String sort, String searchWord) {

		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
		}

		compositeDisposable.add(RetrofitClient.getApiService()
			.searchGoods(sort, String.valueOf(pageIndex), "7", null, null, searchWord, null, null, longitude, latitude)
			.compose(new SimpleTransFormerNotBody<>(IndexBean.CommendSpListBean.class))
			.subscribeWith(new DisposableWrapper<List<IndexBean.CommendSpListBean>>(loadingDialog) {
				@Override
				public void onNext(List<IndexBean.CommendSpListBean> goods) {
					handleGoods(goods);
				}

				@Override
				public void onError(Throwable e) {
					super.onError(e);
					// Example: a failed request for page 3 sets pageIndex back to 2, so the next
					// load-more asks for page 3 again.
					if (pageIndex > 1) {
						pageIndex--;
					}
					adapter.loadMoreFail();
					adapter.notifyDataSetChanged();
				}

				@Override
				public void onFinish() {
					super.onFinish();
					swipeRefresh.setRefreshing(false);
				}

				public void handleGoods(List<IndexBean.CommendSpListBean> rlt) {
					if (pageIndex == 1) {
						goodsList.clear();
					}

					// An empty page marks the end of paging; otherwise the page is appended and
					// load-more is marked complete.
					if (rlt.size() > 0) {
						adapter.loadMoreComplete();
						goodsList.addAll(rlt);
					}else{
						adapter.loadMoreEnd(true);
					}
					adapter.notifyDataSetChanged();
				}
			}));
	}

	/**
	 * Org search uses HomeFragment's static coordinates instead of the fields set by
	 * successLocation, and passes empty strings in the two positions where loadGoods passes null.
	 */
	public void loadGoodsWithOrg(String sort, String searchWord, String code) {

		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
		}

		compositeDisposable.add(RetrofitClient.getApiService()
                .searchGoods(sort, String.valueOf(pageIndex), "7", "", "", searchWord, orgId, code, String.valueOf(HomeFragment.latitude), String.valueOf(HomeFragment.longitude))
				.compose(new SimpleTransFormerNotBody<>(IndexBean.CommendSpListBean.class))
				.subscribeWith(new DisposableWrapper<List<IndexBean.CommendSpListBean>>(loadingDialog) {
					@Override
					public void onNext(List<IndexBean.CommendSpListBean> goods) {
						handleGoods(goods);
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						if (pageIndex > 1) {
							pageIndex--;
						}
						adapter.loadMoreFail();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						swipeRefresh.setRefreshing(false);
					}

					public void handleGoods(List<IndexBean.CommendSpListBean> rlt) {
						if (pageIndex == 1) {
							goodsList.clear();
						}

						if (rlt.size() > 0) {
							adapter.loadMoreComplete();
							goodsList.addAll(rlt);
						}else{
							adapter.loadMoreEnd(true);
						}
						adapter.notifyDataSetChanged();
					}
				}));
	}

	@Override
	public void onRefresh() {

		// Same reset as a sort change, except that the current loading dialog is kept.
		pageIndex = 1;
		goodsList.clear();
		adapter.setNewData(goodsList);

		if (orgId == null) {
			loadGoods(sortType, searchWord);
		}else{
			loadGoodsWithOrg(sortType, searchWord, code);
		}
	}

}
