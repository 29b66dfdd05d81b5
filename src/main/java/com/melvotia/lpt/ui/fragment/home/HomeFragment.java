/*
 * Drives the home screen: it fills a banner, a category grid and lists of hot shops, recommended
 * goods and nearby shops from one index request keyed by the device's coordinates. Start-up
 * branches on login. A logged-in user first has their own shop looked up and, if one exists, is
 * sent to its details screen; with no login, no shop or a failed lookup, location permission is
 * checked, the location is fetched and the index is loaded. Coordinates are kept in static fields
 * so pull-to-refresh and re-showing the fragment reuse the last fix. Scan, login and shop-details
 * results come back through onActivityResult, which routes them by request code.
 */
package com.melvotia.lpt.ui.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.home.HomeClassifyAdapter;
import com.melvotia.lpt.adapter.home.HomeGoodsAdapter;
import com.melvotia.lpt.adapter.home.HomeNearByAdapter;
import com.melvotia.lpt.adapter.home.HomeShopAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.BannerList;
import com.melvotia.lpt.data.model.ClassifyBean;
import com.melvotia.lpt.data.model.IndexBean;
import com.melvotia.lpt.ui.activity.details.GoodsDetailsActivity;
import com.melvotia.lpt.ui.activity.details.ShopDetailsActivity;
import com.melvotia.lpt.ui.activity.home.HomeActivity;
import com.melvotia.lpt.ui.activity.home.MoreShopsActivity;
import com.melvotia.lpt.ui.activity.home.NewCaptureActivity;
import com.melvotia.lpt.ui.activity.home.SpecialGoodsActivity;
import com.melvotia.lpt.ui.activity.login.LoginActivity;
import com.melvotia.lpt.ui.activity.search.MoreGoodsActivity;
import com.melvotia.lpt.ui.activity.search.SearchActivity;
import com.melvotia.lpt.ui.activity.shoppingmall.ShoppingMallActivity;
import com.melvotia.lpt.ui.view.AppDialog;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.ui.view.ScrollViewChossesStareBar;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.LocationHelper;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.NetworkUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UserUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ScrollViewChossesStareBar.ScrollViewListener {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.goods_recycler_view)
    RecyclerView goodsRecyclerView;
    @BindView(R.id.shop_recycler_view)
    RecyclerView shopRecyclerView;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.scrollView)
    ScrollViewChossesStareBar scrollView;
    @BindView(R.id.classify_recycler_view)
    RecyclerView classifyRecyclerView;
    @BindView(R.id.recommend_near)
    RecyclerView nearRecycleView;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.q_r_code_search_layout)
    LinearLayout qRCodeSearchLayout;
    @BindView(R.id.q_r_code)
    ImageView qRCode;
    public static String videoUrl = "http://shop.example/front/front/commodity_one.html?videoId="; // 视频播放的网址

    /**
     * Static, so the last fix is shared by every instance of the fragment; until a fix arrives
     * both stay 0.0, and onRefresh or onHiddenChanged would then send those zeros to the index
     * request.
     */
    public static double latitude; // 纬度
    public static double longitude; // 经度
    private HomeShopAdapter shopAdapter;
    private HomeGoodsAdapter goodsAdapter;
    private HomeClassifyAdapter classifyAdapter;
    private HomeNearByAdapter nearByAdapter;
    /**
     * The click listeners read these lists by the clicked position, so they must hold the same
     * entries, in the same order, that the adapters display.
     */
    List<IndexBean.HotOrgListBean> hotShops = new ArrayList<>();
    List<IndexBean.HotOrgListBean> nearShops = new ArrayList<>();
    List<IndexBean.CommendSpListBean> recommendGoods = new ArrayList<>();
    List<ClassifyBean> classifies = new ArrayList<>();
    List<IndexBean> indexList = new ArrayList<>();
    List<BannerList.NewsListBean> bannerItems = new ArrayList<>();
    private static boolean loadingFlag = false;
    private LoadingDialog loadingDialog; // 加载动画
    private Dialog networkDialog; // 是否打开网络
    /**
     * Copied as a string straight from the index response; it starts at "0" so a header built
     * before any response shows a count of zero.
     */
    private String retailerAmount = "0"; // 入驻店铺的数量


    @Override
    protected void initData() {
        // A logged-in user gets the shop lookup first; the location flow only starts from there if
        // no shop is found or the lookup fails.
        if (UserUtils.isLogin()) {
            openUserShop();
        } else {
            ensureLocationPermission();
        }

        //广告轮播器
        banner.setAdapter(new BGABanner.Adapter<ImageView, BannerList.NewsListBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerList.NewsListBean model, int position) {
                ImageLoader.load(context, model.logoUrl, itemView, R.mipmap.ic_launcher_round);
            }
        });
        // A banner click only logs the tapped item's image URL; it opens nothing.
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                BannerList.NewsListBean newsListBean = (BannerList.NewsListBean) model;
                Log.d("ContentValues", "onBannerItemClick: " + newsListBean.logoUrl);
            }
        });
        shopAdapter = new HomeShopAdapter(hotShops);
        nearByAdapter = new HomeNearByAdapter(nearRecycleView);
        goodsAdapter = new HomeGoodsAdapter(recommendGoods);
        classifyAdapter = new HomeClassifyAdapter(classifies);

        // These titles must match the exact strings compared in createHeaderView, or the header
        // gets the fallback icon and no "more" link.
        shopAdapter.addHeaderView(createHeaderView("热销店铺"));
        goodsAdapter.addHeaderView(createHeaderView("热销商品"));

        shopAdapter.setOnItemClickListener((adapter, view, position) -> {
            String orgid = hotShops.get(position).orgid;
            Intent intent = new Intent(context, ShopDetailsActivity.class).putExtra("orgid", orgid);

            Navigator.getInstance().startActivity(intent);
        });

        goodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            IndexBean.CommendSpListBean listBean = recommendGoods.get(position);
            Intent intent = new Intent(context, GoodsDetailsActivity.class).putExtra("dpspid", listBean.dpspid);
            Navigator.getInstance().startActivity(intent);
        });

        // Positions follow the order loadClassifies builds: 0 is the first title (store icon) and
        // 1 the second (tehui icon); any other position does nothing.
        classifyAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (position) {
                case 0:
                    Navigator.getInstance().startActivity(ShoppingMallActivity.class);
                    break;
                case 1:
                    Intent intent = new Intent(context, SpecialGoodsActivity.class);
                    Navigator.getInstance().startActivity(intent);
                    break;

            }
        });

        goodsRecyclerView.setAdapter(goodsAdapter);
        shopRecyclerView.setAdapter(shopAdapter);
        nearRecycleView.setAdapter(nearByAdapter);
        classifyRecyclerView.setAdapter(classifyAdapter);
        // The banner gets the item layout and the bannerItems list as it stands at this call.
        banner.setData(R.layout.item_home_banner, bannerItems, null);
    }


    @NonNull
    private View createHeaderView(final String title) {
        final View headerRoot = LayoutInflater.from(context).inflate(R.layout.view_hot_shop_head, null);
        ImageView iconView = headerRoot.findViewById(R.id.iv_icon);
        ((TextView) headerRoot.findViewById(R.id.title)).setText(title);
        TextView moreView = headerRoot.findViewById(R.id.tv_more_shops);
        TextView msgView = headerRoot.findViewById(R.id.tv_msg);
        if ("热销店铺".equals(title)) {
            iconView.setBackgroundResource(R.drawable.ic_hot_sale);
            moreView.setVisibility(View.VISIBLE);
        } else if ("热销商品".equals(title)) {
            iconView.setBackgroundResource(R.drawable.hotshangpin);
            moreView.setVisibility(View.VISIBLE);
        } else {
            iconView.setBackgroundResource(R.drawable.fujin);
            moreView.setVisibility(View.GONE);
            // The count is baked into the text when the header is built, so a later change to
            // retailerAmount does not update it; with the initial value the text reads 已入住店铺数0.
            msgView.setText("已入住店铺数" + retailerAmount);
        }

        // Compares the same title again, so a header with any other title has a listener that does
        // nothing, as well as a hidden link.
        moreView.setOnClickListener(view -> {
            if ("热销店铺".equals(title)) {
                Navigator.getInstance().startActivity(MoreShopsActivity.class);
            } else if ("热销商品".equals(title)) {
                Navigator.getInstance().startActivity(MoreGoodsActivity.class);
            }
        });
        return headerRoot;
    }


    /**
     * Clears the list first so a repeated call does not duplicate entries. Title i is paired with
     * images[i], so the homeClassifyTitle array may hold at most two titles; a third would index
     * past the end of images.
     */
    public void loadClassifies() {
        classifies.clear();
        List<String> homeClassifyTitle = Arrays.asList(getResources().getStringArray(R.array.homeClassifyTitle));
        int[] images = {R.drawable.ic_store, R.drawable.ic_tehui};
        for (int i = 0; i < homeClassifyTitle.size(); i++) {
            ClassifyBean classifyBean = new ClassifyBean(images[i], homeClassifyTitle.get(i));
            classifies.add(classifyBean);
        }
    }

    /**
     * Unlike loadClassifies this does not clear bannerItems, so each call appends another three
     * entries, one image URL per loop index.
     */
    public void loadBanners() {

        for (int i = 0; i < 3; i++) {
            BannerList.NewsListBean newsList = new BannerList.NewsListBean();
            switch (i) {
                case 0:
                    newsList.logoUrl = "http://203.0.113.10:8080/indexjpg/indexone.jpg";
                    break;
                case 1:
                    newsList.logoUrl = "http://203.0.113.10:8080/indexjpg/indextwo.jpg";
                    break;
                case 2:
                    newsList.logoUrl = "http://203.0.113.10:8080/indexjpg/indexthree.jpg";
                    break;
            }
            bannerItems.add(newsList);
        }
    }

    @Override
    protected void init(Bundle savedInstance) {
        scrollView.setScrollViewListener(this);

        // Two columns, so the two category entries sit side by side in one row.
        classifyRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        classifyRecyclerView.setHasFixedSize(true);

        nearRecycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        nearRecycleView.setHasFixedSize(true);
        shopRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        shopRecyclerView.setHasFixedSize(true);

        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        goodsRecyclerView.setHasFixedSize(true);

        // With nested scrolling off, the lists do not scroll on their own and the outer scroll
        // view moves them together as one page.
        classifyRecyclerView.setNestedScrollingEnabled(false);
        shopRecyclerView.setNestedScrollingEnabled(false);
        nearRecycleView.setNestedScrollingEnabled(false);
        goodsRecyclerView.setNestedScrollingEnabled(false);
        swipeRefresh.setNestedScrollingEnabled(false);
        // Keeps the lists from taking focus, which could otherwise make the outer scroll view jump
        // to them when they are filled.
        classifyRecyclerView.setFocusable(false);
        nearRecycleView.setFocusable(false);
        shopRecyclerView.setFocusable(false);
        goodsRecyclerView.setFocusable(false);

        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(this);

        // One decoration instance is shared by the three vertical lists, giving them the same
        // custom divider.
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.custom_divider));
        shopRecyclerView.addItemDecoration(decoration);
        goodsRecyclerView.addItemDecoration(decoration);
        nearRecycleView.addItemDecoration(decoration);

        // Only local data is filled here; network data arrives later through the login or location
        // flow.
        loadBanners();
        loadClassifies();

    }

    @Override
    protected int getLayoutRes() {

        return R.layout.fragment_home;
    }


    @OnClick({R.id.search, R.id.q_r_code})
    public void onClick(View view) {
        switch (view.getId()) {
            // 商品搜索
            case R.id.search:
                Navigator.getInstance().startActivity(SearchActivity.class);
                break;
            // 二维码扫描
            case R.id.q_r_code:
                // Request code 901 is the one onActivityResult checks to read the scan result.
                Navigator.getInstance().startActivityForResult(NewCaptureActivity.class, 901);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan with no returned intent or no extras is ignored without any message.
        if (requestCode == 901) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                String qRUrl = bundle.getString(NewCaptureActivity.RESULT_STRING);
                // A barcode is handed to the search screen as a goods type, with an empty orgid.
                if (bundle.getInt(NewCaptureActivity.RESULT_TYPE) == NewCaptureActivity.RESULT_BARCODE) {
                    Navigator.getInstance().startActivity(new Intent(context, SearchActivity.class).putExtra("goodsType", qRUrl).putExtra("orgid", ""));
                } else if (bundle.getInt(NewCaptureActivity.RESULT_TYPE) == NewCaptureActivity.RESULT_QR_CODE) {
                    // 推广码：未登录时带推广码去注册
                    if (qRUrl.contains("dptgEwm#")) {
                        // Drops the first 8 characters, the length of the dptgEwm# marker; for
                        // example "dptgEwm#123" yields "123". This assumes the marker sits at the
                        // start, since contains() also matches it elsewhere.
                        String generalizeId = qRUrl.substring(8, qRUrl.length());
                        if (UserUtils.isLogin()) {
                            ToastUtils.show(context, "您已注册过，不需要重新注册。");
                        } else {
                            Navigator.getInstance().startActivity(new Intent(context, LoginActivity.class).putExtra("login", "0").putExtra("generalizeId", generalizeId));

                        }
                    }
                    // 店铺二维码：打开店铺详情
                    else if (qRUrl.contains("dpEwm#")) {
                        // Drops the 6-character dpEwm# marker; for example "dpEwm#42" gives orgid
                        // "42".
                        String orgid = qRUrl.substring(6, qRUrl.length());
                        Navigator.getInstance().startActivity(new Intent(context, ShopDetailsActivity.class).putExtra("orgid", orgid));
                    }
                    // 链接：取最后两段路径作为推广码
                    else if (qRUrl.contains("http")) {
                        String[] urlArray = qRUrl.split("/");
                        String lastUrlId = "#" + urlArray[urlArray.length - 2] + "#" + urlArray[urlArray.length - 1];
                        Navigator.getInstance().startActivity(new Intent(context, LoginActivity.class).putExtra("login", "0").putExtra("generalizeId", lastUrlId));
                    }
                } else if (bundle.getInt(NewCaptureActivity.RESULT_TYPE) == NewCaptureActivity.RESULT_FAILED) {
                    ToastUtils.show(context, "无法识别");
                }
            }
        } else if (requestCode == 1340) {
            if (recommendGoods.size() == 0 || hotShops.size() == 0) {
                checkLocationPermissions();
            }
        } else {
            // Only a successful return for REQUEST_LOGIN with a logged-in user reopens the user's
            // shop; every other unmatched result, cancelled ones included, goes back to the
            // location flow.
            if (resultCode == Activity.RESULT_OK && requestCode == HomeActivity.REQUEST_LOGIN) {
                if (UserUtils.isLogin()) {
                    openUserShop();
                }
            }else {
                checkLocationPermissions();
            }
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onRefresh() {
        // Refreshes with the last stored coordinates rather than requesting a new fix.
        loadHomeData(String.valueOf(latitude), String.valueOf(longitude));
    }

    @Override
    protected void successLocation() {
        super.successLocation();
        // On each fix the coordinates are stored first, so later refreshes reuse them, and then
        // the index is requested.
        LocationHelper.start(context, new LocationHelper.LocationCallback() {
            @Override
            public void onLocationReceived(double latitude, double longitude, String province, String city, String area, String error) {
                HomeFragment.latitude = latitude;
                HomeFragment.longitude = longitude;
                // The loading dialog is only shown while the host activity is alive; otherwise
                // loadingDialog keeps whatever value it had before.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    HomeFragment.this.loadingDialog = LoadingDialog.showLoading(context);
                }
                if (recommendGoods != null) {
                    loadHomeData(String.valueOf(latitude), String.valueOf(longitude));
                }
            }

            @Override
            public void onLocationFailed() {
                // Without a fix no request is made, so the refresh spinner has to be stopped here.
                swipeRefresh.setRefreshing(false);
            }
        });
    }


    public void loadHomeData(String latitude, String longitude) {
        // The subscription is added to compositeDisposable, and the wrapper is given the loading
        // dialog current at the time of the call.
        compositeDisposable.add(RetrofitClient.getApiService()
                .getIndex(latitude, longitude)
                .compose(new SimpleTransFormer<>(IndexBean.class))
                .subscribeWith(new DisposableWrapper(loadingDialog) {

                    @Override
                    public void onNext(Object o) {
                        handleIndex((IndexBean) o);
                    }

                    public void handleIndex(IndexBean indexBean) {
                        // All three lists are cleared before filling, so each response replaces
                        // the previous one, and a null sub-list leaves its section empty.
                        recommendGoods.clear();
                        hotShops.clear();
                        nearShops.clear();
                        if (indexBean != null) {
                            if (indexBean.commendSpList != null) {
                                recommendGoods.addAll(indexBean.commendSpList); // 热销商品
                            }
                            if (indexBean.hotOrgList != null) {
                                hotShops.addAll(indexBean.hotOrgList); // 热销店铺
                            }
                            // The resident-shop count and the nearby adapter's data are only
                            // updated when nearOrgList is present; a response without it keeps the
                            // old count.
                            if (indexBean.nearOrgList != null) {
                                nearShops.addAll(indexBean.nearOrgList); // 附近店铺
                                retailerAmount = indexBean.retailerAmount;
                                nearByAdapter.setData(nearShops, retailerAmount); //设置入住店铺的数量
                            }
                        }
                        // All three adapters are notified even when the response was null, so
                        // cleared sections show as empty.
                        shopAdapter.notifyDataSetChanged();
                        goodsAdapter.notifyDataSetChanged();

                        nearByAdapter.notifyDataSetChanged();
                    }


                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The spinner is stopped here, after success or failure, and the null
                        // check guards against the view field being null when the request ends.
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }));

    }


    @Override
    protected void falureLocation() {
        super.falureLocation();
    }

    @Override
    public void onScrollChanged(ScrollViewChossesStareBar scrollView, int x, int y, int oldx, int oldy) {
    }

    boolean isFetchingShop = false;

    /**
     * Looks up the user's own shop. A non-empty id opens its details with request code 1340, while
     * an empty or null id or an error falls back to the location flow.
     */
    public void openUserShop() {
        // This flag is cleared when the request answers or fails.
        isFetchingShop = true;
        // The lookup is added to compositeDisposable like the index request, with no loading
        // dialog passed to the wrapper.
        compositeDisposable.add(RetrofitClient.getApiService().getMrdp(null).compose(new SimpleTransFormer<>(String.class)).subscribeWith(new DisposableWrapper() {
            @Override
            public void onNext(Object o) {
                handleShopId((String) o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                isFetchingShop = false;
                ensureLocationPermission();
            }

            public void handleShopId(final String shopId) {
                isFetchingShop = false;
                if (!TextUtils.isEmpty(shopId)) {
                    Navigator.getInstance().startActivityForResult(new Intent(getActivity(), ShopDetailsActivity.class).putExtra("orgid", shopId), 1340);
                } else {
                    ensureLocationPermission();
                }
            }
        }));
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Returning to a visible state reloads the index if either hot list is empty, using the
        // stored coordinates.
        if (!hidden) {
            if (recommendGoods.size() <= 0 || hotShops.size() <= 0) {
                loadHomeData(String.valueOf(latitude), String.valueOf(longitude));
            }
            if (!NetworkUtils.isConnected(context)) {
                // The dialog is shown on the navigator's current activity and is kept in
                // networkDialog so its button can dismiss it.
                networkDialog = AppDialog.showLongHintDialog(Navigator.getInstance().getCurrentActivity(), "请打开网络连接", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        networkDialog.dismiss();
                    }
                });
            }
        }
    }

    public void ensureLocationPermission() {
        // Both coarse and fine location must already be granted to skip the request; if either is
        // missing, both are asked for again.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            successLocation();
        } else {
            // Request code 12 is the one onRequestPermissionsResult checks for.
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 12);

        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 12) {
            // Results follow the requested order, coarse then fine; the length check covers an
            // interrupted request that returns an empty array.
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                successLocation();
            } else {
                ToastUtils.show(context,"未获取权限");
            }
        }
        // Passed on to the base class after local handling, so its own permission handling still
        // receives every result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
