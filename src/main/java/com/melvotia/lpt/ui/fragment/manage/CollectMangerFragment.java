/*
 * Shows the user's collected shops and goods as a paged list split by tabs, and lets the user
 * remove entries or move a single flag (fi_mrdp) between them. A location lookup runs first, and
 * both its success and its failure end in loadCollects, which fetches one page for the current
 * tabType and page. Tab switches, pull-to-refresh, removals and flag changes reset page to 1,
 * clear collectList and reload, while load-more increments page and appends. collectList is given
 * to the adapter, and each change is followed by setNewData or notifyDataSetChanged.
 */
package com.melvotia.lpt.ui.fragment.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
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
import com.melvotia.lpt.adapter.manage.CollectMangerShopAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.CollectMangeBean;
import com.melvotia.lpt.data.model.SimpleString;
import com.melvotia.lpt.ui.activity.details.GoodsDetailsActivity;
import com.melvotia.lpt.ui.activity.details.ShopDetailsActivity;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.LocationHelper;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

public class CollectMangerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CollectMangerShopAdapter.CheckChangeListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * Coordinates are stored as strings and stay null until a location arrives, so a failed lookup
     * sends them as null.
     */
    private String longitude;
    private String latitude;


    /**
     * Collect type sent with each request and set by selectTab; it is 0 before any tab is chosen.
     */
    int tabType;
    /**
     * A 1-based page number; a reply for page 1 replaces collectList instead of appending to it.
     */
    int page = 1;
    List<CollectMangeBean> collectList = new ArrayList<>();
    CollectMangerShopAdapter shopAdapter;
    /**
     * Stays null until a location arrives, so loads started before then give the subscriber a null
     * dialog.
     */
    private LoadingDialog loadingDialog;

    public static CollectMangerFragment newInstance() {
        Bundle args = new Bundle();

        CollectMangerFragment fragment = new CollectMangerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Toolbar getToolbar() {
        // The title is set each time the toolbar is requested.
        toolbarTitle.setText("收藏管理");
        return toolbar;
    }

    @Override
    protected void initData() {
        // successLocation and falureLocation below both call loadCollects, so the first page load
        // follows the location outcome rather than this method.
        checkLocationPermissions();
        shopAdapter = new CollectMangerShopAdapter(collectList);
        shopAdapter.setCheckListener(this);
        recycleView.setAdapter(shopAdapter);

        shopAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request; on failure it is rolled back, so the next
                // load-more asks for the same page again.
                page++;
                loadCollects();
            }
        }, recycleView);

        shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 0 rows open the shop by orgid, and type 1 rows open the goods item by
                // dpspid; any other type does nothing.
                switch (adapter.getItemViewType(position)) {
                    case 0:
                        Navigator.getInstance().startActivity(new Intent(context, ShopDetailsActivity.class)
                                .putExtra("orgid", collectList.get(position).orgid));
                        break;
                    case 1:
                        Navigator.getInstance().startActivity(new Intent(context, GoodsDetailsActivity.class)
                                .putExtra("dpspid", collectList.get(position).dpspid));
                        break;
                }

            }
        });

        shopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int type = adapter.getItemViewType(position);
                int id = view.getId();
                CollectMangeBean bean = collectList.get(position);
                // Both row types treat the remove button the same way; the list reloads only when
                // clearCollects gets the server's reply.
                switch (type) {
                    case 0:
                        if (id == R.id.remove_collect) {
                            clearCollects(bean.scid);
                        }
                        break;
                    case 1:
                        if (id == R.id.remove_collect) {
                            clearCollects(bean.scid);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycleView.setHasFixedSize(true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent));
        swipeRefresh.setOnRefreshListener(this);
    }

    /**
     * Example: tab 1 sends tabType 2 and tab 2 sends 1. Any other position leaves tabType
     * unchanged, but the list is still reset to page 1 and reloaded.
     */
    public void selectTab(int position) {
        // Map the tab position to the collect type sent to the server
        switch (position) {
            case 0:
                tabType = 0;
                break;
            case 1:
                tabType = 2;
                break;
            case 2:
                tabType = 1;
                break;
        }
        page = 1;
        // Clearing before setNewData empties the screen at once, so rows from the previous tab are
        // not shown while the request runs.
        collectList.clear();
        shopAdapter.setNewData(collectList);
        loadCollects();
    }

    public void loadCollects() {
        // longitude and latitude may be null here, as they are until a location arrives.
        compositeDisposable.add(
                RetrofitClient.getApiService().listCollections(String.valueOf(tabType), String.valueOf(page), "7", "", "", longitude, latitude)
                        .compose(new SimpleTransFormer<>(CollectMangeBean.class))
                        .subscribeWith(new DisposableWrapper<List<CollectMangeBean>>(loadingDialog) {

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (page > 1) {
                                    page--;
                                }
                                shopAdapter.loadMoreFail();
                            }

                            @Override
                            public void onNext(List<CollectMangeBean> lists) {
                                // A page-1 reply always replaces whatever the list holds.
                                if (page == 1) {
                                    collectList.clear();
                                }
                                // An empty page calls loadMoreEnd(true) to end loading in the
                                // adapter; a non-empty one completes the load-more state before
                                // appending.
                                if (lists.size() > 0) {
                                    shopAdapter.loadMoreComplete();
                                    collectList.addAll(lists);
                                } else {
                                    shopAdapter.loadMoreEnd(true);
                                }
                                shopAdapter.notifyDataSetChanged();

                            }

                            @Override
                            public void onFinish() {
                                // Stops the pull-to-refresh spinner once the request finishes.
                                super.onFinish();
                                swipeRefresh.setRefreshing(false);
                            }
                        })
        );
    }

    @Override
    protected void successLocation() {
        super.successLocation();

        // LocationHelper reports either a failure, which goes to falureLocation so the list still
        // loads, or coordinates.
        LocationHelper.start(context, new LocationHelper.LocationCallback() {
            @Override
            public void onLocationFailed() {
                falureLocation();
            }

            @Override
            public void onLocationReceived(double latitude, double longitude, String countryName, String cityName, String adcode, String address) {
                CollectMangerFragment.this.latitude = String.valueOf(latitude);
                CollectMangerFragment.this.longitude = String.valueOf(longitude);
                // The dialog is created here, so only this load and later ones receive it.
                loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
                // The first list load waits for the location lookup.
                loadCollects();
            }
        });
    }

    @Override
    protected void falureLocation() {
        super.falureLocation();
        // Without a location the favourites are loaded without coordinates.
        loadCollects();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_collect_manger;
    }

    @Override
    public void onRefresh() {
        // The same reset as selectTab, but it keeps the current tabType.
        collectList.clear();
        shopAdapter.setNewData(collectList);
        page = 1;
        loadCollects();
    }


    /**
     * Sets the flag of scid to status; isSelect decides whether a successful reply reloads from
     * page 1.
     */
    public void updateCollect(String scid, String status, boolean isSelect) {
        compositeDisposable.add(
                RetrofitClient.getApiService().setDefaultDp(scid, status)
                        .compose(new SimpleTransFormer<>(String.class))
                        .subscribeWith(new DisposableWrapper<String>() {
                            @Override
                            public void onNext(String entity) {
                                if (isSelect) {
                                    page = 1;
                                    collectList.clear();
                                    shopAdapter.setNewData(collectList);
                                    loadCollects();
                                }
                            }
                        })
        );
    }

    /**
     * Deletes a collect by scid and, once the server confirms, reloads from page 1 so the removed
     * row disappears.
     */
    public void clearCollects(String scid) {
        compositeDisposable.add(
                RetrofitClient.getApiService().delSc(scid)
                        .compose(new SimpleTransFormer<>(SimpleString.class))
                        .subscribeWith(new DisposableWrapper<SimpleString>() {
                            @Override
                            public void onNext(SimpleString entity) {
                                page = 1;
                                collectList.clear();
                                shopAdapter.setNewData(collectList);
                                loadCollects();
                            }
                        })
        );
    }

    @Override
    public void onCheckChanged(boolean isChecked, int position) {
        CollectMangeBean bean = collectList.get(position);

        // Checking an item that already has the flag sends nothing.
        if (!isChecked && bean.fi_mrdp == 1) {
            updateCollect(bean.scid, "0", true);
        }

        // Only one item keeps the flag: clear the previous one before setting the new one
        if (isChecked && bean.fi_mrdp == 0) {
            // Every flagged item is cleared, not just the first, with isSelect false so only the
            // new item's request reloads the list.
            for (CollectMangeBean other : collectList) {
                if (other.fi_mrdp == 1) {
                    updateCollect(other.scid, "0", false);
                }
            }
            updateCollect(bean.scid, "1", true);
        }
    }
}
