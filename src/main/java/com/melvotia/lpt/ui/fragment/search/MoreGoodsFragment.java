/*
 * Shows a paged, pull-to-refresh list of goods and opens a goods details screen when a row is
 * tapped. init reads optional search arguments and sets up the list. initData then either starts
 * the location check when there is no orgId, or loads the first page with the org query. Both
 * loaders share pageIndex, goodsList and loadingDialog: page 1 replaces the list, later pages
 * append, and an empty page tells the adapter that paging has ended. Refresh and load-more pick
 * the same loader by whether orgId is null.
 */
package com.melvotia.lpt.ui.fragment.search;

import android.content.Context;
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
import com.melvotia.lpt.adapter.home.HomeGoodsAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.base.SimpleTransFormerNotBody;
import com.melvotia.lpt.data.model.IndexBean;
import com.melvotia.lpt.ui.activity.details.GoodsDetailsActivity;
import com.melvotia.lpt.ui.fragment.home.HomeFragment;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.itemdecoration.LinearDividerItemDecoration;
import com.melvotia.lpt.utils.LocationHelper;
import com.melvotia.lpt.utils.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

public class MoreGoodsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

	@BindView(R.id.toolbar_title)
	TextView mTvTitle;
	@BindView(R.id.shop_recycler_view)
	RecyclerView shopRecyclerView;
	@BindView(R.id.swipe_refresh)
	SwipeRefreshLayout  swipeRefresh;
	@BindView(R.id.toolbar)
    Toolbar toolbar;

	/**
	 * Sort code sent by loadGoodsWithOrg; nothing in this class changes it from its default.
	 */
	String sortType = "0";

	/**
	 * Backing list shared with the adapter; the loaders mutate it in place and then notify the
	 * adapter.
	 */
	List<IndexBean.CommendSpListBean> goodsList = new ArrayList<>();

	private HomeGoodsAdapter adapter;

	/**
	 * One-based page number; load-more bumps it before a request and a failed request rolls it
	 * back.
	 */
	int pageIndex = 1;

	/**
	 * Filled as strings from LocationHelper and null until a location arrives, so a load after a
	 * failed location sends no coordinates.
	 */
	private String longitude;
	private String latitude;
	/**
	 * A null value makes the next loader show a new dialog, while a non-null one is reused.
	 */
	private LoadingDialog loadingDialog;

	/**
	 * The Bundle is left empty, so searchWord, orgId and code all read back as null in init and this
	 * path always waits for location before loading.
	 */
	public static MoreGoodsFragment newInstance() {
		Bundle args = new Bundle();
		MoreGoodsFragment fragment = new MoreGoodsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private String searchWord;
    private String orgId;
    private String code;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	/**
	 * Sets the toolbar title text as a side effect of handing back the toolbar.
	 */
	@Override
    public Toolbar getToolbar() {
	    String tip = "热销商品";
        mTvTitle.setText(tip);
        return toolbar;
    }

	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_more_goods;
	}

	@Override
	protected void initData() {
        // orgId is read from the arguments in init, so init must already have run when this check
        // happens.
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
				// Example: with pages 1 and 2 shown, this asks for page 3; if that fails, onError
				// puts pageIndex back to 2 so the next load-more retries page 3.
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
				// The position indexes goodsList directly because the adapter was built on this
				// same list.
				IndexBean.CommendSpListBean bean = goodsList.get(position);
				Navigator.getInstance().startActivity(new Intent(context, GoodsDetailsActivity.class)
						.putExtra("dpspid",bean.dpspid));
			}
		});
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// A missing key reads back as null, which selects the location path in initData.
		searchWord = getArguments().getString("bean");
        orgId = getArguments().getString("orgid");
        code = getArguments().getString("code");

		swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent));
		swipeRefresh.setOnRefreshListener(this);
		shopRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		shopRecyclerView.addItemDecoration(new LinearDividerItemDecoration(context, LinearDividerItemDecoration.VERTICAL));
		shopRecyclerView.setHasFixedSize(true);
	}

	@Override
	protected void successLocation() {
		super.successLocation();

		// The received location is stored as strings, and the list restarts at page 1 with a fresh
		// loading dialog.
		LocationHelper.start(context, new LocationHelper.LocationCallback() {
			@Override
			public void onLocationReceived(double longitude, double latitude, String province, String city, String district, String addressDetail) {
				MoreGoodsFragment.this.longitude = String.valueOf(longitude);
				MoreGoodsFragment.this.latitude = String.valueOf(latitude);
				pageIndex =1;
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
		// Without a location the goods are loaded without coordinates.
		loadGoods(sortType, searchWord);
	}


	/**
	 * Requests page pageIndex with a page size of 10 and the coordinates stored by
	 * successLocation.
	 */
	public void loadGoods(String sort, String searchWord) {

		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
		}

		compositeDisposable.add(RetrofitClient.getApiService()
				.getMoreRxsp(pageIndex, 10, longitude, latitude)
				.compose(new SimpleTransFormer<>(new ArrayList<>()))
				.subscribeWith(new DisposableWrapper<List<IndexBean.CommendSpListBean>>(loadingDialog) {
					@Override
					public void onNext(List<IndexBean.CommendSpListBean> goods) {
						handleGoods(goods);
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// Only pages after the first roll back, so pageIndex never drops below 1.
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
						// Page 1 replaces whatever is shown; later pages append.
						if (pageIndex == 1) {
							goodsList.clear();
						}

						// An empty page marks the end of paging; otherwise the page is appended
						// and load-more is marked complete.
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
	 * Org-scoped search sends sort, page, keyword, orgId and code, together with the coordinates
	 * held in HomeFragment's static fields rather than the ones fetched here.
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

		// Resets to page 1 and empties the shared list before reloading, so stale rows disappear
		// at once.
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
