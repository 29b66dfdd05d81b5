/*
 * Shows one shop's page: its details, recommended and new goods, a category list with paged goods,
 * a cart bar with count, total and settle button, a cart preview panel, and collect or uncollect
 * actions. init reads the shop id from the arguments and wires the lists. Loading itself starts in
 * the location callbacks, which call loadShopDetails and, for a logged-in user,
 * refreshCartSummary. Picking a category swaps the recommended list's adapter for a paged goods
 * adapter that loads more on scroll. Every add, quantity change and summary call rewrites the same
 * three bar views from a GwcBean, and a successful add also flies a small image from the tapped
 * view to the cart icon.
 */
package com.melvotia.lpt.ui.fragment.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.shop.ShopDetailAdapter;
import com.melvotia.lpt.adapter.shop.ShopFenleiAdapter;
import com.melvotia.lpt.adapter.shop.ShopGwcAdapter;
import com.melvotia.lpt.adapter.shop.ShopSearchDetailAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.DisposableWrapperNotLogin;
import com.melvotia.lpt.base.MapActivity;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.AddShoppingCartBean;
import com.melvotia.lpt.data.model.CollectMangeBean;
import com.melvotia.lpt.data.model.FenLeiBean;
import com.melvotia.lpt.data.model.GwcBean;
import com.melvotia.lpt.data.model.OrgDetailsBean;
import com.melvotia.lpt.data.model.ShopFenleiBean;
import com.melvotia.lpt.data.model.ShoppingCarBean;
import com.melvotia.lpt.data.model.SimpleString;
import com.melvotia.lpt.ui.activity.details.GoodsDetailsActivity;
import com.melvotia.lpt.ui.activity.login.LoginActivity;
import com.melvotia.lpt.ui.activity.search.SearchActivity;
import com.melvotia.lpt.ui.activity.shoppingmall.PlacrOrderActivity;
import com.melvotia.lpt.ui.fragment.home.HomeFragment;
import com.melvotia.lpt.ui.view.CircleImageView;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.ui.view.SearchToggleLayout;
import com.melvotia.lpt.ui.view.SpecPopup;
import com.melvotia.lpt.utils.DensityUtil;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.LocationHelper;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UrlUtils;
import com.melvotia.lpt.utils.UserUtils;
import com.melvotia.lpt.utils.itemdecoration.RecyclerItemDecoration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides being the page, the fragment is the listener for swipe refresh, hardware keys on its
 * root view (used to close the spec popup), quantity edits in the cart panel, add buttons in the
 * goods lists and the spec popup's callbacks.
 */
public class ShopDetailsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnKeyListener, ShopGwcAdapter.OnQuantityChangeListener, ShopSearchDetailAdapter.OnAddClickListener, SpecPopup.SpecPopupListener {


