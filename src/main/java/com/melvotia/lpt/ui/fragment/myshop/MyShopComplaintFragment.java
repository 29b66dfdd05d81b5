/*
 * Lists complaints for one organisation, one page at a time, using getSellerTs with
 * pull-to-refresh and the adapter's load-more footer. The organisation id arrives in the fragment
 * arguments under "orgid". page is the shared cursor: load-more raises it, refresh resets it to 1,
 * and loadComplaints reads it both for the request and to decide whether results replace or extend
 * the complaints list the adapter displays. Tapping a row opens its detail fragment and records
 * the current page, so that when initData runs again the list is not reloaded.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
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

public class MyShopComplaintFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.swipe_refresh)
  SwipeRefreshLayout swipeRefresh;
  @BindView(R.id.recycle_view)
  RecyclerView recycleView;

  List<ViewTsBean> complaints = new ArrayList<>();
  MyComplanAdapter adapter;
  /**
   * -1 means no detail has been opened yet, so the first initData always differs from page and
   * loads.
   */
  private int lastPageBeforeDetail = -1;
  int page = 1;
  private String orgId;

  public static MyShopComplaintFragment newInstance(String orgId){
    Bundle bundle = new Bundle();
    bundle.putString("orgid", orgId);
    MyShopComplaintFragment fragment = new MyShopComplaintFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public Toolbar getToolbar() {
    toolbarTitle.setText("投诉管理");
    return toolbar;
  }

  @Override
  protected void initData() {
    // Example: the user tapped a row while on page 2, so lastPageBeforeDetail is 2. When initData
    // runs again, page is still 2, and the rows already loaded are kept instead of being fetched
    // again from page 1.
    if (lastPageBeforeDetail != page) {
      page = 1;
      loadComplaints();
    }

    //初始化RecycleView
    adapter = new MyComplanAdapter(complaints);
    recycleView.setAdapter(adapter);
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // The page is raised before the request; onError lowers it again if the request fails.
        page = page + 1;
        loadComplaints();
      }
    }, recycleView);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        lastPageBeforeDetail = page;
        FragmentUtils.showFragment(R.id.container,
            MyShopComplanDetailsFragment.newInstance(complaints.get(position).tsid), getFragmentManager(), "投诉列表");
      }
    });

  }

  @Override
  protected void init(Bundle savedInstanceState) {
    orgId = getArguments().getString("orgid");
    swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent));
    swipeRefresh.setOnRefreshListener(this);
    recycleView.setHasFixedSize(true);
    recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.fragment_my_shop_complaint;
  }

  /**
   * 加载投诉列表
   */
  public void loadComplaints() {
    // Without an organisation id, no request is made and only the refresh spinner is stopped.
    if(!TextUtils.isEmpty(orgId)) {
      LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
      compositeDisposable.add(
          RetrofitClient.getApiService().getSellerTs(orgId,
              String.valueOf(page), "7")
              .compose(new SimpleTransFormer<>(new ArrayList<ViewTsBean>()))
              .subscribeWith(new DisposableWrapper(loadingDialog) {
                @Override
                public void onNext(Object o) {
                  showComplaints((List<ViewTsBean>) o);
                }

                public void showComplaints(List<ViewTsBean> s) {
                  // Page 1 replaces the list; later pages append to it.
                  if (page == 1) {
                    complaints.clear();
                  }
                  // An empty page ends paging so the footer stops asking for more. A non-empty
                  // page re-arms load-more.
                  if (s.size() > 0) {
                    complaints.addAll(s);
                    adapter.loadMoreComplete();
                  } else {
                    adapter.loadMoreEnd(true);
                  }
                  adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable e) {
                  super.onError(e);
                  // Rolls back the load-more increment so the next attempt asks for the same page.
                  // Page 1 is never lowered.
                  if (page > 1) {
                    page = page - 1;
                  }
                  adapter.loadMoreFail();
                  adapter.notifyDataSetChanged();
                }

                @Override
                public void onFinish() {
                  super.onFinish();
                  // Stops the pull-to-refresh spinner when the wrapper reports that the request
                  // has finished.
                  swipeRefresh.setRefreshing(false);
                }
              }));
    }else{
      swipeRefresh.setRefreshing(false);
    }

  }

  @Override
  public void onRefresh() {
    // The list is emptied and handed back to the adapter before reloading, so stale rows disappear
    // at once and the page-1 response fills the same list.
    page = 1;
    complaints.clear();
    adapter.setNewData(complaints);
    loadComplaints();
  }
}
