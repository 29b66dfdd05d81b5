/*
 * Shows a home screen with an image carousel, a shop count, four sort tabs and a paged,
 * pull-to-refresh list of shops loaded for the device's location. Location comes in through the
 * permission checks to successLocation, whose callback stores the coordinates and calls loadGoods.
 * Tab changes, refreshes and load-more all reuse loadGoods through the shared page and sortType
 * fields. loadGoods fills goodsList and notifies the adapter. Scan results come back through
 * onActivityResult under request code 901 and are sent, by their content, to the search, login or
 * shop detail screens.
 */
package com.melvotia.lpt.ui.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.home.DragenShopAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.BannerList;
import com.melvotia.lpt.data.model.DragonBean;
import com.melvotia.lpt.ui.activity.details.ShopDetailsActivity;
import com.melvotia.lpt.ui.activity.home.NewCaptureActivity;
import com.melvotia.lpt.ui.activity.login.LoginActivity;
import com.melvotia.lpt.ui.activity.search.SearchActivity;
import com.melvotia.lpt.ui.view.AppDialog;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.LocationHelper;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.NetworkUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the refresh listener in init, so a pull gesture on swipeRefresh calls onRefresh.
 */
public class HomeFragment2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static boolean initialized = false;

    @BindView(R.id.goods_recycler_view)//商品显示
    RecyclerView goodsRecyclerView;
    @BindView(R.id.search)//搜索
    TextView search;
    @BindView(R.id.swipe_refresh)//刷新
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.banner)//轮播
    BGABanner banner;
    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.q_r_code_search_layout)//扫码搜索
    LinearLayout qRCodeSearchLayout;
    @BindView(R.id.q_r_code)
    ImageView qRCode;
    @BindView(R.id.tv_dp_cnt)
    TextView tvDpCnt;

    /**
     * Sort key sent with each goods request. Tab 0 sets it to an empty string and tabs 1 to 3 set
     * it to "1" to "3". It stays null until onTabSelected handles a tab change.
     */
    private String sortType;

    private Dialog networkDialog;
    private DragenShopAdapter goodsAdapter;
    private LoadingDialog loadingDialog;

    /**
     * One-based page index for the goods request. Refresh, tab changes and each location fix reset
     * it to 1, and the load-more listener increments it. showGoods treats page 1 as a replacement
     * of the list rather than an append.
     */
    private int page = 1;
    /**
     * Coordinates kept as strings. Both stay null until the first location fix, so any load
     * started earlier sends null for them.
     */
    private String latitude;
    private String longitude;

    /**
     * Shop rows shown by goodsAdapter. showGoods clears or appends to it, and the item click
     * handler reads from it by adapter position.
     */
    List<DragonBean> goodsList = new ArrayList<>();
    /**
     * Carousel items. initBannerData fills this with three fixed images, and initData hands the
     * same list to the banner.
     */
    List<BannerList.NewsListBean> bannerList = new ArrayList<>();
    boolean loaded = false;

    public static String commodityUrl = "http://shop.example/front/front/commodity_one.html?videoId=";

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static HomeFragment2 newInstance() {
        Bundle bundle = new Bundle();
        HomeFragment2 fragment = new HomeFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // Starts location directly when both permissions are already held. Otherwise it raises a
        // permission prompt, and the answer arrives in onRequestPermissionsResult.
        requestLocationPermissions();//定位

        //轮播图显示
        banner.setAdapter(new BGABanner.Adapter<ImageView, BannerList.NewsListBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView view, BannerList.NewsListBean model, int position) {
                // Each carousel page loads model.logoUrl into its ImageView, with the launcher
                // icon as the fallback resource.
                ImageLoader.load(context, model.logoUrl, view, R.mipmap.ic_launcher_round);
            }
        });

        //轮播点击回调
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                // A carousel click only logs the image address; no screen is opened.
                Log.d("ContentValues", "onBannerItemClick: " + ((BannerList.NewsListBean) model).logoUrl);

            }
        });

        // Binds bannerList with item_home_banner as each page's layout and no tip texts.
        banner.setData(R.layout.item_home_banner, bannerList, null);


        /**
         * 商品适配器
         */
        goodsAdapter = new DragenShopAdapter(goodsList);
        // The adapter renders goodsList. showGoods later turns its load-more on or off depending
        // on how many items a page returned.
        goodsRecyclerView.setAdapter(goodsAdapter);
        //点击进入详情
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // Reads the clicked row from goodsList by position and opens its shop details,
               // passing the row's orgid under the "orgid" extra.
               final DragonBean shop = goodsList.get(position);
                Navigator.getInstance().startActivity(new Intent(context, ShopDetailsActivity.class).putExtra("orgid",shop.orgid));

            }
        });

        /**
         * 标签
         */
        tabLayout.addTab(tabLayout.newTab().setText("综合排序"));
        tabLayout.addTab(tabLayout.newTab().setText("附近"));
        tabLayout.addTab(tabLayout.newTab().setText("销量优先"));
        tabLayout.addTab(tabLayout.newTab().setText("促销优先"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tap = tab.getPosition();
                // selectedTab starts at 0, so choosing the first tab before any other causes no
                // reload. Picking a different tab resets page to 1, so showGoods replaces the list
                // instead of appending to it.
                if (tap!= selectedTab) {
                    selectedTab = tap;
                    page = 1;
                    // The cases differ only in the sortType they set, and each then loads page 1
                    // for the last known coordinates. Example: picking the third tab sets sortType
                    // "2" and requests page 1 with that key.
                    switch (tap) {
                        case 0:
                            sortType="";
                            loadGoods(latitude, longitude);
                            break;
                        case 1:
                            sortType="1";
                            loadGoods(latitude, longitude);
                            break;
                        case 2:
                            sortType="2";
                            loadGoods(latitude, longitude);
                            break;
                        case 3:
                            sortType="3";
                            loadGoods(latitude, longitude);
                            break;
                    }
                }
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
     * Position of the last tab handled by onTabSelected. Its default of 0 matches the first tab.
     */
    private int selectedTab;


    /**
     * Builds three carousel items with fixed image addresses, appends them to bannerList and then
     * requests the shop count. bannerList is never cleared here, so each further call appends
     * three more items.
     */
    public void initBannerData() {
        for (int i = 0; i < 3; i++) {
            BannerList.NewsListBean newList = new BannerList.NewsListBean();
            switch (i) {
                case 0:
                    newList.logoUrl = "http://203.0.113.10:8080/indexjpg/indexone.jpg";
                    break;
                case 1:
                    newList.logoUrl = "http://203.0.113.10:8080/indexjpg/indextwo.jpg";
                    break;
                case 2:
                    newList.logoUrl = "http://203.0.113.10:8080/indexjpg/indexthree.jpg";
                    break;
            }
            bannerList.add(newList);
        }
        loadShopCount();
    }

    private void loadShopCount() {

        // Fetches an Integer count, passing "0" as given. The subscription joins
        // compositeDisposable, which tracks it with the fragment's other requests.
        compositeDisposable.add(RetrofitClient.getApiService().getDpCount("0").compose(
                new SimpleTransFormer<>(Integer.class)).subscribeWith(new DisposableWrapper() {
            @Override
            public void onNext(Object response) {
                showShopCount((Integer) response);
            }

            public void showShopCount(Integer shopCount) {
                // Shows the count after a fixed label. Example: a response of 25 displays the
                // label followed by 25.
                tvDpCnt.setText("已入住商户数量：" + shopCount);
            }
        }));


    }




    @Override
    protected void init(Bundle savedInstanceState) {
        //初始化
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(this);
        //item分割线
        DividerItemDecoration decoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.custom_divider));
        goodsRecyclerView.addItemDecoration(decoration);

        initBannerData();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home2;
    }

    @OnClick({R.id.search, R.id.q_r_code})
    public void onClick(View view) {
        // Both bound views share this handler and are told apart by id. The scan icon opens the
        // scanner under request code 901, which onActivityResult matches.
        switch (view.getId()) {
            case R.id.search:
                Navigator.getInstance().startActivity(SearchActivity.class);
                break;
            case R.id.q_r_code:
                Navigator.getInstance().startActivityForResult(NewCaptureActivity.class, 901);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For scanner results, the extras carry the decoded text under RESULT_STRING and its kind
        // under RESULT_TYPE. A null intent or null extras does nothing.
        if (requestCode == 901) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String result = bundle.getString(NewCaptureActivity.RESULT_STRING);

                    // A barcode opens search with the decoded text as "goodsType" and an empty
                    // "orgid".
                    if (bundle.getInt(NewCaptureActivity.RESULT_TYPE) == NewCaptureActivity.RESULT_BARCODE) {
                        Navigator.getInstance().startActivity(new Intent(context, SearchActivity.class)
                                .putExtra("goodsType", result).putExtra("orgid",""));
                    } else if (bundle.getInt(NewCaptureActivity.RESULT_TYPE) == NewCaptureActivity.RESULT_QR_CODE) {
                        // QR text is matched by substring, and the id is taken by cutting off as
                        // many leading characters as the prefix has, so the prefix must start the
                        // text. Example: "dptgEwm#123" gives "123". A logged-in user gets a toast.
                        // Anyone else goes to login with that id as "generalizeId" and "login" set
                        // to "0".
                        if(result.contains("dptgEwm#")){
                            String ewmNumber =result.substring(8,result.length());
                            if (UserUtils.isLogin()) {
                                ToastUtils.show(context,
                                        "您已注册过，不需要重新注册。");
                            } else {
                                Navigator.getInstance().startActivity(new Intent(context, LoginActivity.class).putExtra("login", "0").putExtra("generalizeId", ewmNumber));
                            }
                        }else if(result.contains("dpEwm#")){
                            // Drops the six-character prefix, so "dpEwm#42" opens shop details
                            // with orgid "42".
                            String ewmNumber =result.substring(6,result.length());
                            Navigator.getInstance().startActivity(new Intent(context, ShopDetailsActivity.class).putExtra("orgid",ewmNumber));
                        }else if(result.contains("http")){
                               // The last two "/"-separated segments are joined as "#A#B".
                               // Example: text ending in "/A/B" sends "#A#B" to login as
                               // "generalizeId". Text containing either earlier prefix is handled
                               // above and never reaches this branch.
                               String [] ewmNumbers= result.split("/");
                              String wx =  ewmNumbers[ewmNumbers.length-2];
                              String ewm =  ewmNumbers[ewmNumbers.length-1];
                              String number="#"+wx+"#"+ewm;
                            Navigator.getInstance().startActivity(new Intent(context, LoginActivity.class).putExtra("login", "0").putExtra("generalizeId", number));
                        }
                    } else if (bundle.getInt(NewCaptureActivity.RESULT_TYPE) == NewCaptureActivity.RESULT_FAILED) {
                        // A failed scan only shows a toast.
                        ToastUtils.show(context, "无法识别");
                    }

                }
            }
        } else if (requestCode == 1340) {

            // After request 1340, location permissions are rechecked only while no goods have
            // loaded yet.
            if (goodsList.size() == 0) checkLocationPermissions();

        } else if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            if (UserUtils.isLogin()) {
            }
        } else {
            // Every other case, including request code 3 without RESULT_OK, falls through to a
            // location permission recheck.
            checkLocationPermissions();
        }

    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);

    }

    @Override
    public void onRefresh() {
        // Resets to the first page and empties the list before loading, so no stale rows show
        // while the request runs. When a pull gesture triggers this, swipeRefresh is already
        // refreshing, so loadGoods shows no loading dialog.
        page = 1;
        goodsList.clear();
        goodsAdapter.setNewData(goodsList);
        loadGoods(latitude, longitude);
    }

    @Override
    protected void successLocation() {
        super.successLocation();
        // Each fix stores the coordinates as strings and reloads page 1. A failed fix leaves the
        // coordinates and the list as they were.
        LocationHelper.start(context, new LocationHelper.LocationCallback() {
            @Override
            public void onLocationReceived(double lat, double lng, String province, String city, String district, String address) {
                latitude = String.valueOf(lat);
                longitude = String.valueOf(lng);
                page = 1;
                loadGoods(latitude,longitude);
            }

            @Override
            public void onLocationFailed() {

            }
        });
    }

    @Override
    protected void falureLocation() {
        super.falureLocation();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible, an empty list triggers a full refresh. With no
        // network connection, a hint dialog appears, and its button dismisses it through the
        // stored networkDialog reference.
        if (!hidden) {
            if (goodsList.size() <= 0) {
                onRefresh();
            }
            if (!NetworkUtils.isConnected(context))
                networkDialog = AppDialog.showLongHintDialog(Navigator.getInstance().getCurrentActivity(), "请打开网络连接"
                        , null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                networkDialog.dismiss();

                            }
                        });
        }

    }

    //请求定位权限
    public void requestLocationPermissions() {
        // Location starts at once only when both coarse and fine location are already granted.
        // Otherwise both are requested together under code 12, which onRequestPermissionsResult
        // matches.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            successLocation();
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 12);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Location starts only when both results, coarse then fine in request order, are granted;
        // any denial shows a toast. The superclass receives every result afterward, whatever the
        // code.
        if (requestCode == 12) {
            // 请求被中断时结果数组为空
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                successLocation();
            } else {
                ToastUtils.show(context, "未获取权限");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 获取商品
     */
    public void loadGoods(String latitude, String longitude) {
        // A loading dialog is shown only when no pull refresh is running and no dialog is already
        // showing, so repeated calls do not stack dialogs.
        if (!swipeRefresh.isRefreshing() && (loadingDialog == null || !loadingDialog.isShowing())) {
            loadingDialog = LoadingDialog.showLoading(getContext());
        }
        // Each call requests one page of 10 shops for the given coordinates, the current sortType
        // and the current page.
        compositeDisposable.add(RetrofitClient.getApiService().getDragonList(
                latitude, longitude,sortType, page, 10).compose(new SimpleTransFormer<>(DragonBean.class))
                .subscribeWith(
                        new DisposableWrapper() {
                            @Override
                            public void onNext(Object response) {
                                showGoods((List<DragonBean>) response);
                            }

                            public void showGoods(List<DragonBean> dragonBeanList) {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                // Page 1 replaces the list and later pages append to it. Example:
                                // 10 items on page 1 and then 4 on page 2 leave 14 rows.
                                if (page == 1){
                                    goodsList.clear();
                                }


                                // An empty page tells the adapter that load-more has ended.
                                if (dragonBeanList.size() > 0) {

                                    goodsList.addAll(dragonBeanList);
                                } else {
                                    goodsAdapter.loadMoreEnd(true);
                                }
                                // A page of 10 or more items keeps load-more enabled and registers
                                // the listener again. That listener advances page and fetches the
                                // next page with the stored coordinates. A shorter page turns
                                // load-more off, so 4 items on page 2 stop further loading.
                                if (dragonBeanList != null && dragonBeanList.size() >= 10) {
                                    goodsAdapter.setEnableLoadMore(true);
                                    goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                        @Override
                                        public void onLoadMoreRequested() {
                                            page = page + 1;
                                            loadGoods(HomeFragment2.this.latitude, HomeFragment2.this.longitude);
                                        }
                                    }, goodsRecyclerView);

                                } else {
                                    goodsAdapter.setEnableLoadMore(false);
                                }
                                // Ends the adapter's current load-more state and redraws every row
                                // from goodsList.
                                goodsAdapter.loadMoreComplete();
                                goodsAdapter.notifyDataSetChanged();

                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // Once DisposableWrapper signals the end of the request, this
                                // stops the swipe spinner and dismisses any loading dialog.
                                if (swipeRefresh.isRefreshing()) {
                                    swipeRefresh.setRefreshing(false);
                                }
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }

                        }));

    }


}
