/*
 * Shows a shop's goods as a paged list filtered by sale status, with search and pull-to-refresh.
 * Per-item actions put goods on or off sale, mark them recommended or not, and open them for
 * editing. goodsList is the single list the adapter displays, and loadGoods fills it using the
 * shared paging state pageIndex, queryStatus, lastQueryStatus and keyword. Tab changes, refresh,
 * search and a successful edit all reset pageIndex to 1 before calling loadGoods, while the
 * adapter's load-more hook advances it. Status actions go through updateGoodsStatus, which patches
 * or removes the item in place instead of reloading.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.myshop.GoodsMaintainAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.GoodsQueryBean;
import com.melvotia.lpt.ui.activity.manage.GoodsPostActivity;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 商品维护
 */

public class GoodsMaintainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tab_layout)
  TabLayout tabLayout;
  @BindView(R.id.recycle_view)
  RecyclerView recycleView;
  @BindView(R.id.btn_search)
  TextView mTvSearch;
  @BindView(R.id.et_search)
  EditText edtInput;
  @BindView(R.id.ll_search)
  LinearLayout llSearch;


  /**
   * Read from the "orgid" argument in init and sent with every goods query; newInstance and init
   * must use the same key.
   */
  private String orgId;
  /**
   * The adapter is built over this list and is handed it again through setNewData, so clearing or
   * adding here changes what is shown once the adapter is notified.
   */
  List<GoodsQueryBean> goodsList = new ArrayList<>();

  @BindView(R.id.swipe_refresh)
  SwipeRefreshLayout swipeRefresh;

  public static GoodsMaintainFragment newInstance(String orgId) {
    Bundle args = new Bundle();
    args.putString("orgid", orgId);
    GoodsMaintainFragment fragment = new GoodsMaintainFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private GoodsMaintainAdapter adapter;
  /**
   * Tab 0 sets 3, which loadGoods sends as an empty status; tabs 1 and 2 set 1 and 0, which are
   * sent as "1" and "0".
   */
  int queryStatus = 3;
  int pageIndex = 1;
  /**
   * The status of the last successful load; a response for a different status replaces the list
   * instead of being appended.
   */
  int lastQueryStatus = 0;
  /**
   * Null until the first search and set only by the search button. The last search term therefore
   * also applies to later tab changes, refreshes and page loads.
   */
  private String keyword;

  @Override
  public Toolbar getToolbar() {
    toolbarTitle.setText("商品维护");
    return toolbar;
  }

  @Override
  protected void initData() {

    loadGoods();
    adapter = new GoodsMaintainAdapter(goodsList);
    recycleView.setAdapter(adapter);
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes goodsList directly, which works because the adapter shows this same
        // list.
        GoodsQueryBean data = goodsList.get(position);
        switch (view.getId()) {
          case R.id.up:
            //存在商品图片时  上架
            if (data.if_sj != null && data.if_sj.equals("0") && data.tpdzList != null && data.tpdzList.size() <= 0) {
              ToastUtils.show(context, "请先上传商品图片");
            } else if (data.if_sj != null && data.tpdzList != null && data.tpdzList.size() > 0) {
              updateGoodsStatus(data.dpspid, data.if_sj.equals("0") ? "1" : "0", data.if_tj, data, 0);
            } else if (data.if_sj != null && data.if_sj.equals("1")) {
              updateGoodsStatus(data.dpspid, "0", data.if_tj, data, 0);
            }

            break;
          case R.id.edit:

            // A null if_sj is treated as not editable. Request code 21 is matched in onActivityResult to reload
            // the list.
            if ("0".equals(data.if_sj))
              startActivityForResult(new Intent(context, GoodsPostActivity.class)
                      .putExtra("GoodsQueryBean", (Parcelable) data), 21);
            else
              ToastUtils.show(context, "上架商品不可编辑");
            break;
          case R.id.remove:
            // Remove and recommend keep the current if_sj and set if_tj to "0" or "1"; type 1
            // tells the callback to update only if_tj.
            updateGoodsStatus(data.dpspid, data.if_sj, "0", data, 1);
            break;
          case R.id.recommend:
            updateGoodsStatus(data.dpspid, data.if_sj, "1", data, 1);
            break;

        }
      }
    });
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // Incremented before the request; onError undoes it so the next load after a
        // failure asks for the same page again.
        pageIndex++;
        loadGoods();
      }
    }, recycleView);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      }
    });

  }

  @Override
  protected void init(Bundle instance) {
    orgId = getArguments().getString("orgid");
    swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent));
    swipeRefresh.setOnRefreshListener(this);
    recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    recycleView.setHasFixedSize(true);
    // Each tab position maps to a status, then the list resets to page 1, empties and reloads;
    // positions other than 0 to 2 keep the previous status.
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {

        switch (tab.getPosition()) {
          case 0:
            queryStatus = 3;
            break;
          case 1:
            queryStatus = 1;
            break;
          case 2:
            queryStatus = 0;
            break;
        }
        pageIndex = 1;
        goodsList.clear();
        adapter.setNewData(goodsList);
        loadGoods();

      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.fragment_goods_maintain;
  }

  /**
   * 商品维护分页加载
   */
  public void loadGoods() {

    LoadingDialog dialog = LoadingDialog.showLoadingWithMessage(context, "");
    // Status, orgId, pageIndex and keyword are sent as strings. For example, tab 1 on page 2 sends
    // status "1" and page "2".
    compositeDisposable.add(RetrofitClient.getApiService().queryGoods(
            queryStatus == 3 ? "" : String.valueOf(queryStatus),
            "", "", orgId,
            String.valueOf(pageIndex), "7", keyword)
            .compose(new SimpleTransFormer<>(new ArrayList<GoodsQueryBean>()))
            .subscribeWith(new DisposableWrapper<List<GoodsQueryBean>>(dialog) {
              @Override
              public void onNext(List<GoodsQueryBean> data) {
                onGoodsLoaded(data);
              }

              public void onGoodsLoaded(List<GoodsQueryBean> data) {

                // The list is replaced on page 1 or when the status changed since the last load,
                // and appended to otherwise. Page 2 of the same tab appends, while page 1 of a
                // newly chosen tab starts fresh.
                if (lastQueryStatus != queryStatus || pageIndex == 1)
                  goodsList.clear();

                // An empty page tells the adapter there is nothing more to load; nothing is
                // appended, though the list may already have been cleared above.
                if (data.size() > 0) {
                  adapter.loadMoreComplete();
                  goodsList.addAll(data);
                } else
                  adapter.loadMoreEnd(true);
                lastQueryStatus = queryStatus;
                adapter.notifyDataSetChanged();

              }

              @Override
              public void onError(Throwable throwable) {
                super.onError(throwable);
                if (pageIndex > 1)
                  pageIndex--;
                // Marks the load-more footer as failed; items already in the list stay.
                adapter.loadMoreFail();
                adapter.notifyDataSetChanged();

              }

              @Override
              public void onFinish() {
                super.onFinish();
                // Stops the pull-to-refresh spinner after the request, including loads that were
                // not started by a pull.
                swipeRefresh.setRefreshing(false);
              }
            }));

  }


  @OnClick(R.id.btn_search)
  public void onViewClicked(View view) {

    // A search starts again from page 1, so its results replace the list.
    pageIndex = 1;
    keyword = edtInput.getText().toString();
    loadGoods();

  }

  /**
   * 更新商品状态
   *
   * @param ifSj  是否上架
   * @param ifJr  是否推荐
   */
  public void updateGoodsStatus(String goodsId, String ifSj, String ifJr, GoodsQueryBean bean, int type) {

    LoadingDialog dialog = LoadingDialog.showLoadingWithMessage(context, "");
    // Both flags are sent on every call, so a change to one passes the other through unchanged
    // from the caller.
    compositeDisposable.add(RetrofitClient.getApiService().updateSaleStatus(ifSj, ifJr, goodsId)
            .compose(new SimpleTransFormer<>(new ArrayList<GoodsQueryBean>()))
            .subscribeWith(new DisposableWrapper<List<GoodsQueryBean>>(dialog) {
              @Override
              public void onNext(List<GoodsQueryBean> data) {
                onStatusUpdated(data);
              }

              public void onStatusUpdated(List<GoodsQueryBean> data) {

                // Type 0 is an on/off-sale change. In the status tabs the item is removed from the
                // list; in the all-goods tab it stays, with if_sj set to the new value. Type 1
                // only updates if_tj, and any other type changes nothing but still notifies the
                // adapter.
                switch (type) {
                  case 0:
                    if (queryStatus != 3)
                      goodsList.remove(bean);
                    else
                      bean.if_sj = ifSj;
                    break;
                  case 1:
                    bean.if_tj = ifJr;
                    break;

                }
                adapter.notifyDataSetChanged();
              }
            }));

  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful return from the edit screen opened with code 21 reloads from page 1;
    // cancelling leaves the list as it was.
    if (resultCode == Activity.RESULT_OK && requestCode == 21) {

      pageIndex = 1;
      goodsList.clear();
      adapter.setNewData(goodsList);
      loadGoods();
    }
  }

  @Override
  public void onRefresh() {
    // A pull-to-refresh resets to page 1 and empties the list before reloading, keeping the
    // current tab and keyword.
    pageIndex = 1;
    goodsList.clear();
    adapter.setNewData(goodsList);
    loadGoods();
  }
}