    @BindView(R.id.shop_disyance)
    TextView shopDisyance;
    @BindView(R.id.nest_scroll)
    NestedScrollView scrollView;
    /**
     * Rebuilt for each product tap in onAddClick; onKey reads it to close the popup, and
     * addToCartWithSpecs uses its content view as the host for the fly animation.
     */
    SpecPopup specPopup;
    @BindView(R.id.ll_gwc)
    LinearLayout llGwc;
    @BindView(R.id.rv_gwc_info)
    RecyclerView rvGwcInfo;
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    private ShopGwcAdapter gwcAdapter;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    @BindView(R.id.tv_clear_gwc)
    TextView tvClearGwc;
    /**
     * Cart icon: its window position is where the fly animation ends, and tapping it toggles the
     * cart preview panel.
     */
    @BindView(R.id.view)
    View aniView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_fenlei_title)
    TextView tvTitle;
    /**
     * Shop id taken from the "orgid" argument in init; used by the cart, category goods and
     * collection calls, and matched against orgid when searching the collection list.
     */
    private String orgId;
    /**
     * The scroll listener asks for another page only when searchList's size is a multiple of 10,
     * which matches this page size: 20 items means the last page was full and page 3 is requested,
     * 23 items means the end was reached.
     */
    private String pageSize = "10";
    @BindView(R.id.toolbar_search)
    ImageView toolbarSearch;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.search_layout)
    SearchToggleLayout searchLayout;
    @BindView(R.id.shop_map)
    CircleImageView shopMap;
    @BindView(R.id.tv_shop_open)
    TextView tvShopOpen;
    @BindView(R.id.tv_shop_time)
    TextView tvShopTime;

    /**
     * The id is stored under "orgid", the key init reads back with getArguments.
     */
    public static ShopDetailsFragment newInstance(String orgid) {
        Bundle args = new Bundle();
        args.putString("orgid", orgid);
        ShopDetailsFragment fragment = new ShopDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * One handler for every bound click; the cases that use shopDetails do nothing until the
     * details request has answered.
     */
    @OnClick({R.id.layout,
            R.id.toolbar_search,
            R.id.shop_map,
            R.id.shop_collect,
            R.id.ll_out,
            R.id.tv_clear_gwc,
            R.id.tv_settlement,
            R.id.view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout:
                if (shopDetails != null) {
                    Navigator.getInstance().startActivity(new Intent(context, SearchActivity.class).putExtra("orgid", shopDetails.orgid));
                }
                break;
            case R.id.toolbar_search:
                showPop(toolbarSearch);
                break;
            case R.id.shop_map:
                if (shopDetails != null) {
                    Navigator.getInstance().startActivity(new Intent(context, MapActivity.class).putExtra("lat", shopDetails.org_lat).putExtra("lon", shopDetails.org_lon));
                }
                break;
            case R.id.shop_collect://收藏状态 0：无收藏 1：有收藏
                if (shopDetails != null) {
                    // A guest is sent to login with request code 33; onActivityResult here only
                    // handles code 230, so the collect tap has to be repeated after logging in.
                    if (!UserUtils.isLogin()) {
                        Navigator.getInstance().startActivityForResult(new Intent(context, LoginActivity.class).putExtra("login", "1"), 33);
                    } else {
                        if (shopDetails != null) {
                            // Any non-empty if_sc other than "0" counts as collected, and
                            // uncollecting needs the collection record's scid, so it starts a
                            // search from page 1 of the user's collections.
                            if (!TextUtils.isEmpty(shopDetails.if_sc) && !shopDetails.if_sc.equals("0")) {
                                cancelCollectByPage(1);
                            } else {
                                collectShop(shopDetails.orgid);
                            }
                        }
                    }
                }
                break;
            case R.id.view:
                // Opening the panel always fetches the cart again instead of showing the last
                // cartItems, so edits made on other pages appear.
                if (llGwc.getVisibility() == View.VISIBLE) {
                    llGwc.setVisibility(View.GONE);
                } else {
                    loadCartPreview();
                }
                break;
            case R.id.ll_out:
                if (llGwc.getVisibility() == View.VISIBLE) {
                    llGwc.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_clear_gwc:
                clearCart();
                break;
            case R.id.tv_settlement:
                // tvShopClose is hidden only when the details report business_state "0", so
                // settling is possible only for a shop loaded as open.
                if (tvShopClose.getVisibility() == View.GONE) {
                    goToSettlement();
                } else {
                    Toast.makeText(context, "店铺休息，不能购买", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Fetches the cart again and, when it has entries, opens the order page with the whole list as
     * "selecterData" and the bar's total as "money", using request code 230 so the bar is
     * refreshed when that page returns RESULT_OK.
     */
    private void goToSettlement() {
        LoadingDialog dialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService().getShoppingCart(orgId)
                .compose(new SimpleTransFormer<ArrayList<ShoppingCarBean>>(ShoppingCarBean.class))
                .subscribeWith(new DisposableWrapper<ArrayList<ShoppingCarBean>>(dialog) {
                    @Override
                    public void onNext(ArrayList<ShoppingCarBean> shoppingCarList) {
                        if (shoppingCarList.size() > 0) {
                            // The total is parsed from the bar's text and written back with
                            // String.valueOf, so "12.50" is passed as "12.5" and "0.00" as "0.0".
                            double money = Double.valueOf(tvMoney.getText().toString());
                            Navigator.getInstance().startActivityForResult(new Intent(context, PlacrOrderActivity.class).putExtra("selecterData", shoppingCarList).putExtra("money", String.valueOf(money)), 230);

                        } else {
                            Toast.makeText(context, "还没有添加商品到购物车哦", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                }));
    }

    /**
     * Clears the shop's cart on the server and, on success, resets the preview list and the bar to
     * zero with settling disabled.
     */
    private void clearCart() {

        LoadingDialog dialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService().cleanShopCart(orgId)
                .compose(new SimpleTransFormer<String>(String.class))
                .subscribeWith(new DisposableWrapper<String>(dialog) {
                    @Override
                    public void onNext(String s) {
                        // The panel adapter is created lazily, so a clear done before the panel
                        // was ever opened still has an adapter to notify.
                        if (gwcAdapter == null) {
                            gwcAdapter = new ShopGwcAdapter(cartItems, ShopDetailsFragment.this);
                            rvGwcInfo.setLayoutManager(new LinearLayoutManager(context));
                            rvGwcInfo.setAdapter(gwcAdapter);
                        }
                        cartItems.clear();
                        gwcAdapter.notifyDataSetChanged();
                        llGwc.setVisibility(View.GONE);
                        tvNumber.setText("0");
                        tvMoney.setText("0.00");
                        // The minimum order amount comes from qsje in the details response, stored
                        // in showShopDetails.
                        tvSettlement.setText("差 " + minOrderAmount);
                        tvSettlement.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                        tvSettlement.setClickable(false);
                        Toast.makeText(context, "清空购物车成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                }));
    }

    /**
     * Reads the cart and fills the preview panel; it is also called after each quantity change so
     * the panel shows server-side quantities.
     */
    private void loadCartPreview() {
        LoadingDialog dialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService().getShoppingCart(orgId)
                .compose(new SimpleTransFormer<ArrayList<ShoppingCarBean>>(ShoppingCarBean.class))
                .subscribeWith(new DisposableWrapper<ArrayList<ShoppingCarBean>>(dialog) {
                    @Override
                    public void onNext(ArrayList<ShoppingCarBean> shoppingCarList) {
                        if (gwcAdapter == null) {
                            gwcAdapter = new ShopGwcAdapter(cartItems, ShopDetailsFragment.this);
                            rvGwcInfo.setLayoutManager(new LinearLayoutManager(context));
                            rvGwcInfo.setAdapter(gwcAdapter);
                        }
                        cartItems.clear();
                        if (shoppingCarList.size() > 0) {
                            // Only the first entry's spList is shown, since the request is scoped
                            // to this shop's orgId.
                            cartItems.addAll(shoppingCarList.get(0).spList);
                            gwcAdapter.notifyDataSetChanged();
                            llGwc.setVisibility(View.VISIBLE);
                        } else {
                            // With an empty cart an open panel is closed quietly, while a closed
                            // one stays closed and a toast explains why.
                            if (llGwc.getVisibility() == View.VISIBLE) {
                                llGwc.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(context, "还没有添加商品到购物车哦", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                }));
    }

    /**
     * Finds the user's collection record for this shop by paging through the collection list 100
     * records at a time and then deletes it by scid. If a page has no match, the next page is
     * requested; an empty page means the shop is not collected. For example, with the shop at
     * record 150, page 1 has no match, page 2 matches and cancelCollect runs. The dialog is
     * created only for page 1 and dismissed on a match, an empty page or an error.
     */
    public void cancelCollectByPage(int page) {

        if (page == 1) {
            cartDialog = LoadingDialog.showLoadingWithMessage(context, "");
        }
        compositeDisposable.add(RetrofitClient.getApiService()
                .listCollections("1", String.valueOf(page), "100", "", "", latitude, longitude)
                .compose(new SimpleTransFormer<List<CollectMangeBean>>(CollectMangeBean.class))
                .subscribeWith(new DisposableWrapper<List<CollectMangeBean>>() {
                    @Override
                    public void onNext(List<CollectMangeBean> shoppingCarList) {
                        if (shoppingCarList.size() > 0) {
                            boolean contain = false;
                            for (CollectMangeBean bean : shoppingCarList) {
                                if (bean.orgid != null) {
                                    if (bean.orgid.equals(orgId)) {
                                        cancelCollect(bean.scid);
                                        contain = true;
                                        cartDialog.dismiss();
                                    }
                                }
                            }
                            if (!contain) {
                                cancelCollectByPage(page + 1);
                            }
                        } else {
                            ToastUtils.show(context, "未收藏该店铺");
                            cartDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cartDialog.dismiss();
                    }
                }));
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_shop_details;
    }

    /**
     * Only the permission check runs here; details and cart are loaded from successLocation or
     * falureLocation.
     */
    @Override
    protected void initData() {
        //////权限判断
        checkLocationPermissions();
    }

    /**
     * Both coordinates stay null until a location fix arrives, so a load after a failed lookup
     * sends null for them.
     */
    private String longitude;
    private String latitude;
    /**
     * Copied from qsje when the details load; clearCart shows it after emptying the cart.
     */
    private String minOrderAmount;

    /**
     * The shop details and cart are loaded after the location lookup, because getOrgDetails takes
     * latitude and longitude. If it fails, they are loaded without coordinates.
     */
    @Override
    protected void successLocation() {
        super.successLocation();
        LocationHelper.start(context, new LocationHelper.LocationCallback() {
            @Override
            public void onLocationReceived(double longitude, double latitude,
                                           String province, String city, String district, String addrStr) {
                // Coordinates are stored as text, e.g. 121.5 becomes "121.5", because getOrgDetail
                // and listCollections take strings.
                ShopDetailsFragment.this.longitude = String.valueOf(longitude);
                ShopDetailsFragment.this.latitude = String.valueOf(latitude);
                loadShopDetails(orgId);
                if (UserUtils.isLogin()) {
                    refreshCartSummary();
                }
            }

            @Override
            public void onLocationFailed() {
                // Delegates so that a failed lookup still loads the details and cart the same way,
                // only without coordinates.
                falureLocation();
            }
        });
    }

    @Override
    protected void falureLocation() {
        super.falureLocation();
        loadShopDetails(orgId);
        if (UserUtils.isLogin()) {
            refreshCartSummary();
        }
    }

    /**
     * Refreshes the cart bar from the server. Without an online sign only the count is zeroed and
     * the call is skipped. Otherwise gwcSpSl fills the count, gwcSpSum the total, and subQsje
     * decides the button: "5.5" shows the shortfall and disables settling, "0" or below enables
     * it. The same branch appears in every cart callback here, so any change to the bar's look
     * must be made in each of them.
     */
    private void refreshCartSummary() {
        if (TextUtils.isEmpty(UserUtils.getOnlineSign(context))) {
            tvNumber.setText(("0"));
        } else {
            compositeDisposable.add(RetrofitClient.getApiService().getGwcDpsl(orgId)
                    .compose(new SimpleTransFormer<GwcBean>(String.class))
                    .subscribeWith(new DisposableWrapperNotLogin<GwcBean>() {
                        @Override
                        public void onNext(GwcBean gwcBean) {
                            tvNumber.setText(gwcBean.gwcSpSl);
                            tvMoney.setText(gwcBean.gwcSpSum);
                            if (Double.valueOf(gwcBean.subQsje) <= 0) {
                                tvSettlement.setText("结算");
                                tvSettlement.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                                tvSettlement.setClickable(true);
                            } else {
                                tvSettlement.setText("差 " + gwcBean.subQsje + " 元起送");
                                tvSettlement.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                                tvSettlement.setClickable(false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the bar is reset to zero with an empty, non-clickable
                            // settle button.
                            super.onError(e);
                            tvNumber.setText("0");
                            tvMoney.setText("0.00");
                            tvSettlement.setText("");
                            tvSettlement.setClickable(false);
                        }
                    }));
        }

    }

    @BindView(R.id.recommend_recycle_view)
    RecyclerView recommendRecycleView;
    /**
     * Despite its id, this list shows the shop's categories through categoryAdapter.
     */
    @BindView(R.id.recommend_near)
    RecyclerView fenleiRecycle;
    @BindView(R.id.new_recycle_view)
    RecyclerView newRecycleView;

    @BindView(R.id.shop_logo)
    ImageView shopLogo;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.shop_phone)
    TextView shopPhone;
    @BindView(R.id.shop_collect)
    TextView shopCollect;
    @BindView(R.id.search_edit)
    TextView searchEdit;
    @BindView(R.id.search_text)
    TextView searchText;


    /**
     * Null until the details request answers; click cases check it, while the add-to-cart paths
     * read dpmc and orgid from it directly.
     */
    private OrgDetailsBean shopDetails;
    private ShopDetailAdapter recommendAdapter, newProductAdapter;
    private ShopSearchDetailAdapter searchAdapter;
    /**
     * Created by loadShopDetails and also handed to every loadCategoryGoods subscriber.
     */
    private LoadingDialog loadDialog;
    /**
     * These lists are passed to their adapters by reference, so clear, addAll and
     * notifyDataSetChanged on them change what the adapters show.
     */
    List<ShopFenleiBean> recommendList = new ArrayList<>();
    List<ShopFenleiBean> newProductList = new ArrayList<>();
    List<ShopFenleiBean> searchList = new ArrayList<>();
    List<FenLeiBean> categoryList = new ArrayList<>();
    private ShopFenleiAdapter categoryAdapter;
    @BindView(R.id.tv_shop_close)
    TextView tvShopClose;
    /**
     * 1-based page of the selected category's goods; reset to 1 on category change and refresh,
     * and incremented by the scroll listener.
     */
    private int pageIndex = 1;

    /**
     * Starts two independent requests: the shop details with the current coordinates, and the
     * shop's categories at level "4". Either may answer first; the category answer needs
     * categoryAdapter, which init creates.
     */
    public void loadShopDetails(String orgid) {
        loadDialog = LoadingDialog.showLoading(context);
        compositeDisposable.add(RetrofitClient.getApiService()
                .getOrgDetail(orgid, latitude, longitude)
                .compose(new SimpleTransFormer<OrgDetailsBean>(OrgDetailsBean.class))
                .subscribeWith(new DisposableWrapper<OrgDetailsBean>(loadDialog) {
                    @Override
                    public void onNext(OrgDetailsBean data) {
                        showShopDetails(data);

                    }

                    public void showShopDetails(OrgDetailsBean orgDetailsBean) {
                        shopDetails = orgDetailsBean;
                        shopName.setText(shopDetails.dpmc);
                        // The collected icon is set only for "1"; nothing resets the icon here for
                        // other values.
                        if (orgDetailsBean.if_sc != null && orgDetailsBean.if_sc.equals("1")) {
                            shopCollect.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.yishoucang)
                                    , null
                                    , null, null);
                        }
                        ImageLoader.load(context, UrlUtils.getFullUrl(shopDetails.dplog), shopLogo);
                        shopPhone.setText("电话：" + shopDetails.lxrsjh);
                        shopDisyance.setText("距离：" + shopDetails.distance + "km");
                        minOrderAmount = shopDetails.qsje;
                        if ("0".equals(shopDetails.business_state)) {
                            tvShopClose.setVisibility(View.GONE);
                        }
                        tvShopTime.setText(shopDetails.business_time + "-" + shopDetails.close_time);


                        // Each list gets a new adapter with a header only when it has items;
                        // otherwise setAdapter receives whatever adapter field is current, which
                        // is null before any non-empty load.
                        if (orgDetailsBean.commendSpList != null || orgDetailsBean.newSpList != null) {
                            recommendList.clear();
                            newProductList.clear();
                            if (orgDetailsBean.commendSpList != null && orgDetailsBean.commendSpList.size() > 0) {
                                recommendList.addAll(orgDetailsBean.commendSpList);
                                recommendAdapter = new ShopDetailAdapter(recommendList, orgDetailsBean.distance);
                                recommendAdapter.setListener(ShopDetailsFragment.this);
                                recommendAdapter.addHeaderView(createHeaderView("店长推荐"));
                                recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        ShopFenleiBean item = recommendList.get(position);
                                        Navigator.getInstance().startActivity(new Intent(context, GoodsDetailsActivity.class).putExtra("dpspid", item.dpspid));
                                    }
                                });

                            }
                            if (orgDetailsBean.newSpList != null && orgDetailsBean.newSpList.size() > 0) {
                                newProductList.addAll(orgDetailsBean.newSpList);
                                newProductAdapter = new ShopDetailAdapter(newProductList, orgDetailsBean.distance);
                                newProductAdapter.setListener(ShopDetailsFragment.this);
                                newProductAdapter.addHeaderView(createHeaderView("店内新品"));
                                newProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        ShopFenleiBean item = newProductList.get(position);
                                        Navigator.getInstance().startActivity(new Intent(context, GoodsDetailsActivity.class).putExtra("dpspid", item.dpspid));
                                    }
                                });
                            }
                            recommendRecycleView.setAdapter(recommendAdapter);
                            newRecycleView.setAdapter(newProductAdapter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));

        // Categories at level "4" for this shop fill the category list.
        compositeDisposable.add(RetrofitClient.getApiService().querySpzlByZljb("4", orgid)
                .compose(new SimpleTransFormer<List<FenLeiBean>>(FenLeiBean.class))
                .subscribeWith(new DisposableWrapper<List<FenLeiBean>>() {
                    @Override
                    public void onNext(List<FenLeiBean> fenLeiBeen) {
                        showCategories(fenLeiBeen);
                    }

                    public void showCategories(List<FenLeiBean> fenLeiBeen) {
                        if (fenLeiBeen != null) {
                            // A local promotion entry is put first, so index 0 is always
                            // promotions: it turns on original prices in the goods adapter and
                            // selects the first branch of onAddClick.
                            categoryList.add(new FenLeiBean("促销"));
                            categoryList.addAll(fenLeiBeen);
                            categoryAdapter.notifyDataSetChanged();
                        }
                    }
                }));

    }

    /**
     * Loads one page of goods for a category, using pageIndex and pageSize and HomeFragment's
     * static coordinates rather than this fragment's. The result fills searchList, which the
     * current searchAdapter shows.
     */
    private void loadCategoryGoods(FenLeiBean fenLeiBean) {
        compositeDisposable.add(RetrofitClient.getApiService()
                .getSpzlGoods("1", pageIndex + "", pageSize, "4", fenLeiBean.zldm, "", orgId, "", HomeFragment.latitude + "", HomeFragment.longitude + "")
                .compose(new SimpleTransFormer<List<ShopFenleiBean>>(ShopFenleiBean.class))
                .subscribeWith(new DisposableWrapper<List<ShopFenleiBean>>(loadDialog) {

                    @Override
                    public void onNext(List<ShopFenleiBean> data) {
                        showGoods(data);
                    }

                    public void showGoods(List<ShopFenleiBean> fenLeiBeen) {
                        // Page 1 replaces the list; later pages are appended to it.
                        if (pageIndex == 1) {
                            searchList.clear();
                        }
                        if (fenLeiBeen.size() >= 0) {
                            searchAdapter.loadMoreComplete();
                            searchList.addAll(fenLeiBeen);
                        } else {
                            searchAdapter.loadMoreEnd(true);
                        }
                        searchAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed page is reported to the adapter so its load-more footer shows
                        // the failure.
                        searchAdapter.loadMoreFail();
                        searchAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Ends the swipe spinner whether the page loaded or failed.
                        swipeRefresh.setRefreshing(false);
                    }

                }));
    }


    @Override
    @RequiresApi(api = 23)
    protected void init(Bundle savedInstanceState) {
        // The shop id must be read here before any of the load methods run, since all of them pass
        // orgId.
        orgId = getArguments().getString("orgid");
        // Pull-to-refresh stays off until a category is picked, because onRefresh reloads the
        // selected category's goods.
        swipeRefresh.setEnabled(false);
        // The animation layer covers the whole window so the flying image can cross from any list
        // to the cart icon.
        animLayer = createDecorOverlay();
        recommendRecycleView.addItemDecoration(new RecyclerItemDecoration(10));

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Another page is requested only when the scroll has reached the very bottom
                // (scrollY equals content height minus viewport height) and the last page was
                // full.
                if (searchList != null && searchList.size() > 0 && (searchList != null && searchList.size() % 10 == 0)) {
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        Log.i("ContentValues", "BOTTOM SCROLL");
                        pageIndex = pageIndex + 1;
                        loadCategoryGoods(categoryList.get(selectedCategory));
                    }
                }
            }
        });

        RecyclerItemDecoration bottomDecoration = new RecyclerItemDecoration(10);
        newRecycleView.addItemDecoration(bottomDecoration);

        recommendRecycleView.setLayoutManager(new GridLayoutManager(context, 2));
        newRecycleView.setLayoutManager(new GridLayoutManager(context, 2));

        // Category list is vertical; the two goods lists are two-column grids with 10-unit item
        // spacing.
        fenleiRecycle.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recommendRecycleView.setHasFixedSize(true);
        newRecycleView.setHasFixedSize(true);

        recommendRecycleView.setFocusable(false);
        newRecycleView.setFocusable(false);
        // Nested scrolling is off so the NestedScrollView scrolls the grids as part of the page.
        recommendRecycleView.setNestedScrollingEnabled(false);
        newRecycleView.setNestedScrollingEnabled(false);

        categoryAdapter = new ShopFenleiAdapter(categoryList);
        fenleiRecycle.setAdapter(categoryAdapter);

        categoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Tapping the selected category again does nothing; a new category clears both
                // shop lists, hides the new-goods list and shows a fresh paged adapter in the
                // recommended list's place.
                if (i != selectedCategory) {
                    recommendList.clear();
                    newProductList.clear();
                    if (recommendAdapter != null) {
                        recommendAdapter.notifyDataSetChanged();
                    }
                    if (newProductAdapter != null) {
                        newProductAdapter.notifyDataSetChanged();
                    }
                    swipeRefresh.setEnabled(true);
                    swipeRefresh.setOnRefreshListener(ShopDetailsFragment.this);
                    categoryAdapter.setSelectedPosition(i);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(categoryList.get(i).zlmc);
                    // A new adapter per category, so the promotion-only original price is not kept
                    // when moving to another category.
                    searchAdapter = new ShopSearchDetailAdapter(searchList);
                    if (i == 0) {
                        searchAdapter.enableOriginalPrice();//如果选择促销，显示原价
                    }
                    recommendRecycleView.setAdapter(searchAdapter);
                    searchAdapter.setListener(ShopDetailsFragment.this);
                    pageIndex = 1;
                    // The category is passed directly, while selectedCategory is updated
                    // afterwards for the scroll listener, onRefresh and onAddClick.
                    loadCategoryGoods(categoryList.get(i));
                    newRecycleView.setVisibility(View.GONE);
                    selectedCategory = i;
                    searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            ShopFenleiBean item = searchList.get(position);
                            Navigator.getInstance().startActivity(new Intent(context, GoodsDetailsActivity.class).putExtra("dpspid", item.dpspid));
                        }
                    });
                }
            }
        });
    }

    public View createHeaderView(String msg) {
        // Inflated without a parent, so the layout root's own layout parameters are not applied.
        View headView = LayoutInflater.from(context).inflate(R.layout.view_shop_detail_head, null);
        TextView textView = headView.findViewById(R.id.title);
        textView.setText(msg);
        return headView;
    }


    /**
     * Overlay that holds the flying images; it starts on the window's decor view and is replaced
     * by the popup's overlay after a spec add.
     */
    private FrameLayout animLayer;
    private int animDuration = 500;
    /**
     * Number of fly animations in progress; incremented on start and decremented on end.
     */
    private int runningAnimCount = 0;
    private boolean animationIdle = false;
    /**
     * Message 0 is sent when the last running animation ends; it removes all images from the
     * overlay and clears animationIdle.
     */
    private Handler animHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        animLayer.removeAllViews();
                    } catch (Exception e) {
                    }
                    animationIdle = false;
                    break;
            }
        }

    };

    /**
     * When animationIdle is false the animation just starts. When true, the overlay is emptied
     * first, the flag cleared, the animation started, and the flag set back to true in finally.
     */
    private void flyToCart(Drawable drawable, int[] start_location) {
        if (!animationIdle) {
            startFlyAnimation(drawable, start_location);
        } else {
            try {

                animLayer.removeAllViews();
                animationIdle = false;
                startFlyAnimation(drawable, start_location);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                animationIdle = true;
            }
        }
    }

    /**
     * Adds a transparent full-size FrameLayout to the given root and returns it; used on the
     * popup's content so the image draws above the popup.
     */
    private FrameLayout createOverlayLayer(ViewGroup rootView) {
        FrameLayout content = new FrameLayout(context);
        content.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        content.setBackgroundResource(android.R.color.transparent); //透明背景
        rootView.addView(content);
        return content;
    }

    /**
     * Same transparent layer, added to the activity's decor view; context must be an Activity for
     * the cast.
     */
    private FrameLayout createDecorOverlay() {
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        FrameLayout decorContent = new FrameLayout(context);
        decorContent.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        decorContent.setBackgroundResource(android.R.color.transparent); //透明背景
        decor.addView(decorContent);
        return decorContent;

    }

    /**
     * 在指定位置添加一个小球视图
     */
    private View placeView(ViewGroup vg, View view, int[] location) {

        int x = location[0];
        int y = location[1];
        vg.addView(view);


        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dpToPx(context, 30), dpToPx(context, 30));
        lp.leftMargin = x;         //控制位置
        lp.topMargin = y;
        view.setPadding(5, 5, 5, 5);
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Rounds to the nearest pixel: at density 3.0, 30 dp gives 30 * 3 + 0.5 = 90.5, truncated to
     * 90.
     */
    private int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 飞向购物车的动画集，平移和旋转
     */
    private void startFlyAnimation(Drawable drawable, final int[] start_location) {
        ImageView view = new ImageView(context);
        view.setImageDrawable(drawable);

        //在指定位置添加一个小球形状图片
        view = (ImageView) placeView(animLayer, view, start_location);
        view.setAlpha(0.6f);
        int[] end_location = new int[2];
        aniView.getLocationInWindow(end_location);

        // Final x is start plus delta: with a start of (600, 1200), a cart at y 1800 and 15 dp =
        // 30 px, endX is -570 and endY is 600, ending at (30, 1800).
        int endX = -start_location[0] + DensityUtil.dp2px(context, 15f);
        int endY = end_location[1] - start_location[1];

        Animation translateAnimationX = new TranslateAnimation(0, endX, 0, endY);

        int rx = 180;
        Animation rotateAnimation = new RotateAnimation(0, rx, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setDuration(animDuration);
        translateAnimationX.setDuration(animDuration);

        AnimationSet set = new AnimationSet(true);
        // fillAfter keeps the image at its end point until the handler empties the overlay.
        set.setFillAfter(true);

        set.addAnimation(rotateAnimation);
        set.addAnimation(translateAnimationX);
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                runningAnimCount++;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                runningAnimCount--;
                // Only the last running animation to finish clears the overlay, so images still in
                // flight are not removed.
                if (runningAnimCount == 0) {
                    animationIdle = true;
                    animHandler.sendEmptyMessage(0); //已经全部结束了
                }
            }
        });
        view.startAnimation(set);
    }

    @Override
    public void onLowMemory() {
        // Drops any images left in the overlay and leaves animationIdle false.
        animationIdle = true;
        try {
            animLayer.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        animationIdle = false;
        super.onLowMemory();
    }


    /**
     * Collects the shop with type "1"; on success if_sc becomes "1", so the next tap on the
     * collect button starts the cancel search instead.
     */
    public void collectShop(String id) {
        compositeDisposable.add(RetrofitClient.getApiService()
                .addCollection(id, "1")
                .compose(new SimpleTransFormer<SimpleString>(SimpleString.class))
                .subscribeWith(new DisposableWrapper<SimpleString>() {
                    @Override
                    public void onNext(SimpleString data) {
                        onCollected(data);

                    }

                    public void onCollected(SimpleString string) {
                        ToastUtils.show(context, "收藏成功");
                        shopDetails.if_sc = "1";
                        shopCollect.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.yishoucang)
                                , null
                                , null, null);
                        shopCollect.setText("收藏");
                    }
                }));

    }

    /**
     * Deletes the collection record found by cancelCollectByPage; setting if_sc to "0" makes the
     * next tap collect again.
     */
    public void cancelCollect(String id) {
        compositeDisposable.add(RetrofitClient.getApiService()
                .delSc(id)
                .compose(new SimpleTransFormer<SimpleString>(SimpleString.class))
                .subscribeWith(new DisposableWrapper<SimpleString>() {
                    @Override
                    public void onNext(SimpleString data) {
                        onCollectCanceled(data);
                    }

                    public void onCollectCanceled(SimpleString string) {
                        ToastUtils.show(context, "取消成功");
                        shopDetails.if_sc = "0";
                        shopCollect.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.shop_sc)
                                , null
                                , null, null);
                        shopCollect.setText("收藏");
                    }
                }));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Back from another page (the goods page adds to the same cart), the bar is read again,
        // since settling passes on the total it shows.
        if (shopDetails != null && UserUtils.isLogin()) {
            refreshCartSummary();
        }
    }

    /**
     * Only registered after a category is picked, so searchAdapter and selectedCategory are set
     * when this runs.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        searchList.clear();
        searchAdapter.setNewData(searchList);
        loadCategoryGoods(categoryList.get(selectedCategory));
    }

    /**
     * Adds one unit of a product to the cart in one of three ways: for the promotion category it
     * sends the first value of the first attribute group without a login check; for a product with
     * empty sxzmcs it adds without attributes; otherwise it opens the spec popup. With no category
     * picked, selectedCategory is -1 and only the last two apply.
     */
    @Override
    public void onAddClick(View view, int position, ShopFenleiBean shopFenleiBean) {
        if (selectedCategory == 0) {
            //判断基础选项组是否有数据 ，如果有添加到第一个sx组的第一个选项
            //调用添加购物车接口
            AddShoppingCartBean bean = new AddShoppingCartBean();
            bean.onlineSign = UserUtils.getOnlineSign(getActivity());
            bean.dpmc = shopDetails.dpmc;
            bean.dpspid = shopFenleiBean.dpspid;
            bean.orgid = shopDetails.orgid;
            bean.sl = "1";
            bean.spmc = shopFenleiBean.spmc;
            List<AddShoppingCartBean.Xssxs> list = new ArrayList<AddShoppingCartBean.Xssxs>();
            ShopFenleiBean.XssxListBean.SxzArrayBean wxsarray = null;
            if (shopFenleiBean.xssxList != null && shopFenleiBean.xssxList.size() > 0) {
                // Takes the first value of the first attribute group, so that group's sxzArray
                // must not be empty.
                wxsarray = shopFenleiBean.xssxList.get(0).sxzArray.get(0);
            }
            AddShoppingCartBean.Xssxs xs = new AddShoppingCartBean.Xssxs();
            xs.dpspid = shopFenleiBean.dpspid;
            xs.gwcmxid = "";
            xs.spxssxid = "";
            if (shopFenleiBean.xssxList != null && shopFenleiBean.xssxList.size() > 0) {
                xs.sxmc = shopFenleiBean.xssxList.get(0).sxmc;
            }
            if (wxsarray != null) {
                xs.sxmid = wxsarray.sxmid;
                xs.sxzid = wxsarray.sxzid;
                xs.sxzmc = wxsarray.sxzmc;
            }
            list.add(xs);
            bean.xssxs = list;
            // The request body is the Gson JSON of the bean, sent as UTF-8 application/json.
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Gson gson = new Gson();
            String gsonData = gson.toJson(bean);

            RequestBody requestBody = RequestBody.create(JSON, gsonData);
            compositeDisposable.add(RetrofitClient.getApiService()
                    .addGwc(requestBody)
                    .compose(new SimpleTransFormer<GwcBean>(Object.class))
                    .subscribeWith(new DisposableWrapper<GwcBean>(cartDialog) {
                        @Override
                        public void onNext(GwcBean gwcBean) {
                            onAddedToCart(gwcBean);
                        }

                        public void onAddedToCart(GwcBean gwcBean) {
                            // The tapped add button is the start point of the fly animation.
                            flyToCartFrom(view);
                            tvNumber.setText(gwcBean.gwcSpSl);
                            tvMoney.setText(gwcBean.gwcSpSum);
                            if (Double.valueOf(gwcBean.subQsje) <= 0) {
                                tvSettlement.setText("结算");
                                tvSettlement.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                                tvSettlement.setClickable(true);
                            } else {
                                tvSettlement.setText("差 " + gwcBean.subQsje + " 元起送");
                                tvSettlement.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                                tvSettlement.setClickable(false);
                            }
                            ToastUtils.show(context, "添加购物车成功");
                        }
                    }));

        } else if (TextUtils.isEmpty(shopFenleiBean.sxzmcs)
                || selectedCategory == 0) {
            addToCartDirect(view, position, shopFenleiBean);
        } else {
            // Each tap builds the popup for the tapped product.
            specPopup = new SpecPopup(context, ShopDetailsFragment.this, shopFenleiBean);
            // The popup is centred over the page, and the key listener lets the back key close it
            // before it reaches the activity.
            specPopup.showAtLocation(rlParent, Gravity.CENTER, 0, 0);
            getView().setOnKeyListener(this);
        }
    }

    /**
     * Adds one unit with an empty attribute list; a guest is sent to login and nothing is added.
     */
    private void addToCartDirect(View view, int position, ShopFenleiBean shopFenleiBean) {
        if (!UserUtils.isLogin()) {
            Navigator.getInstance().startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        AddShoppingCartBean bean = new AddShoppingCartBean();
        bean.onlineSign = UserUtils.getOnlineSign(getActivity());
        bean.dpmc = shopDetails.dpmc;
        bean.dpspid = shopFenleiBean.dpspid;
        bean.orgid = shopDetails.orgid;
        bean.sl = "1";
        bean.spmc = shopFenleiBean.spmc;
        bean.xssxs = new ArrayList<>();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        Gson gson = new Gson();
        String gsonData = gson.toJson(bean);

        RequestBody requestBody = RequestBody.create(JSON, gsonData);
        compositeDisposable.add(RetrofitClient.getApiService()
                .addGwc(requestBody)
                .compose(new SimpleTransFormer<GwcBean>(Object.class))
                .subscribeWith(new DisposableWrapper<GwcBean>(cartDialog) {
                    @Override
                    public void onNext(GwcBean gwcBean) {
                        onAddedToCart(gwcBean);
                    }

                    public void onAddedToCart(GwcBean gwcBean) {
                        flyToCartFrom(view);
                        tvNumber.setText(gwcBean.gwcSpSl);
                        tvMoney.setText(gwcBean.gwcSpSum);
                        if (Double.valueOf(gwcBean.subQsje) <= 0) {
                            tvSettlement.setText("结算");
                            tvSettlement.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                            tvSettlement.setClickable(true);
                        } else {
                            tvSettlement.setText("差 " + gwcBean.subQsje + " 元起送");
                            tvSettlement.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                            tvSettlement.setClickable(false);
                        }
                        ToastUtils.show(context, "添加购物车成功");
                    }
                }));
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is handled on key up only, and consumed only when the popup is open.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            if (specPopup != null) {
                if (specPopup.isShowing()) {
                    specPopup.dismiss();
                    return true;
                }

            }
        }
        return false;
    }

    @Override
    public void onSpecSelected(SparseArray<ShopFenleiBean.XssxListBean.SxzArrayBean> selectedSpecs, String dpspid) {

    }

    /**
     * Adds one unit with the values chosen in the popup. SparseArray.keyAt walks keys in ascending
     * order, and each value's group name is taken from xssxList at the loop index i.
     */
    @Override
    public void addToCartWithSpecs(View view, ShopFenleiBean shopFenleiBean, SparseArray<ShopFenleiBean.XssxListBean.SxzArrayBean> sxselected) {
        // As on the goods page, every attribute group needs a value.
        if (shopFenleiBean.xssxList != null && sxselected.size() < shopFenleiBean.xssxList.size()) {
            ToastUtils.show(context, "请选择商品属性");
            return;
        }
        AddShoppingCartBean bean = new AddShoppingCartBean();
        bean.onlineSign = UserUtils.getOnlineSign(getActivity());
        bean.dpmc = shopDetails.dpmc;
        bean.dpspid = shopFenleiBean.dpspid;
        bean.orgid = shopDetails.orgid;
        bean.sl = "1";
        bean.spmc = shopFenleiBean.spmc;
        List<AddShoppingCartBean.Xssxs> list = new ArrayList<AddShoppingCartBean.Xssxs>();
        for (int i = 0; i < sxselected.size(); i++) {
            int key = sxselected.keyAt(i);
            ShopFenleiBean.XssxListBean.SxzArrayBean wxsarray = sxselected.get(key);
            if (wxsarray != null) {
                AddShoppingCartBean.Xssxs xs = new AddShoppingCartBean.Xssxs();
                xs.dpspid = shopFenleiBean.dpspid;
                xs.gwcmxid = "";
                xs.spxssxid = "";
                xs.sxmc = shopFenleiBean.xssxList.get(i).sxmc;
                xs.sxmid = wxsarray.sxmid;
                xs.sxzid = wxsarray.sxzid;
                xs.sxzmc = wxsarray.sxzmc;
                list.add(xs);
            }
        }

        bean.xssxs = list;
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        Gson gson = new Gson();
        String gsonData = gson.toJson(bean);

        RequestBody requestBody = RequestBody.create(JSON, gsonData);
        compositeDisposable.add(RetrofitClient.getApiService()
                .addGwc(requestBody)
                .compose(new SimpleTransFormer<GwcBean>(Object.class))
                .subscribeWith(new DisposableWrapper<GwcBean>(cartDialog) {
                    @Override
                    public void onNext(GwcBean gwcBean) {
                        onAddedToCart(gwcBean);
                    }

                    public void onAddedToCart(GwcBean gwcBean) {
                        // The image needs a layer inside the popup to draw above it, and animLayer
                        // keeps pointing at this layer for later animations.
                        animLayer = createOverlayLayer((ViewGroup) specPopup.getContentView());
                        flyToCartFrom(view);
                        tvNumber.setText(gwcBean.gwcSpSl);
                        tvMoney.setText(gwcBean.gwcSpSum);
                        if (Double.valueOf(gwcBean.subQsje) <= 0) {
                            tvSettlement.setText("结算");
                            tvSettlement.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                            tvSettlement.setClickable(true);
                        } else {
                            tvSettlement.setText("差 " + gwcBean.subQsje + " 元起送");
                            tvSettlement.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                            tvSettlement.setClickable(false);
                        }
                        ToastUtils.show(context, "添加购物车成功");
                    }
                }));
    }

    /**
     * The start point is the given view's window position, and the image is the add icon.
     */
    private void flyToCartFrom(View view) {
        int[] start_location = new int[2];    //获取那个点击作为起点
        view.getLocationInWindow(start_location);
        Drawable drawable = context.getResources().getDrawable(R.drawable.tianjia);
        flyToCart(drawable, start_location);
    }

    //购物车dialog的编辑相关
    @Override
    public void onQuantityChanged(ShoppingCarBean.SpListBean spListBean, final int type, int supposeNumber) {
        compositeDisposable.add(RetrofitClient.getApiService()
                .updateGwcQuantity(spListBean.gwcmxid, supposeNumber, orgId)
                .compose(new SimpleTransFormer<GwcBean>(String.class))
                .subscribeWith(new DisposableWrapperNotLogin<GwcBean>() {
                    @Override
                    public void onNext(GwcBean gwcBean) {
                        onCartUpdated(gwcBean);
                    }

                    public void onCartUpdated(GwcBean gwcBean) {
                        tvNumber.setText(gwcBean.gwcSpSl);
                        tvMoney.setText(gwcBean.gwcSpSum);
                        if (Double.valueOf(gwcBean.subQsje) <= 0) {
                            tvSettlement.setText("结算");
                            tvSettlement.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                            tvSettlement.setClickable(true);
                        } else {
                            tvSettlement.setText("差 " + gwcBean.subQsje + " 元起送");
                            tvSettlement.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                            tvSettlement.setClickable(false);
                        }
                        loadCartPreview();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        tvNumber.setText("0");
                        tvMoney.setText("0.00");
                        tvSettlement.setText("");
                        tvSettlement.setClickable(false);
                    }
                }));
    }

    /**
     * Created by cancelCollectByPage and passed to the add-to-cart subscribers.
     */
    private LoadingDialog cartDialog;
    /**
     * Shared with ShopGwcAdapter, which edits and displays this same list.
     */
    private List<ShoppingCarBean.SpListBean> cartItems = new ArrayList<ShoppingCarBean.SpListBean>();

    /**
     * -1 until a category is picked; 0 is the promotion entry and higher values are server
     * categories.
     */
    private int selectedCategory = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 230 is the order page started by goToSettlement; the cart bar is read again when
        // it returns RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 230) {
            //调用购物车接口，刷新购物车数量
            refreshCartSummary();
        }
    }
}
