/*
 * Lists shops near the device and lets the user scan a code to open a search, a shop or a
 * promotion flow. init requests location permission and sets up the list and pull-to-refresh.
 * successLocation gets a fix, stores it as strings and loads shops, and later refreshes reuse
 * those stored coordinates. Each load replaces the contents of shops, the list handed to the
 * adapter in initData, and stops the refresh spinner. Scan results return through onActivityResult
 * under request code 902, the same code onViewClicked starts with.
 */
package com.melvotia.lpt.ui.fragment.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.melvotia.lpt.adapter.home.HomeShopAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.IndexBean;
import com.melvotia.lpt.ui.activity.details.ShopDetailsActivity;
import com.melvotia.lpt.ui.activity.home.NewCaptureActivity;
import com.melvotia.lpt.ui.activity.login.LoginActivity;
import com.melvotia.lpt.ui.activity.search.SearchActivity;
import com.melvotia.lpt.ui.view.AppDialog;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.itemdecoration.LinearDividerItemDecoration;
import com.melvotia.lpt.utils.LocationHelper;
import com.melvotia.lpt.utils.NetworkUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class NearFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.near_shop)
    RecyclerView nearShop;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.q_r_code)
    ImageView qRCode;
    private HomeShopAdapter shopAdapter;
    /**
     * The list backing the adapter. It is changed in place, never replaced, and the click handler
     * reads the tapped shop from it by position.
     */
    List<IndexBean.HotOrgListBean> shops = new ArrayList<>();
    /**
     * Last fix as strings. Both stay null until the first location arrives, so a refresh before
     * then sends null coordinates.
     */
    private String latitude;
    private String longitude;
    private LoadingDialog loadingDialog;
    private Dialog dialog;

    @Override
    public Toolbar getToolbar() {
        toolbarTitle.setText("附近");
        return toolbar;
    }

    @Override
    protected void initData() {
        shopAdapter = new HomeShopAdapter(shops);
        nearShop.setAdapter(shopAdapter);
        shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String orgid = shops.get(position).orgid;
                Navigator.getInstance().startActivity(new Intent(context, ShopDetailsActivity.class).putExtra("orgid", orgid));
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        checkLocationPermissions();
        StatusBarUtils.adjustToolbarForStatusBar(toolbar);
        nearShop.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        nearShop.setHasFixedSize(true);
        RecyclerView.ItemDecoration decoration = new LinearDividerItemDecoration(context, LinearDividerItemDecoration.VERTICAL);
        nearShop.addItemDecoration(decoration);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void successLocation() {
        super.successLocation();
        LocationHelper.start(context, new LocationHelper.LocationCallback() {
            @Override
            public void onLocationReceived(double lat, double lng, String province, String city, String district, String street) {
                // The coordinates are kept for onRefresh, and the loading dialog shown here is
                // passed to the load's DisposableWrapper.
                latitude = String.valueOf(lat);
                longitude = String.valueOf(lng);
                loadingDialog = LoadingDialog.showLoading(context);
                loadNearbyShops(latitude, longitude);
            }

            @Override
            public void onLocationFailed() {

            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_near;
    }

    @Override
    public void onRefresh() {
        // Reuses the last stored fix instead of asking for a new location.
        loadNearbyShops(latitude, longitude);
    }

    public void loadNearbyShops(String latitude, String longitude) {
        compositeDisposable.add(RetrofitClient.getApiService()
                .getNearOrg(latitude, longitude)
                .compose(new SimpleTransFormer<>(List.class))
                .subscribeWith(new DisposableWrapper(loadingDialog) {
                    @Override
                    public void onNext(Object object) {
                        List<IndexBean.HotOrgListBean> list = (List<IndexBean.HotOrgListBean>) object;
                        updateShopList(list);
                    }

                    public void updateShopList(List<IndexBean.HotOrgListBean> list) {
                        swipeRefresh.setRefreshing(false);
                        // A null list leaves the previous shops on screen. The spinner stops
                        // either way, and onFinish stops it again.
                        if (list != null) {
                            shops.clear();
                            shops.addAll(list);
                            shopAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        swipeRefresh.setRefreshing(false);
                    }
                })
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 902 is the request code used by onViewClicked for the scanner.
            case 902:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String qR = bundle.getString(NewCaptureActivity.RESULT_STRING);
                        // A barcode opens SearchActivity with the raw code as goodsType and an
                        // empty orgid.
                        if (bundle.getInt(NewCaptureActivity.RESULT_TYPE) == NewCaptureActivity.RESULT_BARCODE) {//商品ewm
                            Navigator.getInstance().startActivity(new Intent(context, SearchActivity.class).putExtra("goodsType", qR).putExtra("orgid", ""));
                        } else if (bundle.getInt(NewCaptureActivity.RESULT_TYPE) == NewCaptureActivity.RESULT_QR_CODE) {//店铺或推广ewm
                            // Both markers are matched with contains but cut as fixed-length
                            // prefixes: 8 characters for dptgEwm# and 6 for dpEwm#. So "dptgEwm#7"
                            // yields generalizeId "7" with login "0", and "dpEwm#42" yields orgid
                            // "42" with login "1". Other QR text is ignored.
                            if (qR.contains("dptgEwm#")) {//店铺推广ewm
                                String id = qR.substring(8, qR.length());
                                Navigator.getInstance().startActivity(new Intent(context, LoginActivity.class).putExtra("login", "0").putExtra("generalizeId", id));
                            } else if (qR.contains("dpEwm#")) {//店铺ewm
                                String orgid = qR.substring(6, qR.length());
                                Navigator.getInstance().startActivity(new Intent(context, LoginActivity.class).putExtra("login", "1").putExtra("orgid", orgid));
                            }
                        } else if (bundle.getInt(NewCaptureActivity.RESULT_TYPE) == NewCaptureActivity.RESULT_FAILED) {//无法识别
                            ToastUtils.show(context, "无法识别");
                        }
                    }
                }
                break;
        }
    }

    @OnClick(R.id.q_r_code)
    public void onViewClicked() {
        Navigator.getInstance().startActivityForResult(NewCaptureActivity.class, 902);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When the tab is shown again with an empty list, the location check runs again; a
            // filled list is kept as it is.
            if (shops.size() <= 0) {
                checkLocationPermissions();

            }
            // Only a missing connection acts here, by showing a hint dialog on the current
            // activity that its button closes.
            if (NetworkUtils.isConnected(context) == true) {
            } else {
                dialog = AppDialog.showLongHintDialog(Navigator.getInstance().getCurrentActivity(), "请打开网络连接", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }
}
