/*
 * Shows one goods item's details and lets the user favorite it, add it to the cart or buy it at
 * once. Details are not requested at startup: successLocation or falureLocation calls
 * loadGoodDetails, and its result becomes goodDetails, which bindViews then spreads over the
 * banner, lists, labels and barcode. The purchase actions share buyType, selectedSpecs and
 * quantity. A tap on cart or buy records buyType, and opens the attribute popup unless a full
 * choice is already held. The popup's submit then runs addToCart or checkAddressThenBuy, which may
 * go on to buyNow. A successful add or buy resets the shared state to its empty values.
 */
package com.melvotia.lpt.ui.fragment.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.home.DetailsRecyclerAdapter;
import com.melvotia.lpt.adapter.shop.GoodDetailsShopAdapter;
import com.melvotia.lpt.adapter.shop.GoodsDetailsPhotoAdapter;
import com.melvotia.lpt.adapter.shop.GoodsDetailsShFwAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.AddShoppingCartBean;
import com.melvotia.lpt.data.model.AddressListBean;
import com.melvotia.lpt.data.model.BannerList;
import com.melvotia.lpt.data.model.CollectMangeBean;
import com.melvotia.lpt.data.model.DpspBuyBean;
import com.melvotia.lpt.data.model.GoodDetailsBean;
import com.melvotia.lpt.data.model.GwcBean;
import com.melvotia.lpt.data.model.NowBuyBean;
import com.melvotia.lpt.data.model.ShoppingCarBean;
import com.melvotia.lpt.data.model.SimpleString;
import com.melvotia.lpt.ui.activity.details.PhotoActivity;
import com.melvotia.lpt.ui.activity.details.ShopDetailsActivity;
import com.melvotia.lpt.ui.activity.login.LoginActivity;
import com.melvotia.lpt.ui.activity.shoppingmall.PlacrOrderActivity;
import com.melvotia.lpt.ui.view.GoodsStylePopupWindow;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.BarcodeUtils;
import com.melvotia.lpt.utils.DensityUtil;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.JsonUtils;
import com.melvotia.lpt.utils.LocationHelper;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.NumericUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UrlUtils;
import com.melvotia.lpt.utils.UserUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsFragment extends BaseFragment implements View.OnKeyListener, GoodsStylePopupWindow.StyleSubmitListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.good_name)
    TextView goodName;
    @BindView(R.id.good_money)
    TextView goodMoney;
    @BindView(R.id.collection)
    TextView collection;
    @BindView(R.id.sale)
    TextView sale;
    @BindView(R.id.address)
    LinearLayout address;
    @BindView(R.id.select)
    TextView select;
    @BindView(R.id.shop_list)
    RecyclerView shopList;
    @BindView(R.id.shop_layout)
    LinearLayout shopLayout;
    @BindView(R.id.details_recycler)
    RecyclerView detailsRecycler;
    @BindView(R.id.goods_photo)
    RecyclerView goodsPhoto;
    @BindView(R.id.sh_list)
    RecyclerView shList;
    @BindView(R.id.add_shop_car)
    TextView addShopCar;
    @BindView(R.id.pay_now)
    TextView payNow;
    @BindView(R.id.shop)
    TextView shop;
    @BindView(R.id.bar_code)
    ImageView barCode;
    /**
     * Taken from the "from" argument; only the value "SpecialOffers" changes behaviour, by hiding
     * the buy-now button.
     */
    private String fromPage;
    private String goodId;
    /**
     * Passed as the id to getSpDetail and compared with each collection entry's dpspid; goodId is
     * stored but not used for any request.
     */
    private String dpspId;
    /**
     * Stays null until the detail request returns a non-null bean; every click handler and
     * location callback checks it to decide whether the page is loaded.
     */
    private GoodDetailsBean goodDetails;
    /**
     * Filled from goodDetails.tpdzList by loadBanner and given to the banner as its data.
     */
    List<BannerList.NewsListBean> bannerList = new ArrayList<>();
    GoodsDetailsPhotoAdapter photoAdapter;
    GoodsDetailsShFwAdapter shFwAdapter;
    /**
     * Created lazily on the first tap that needs it, and only when goodDetails has sxMap.dataList
     * on the select path; it is reused afterwards so its choices survive between openings.
     */
    GoodsStylePopupWindow selectDialog;
    ArrayList<ShoppingCarBean> selectedCarts = new ArrayList<>();
    /**
     * Replaced by the SparseArray handed to submit. Its size is compared with sxMap.dataList's
     * size to tell whether every attribute has a value, and its non-null entries become the xssxs
     * lists of both the cart and buy requests.
     */
    SparseArray<GoodDetailsBean.SxMapBean.DataListBean.SxzListBean> selectedSpecs = new SparseArray<>();
    /**
     * Only ever reset to null in the shown code, after a successful add or buy.
     */
    GoodDetailsBean.SxMapBean.DataListBean.SxzListBean selectedSpec, lastSpec;
    private String addressId;
    /**
     * quantity is -1 until submit stores a positive count, and any value at or below zero makes
     * the cart and buy taps open the popup. buyType is -1 for no pending action, 0 for add-to-cart
     * and 1 for buy-now; submit reads it to pick the follow-up request.
     */
    int quantity = -1, buyType = -1;
    private String longitude;
    private String latitude;
    private LoadingDialog loadingDialog;
    /**
     * Set in the buy-now success handler from quantity times the returned dj, and sent to the
     * order screen as the "money" extra.
     */
    double totalMoney;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.view)
    View view;

    /**
     * Holds only the goods and dpsp ids, so "from" is null and the buy-now button stays visible.
     */
    public static GoodsDetailsFragment newInstance(String goodId, String dpspid) {
        Bundle args = new Bundle();
        args.putString("goodId", goodId);
        args.putString("dpspid", dpspid);
        GoodsDetailsFragment fragment = new GoodsDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static GoodsDetailsFragment newInstanceFrom(String goodId, String dpspid, String from) {
        Bundle args = new Bundle();
        args.putString("goodId", goodId);
        args.putString("dpspid", dpspid);
        args.putString("from", from);
        GoodsDetailsFragment fragment = new GoodsDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // Only starts the location flow. The details request is made later from successLocation or
        // falureLocation, so the views bound below stay empty until one of them runs.
        checkLocationPermissions();
        goodId = getArguments().getString("goodId");
        dpspId = getArguments().getString("dpspid");
        fromPage = getArguments().getString("from");
        // For the special-offers entry point only the cart path is offered; every other source,
        // including a missing "from", shows buy-now.
        if (fromPage != null && "SpecialOffers".equals(fromPage)) {
            payNow.setVisibility(View.GONE);
        } else {
            payNow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Each banner page loads its model's logoUrl with ic_logo as the placeholder. A tap opens
        // PhotoActivity with that same URL, so the full view shows the image the page shows.
        banner.setAdapter(new BGABanner.Adapter<ImageView, BannerList.NewsListBean>() {

            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerList.NewsListBean model, int position) {
                ImageLoader.load(context, model.logoUrl, itemView,
                        R.mipmap.ic_logo);
            }
        });
        banner.setDelegate(new BGABanner.Delegate<ImageView, BannerList.NewsListBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerList.NewsListBean model, int position) {
                Navigator.getInstance().startActivity(new Intent(context, PhotoActivity.class).putExtra("url", model.logoUrl));
            }
        });
    }

    public void loadBanner() {
        // Each tpdz path is made absolute by UrlUtils before it is appended. With a null tpdzList
        // the banner is still given bannerList, so it shows whatever that list already holds.
        if (goodDetails.tpdzList != null) {
            for (int i = 0; i < goodDetails.tpdzList.size(); i++) {
                GoodDetailsBean.TpdzListBean tpdzListBean = goodDetails.tpdzList.get(i);
                BannerList.NewsListBean bean = new BannerList.NewsListBean();
                bean.logoUrl = UrlUtils.getFullUrl(tpdzListBean.tpdz);
                bannerList.add(bean);
            }
        }
        banner.setData(R.layout.item_banner, bannerList, null);
    }


    /**
     * Runs only from the detail success handler, after goodDetails is set. Each init step checks
     * its own list for null or empty, so a bean without a given section leaves that view
     * unconfigured rather than failing.
     */
    private void bindViews() {
        loadBanner();
        initShopList();
        initDetailsList();
        initPhotoList();
        Log.d("goodDetailsBean", String.valueOf(goodDetails.shfwList));
        initShFwList();
        goodName.setText(goodDetails.spmc != null ? goodDetails.spmc : "");
        // spdj is printed as it is after the currency sign, with no rounding or formatting applied
        // here.
        goodMoney.setText("￥ " + goodDetails.spdj);
        // Only an if_sc of "1" switches to the filled icon here; any other value keeps the
        // layout's default drawable.
        if (goodDetails.if_sc != null && goodDetails.if_sc.equals("1")) {
            collection.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.drawable.ic_collection_sload), null, null);
        }
        // The barcode is drawn only for a non-empty, numeric txm, at 160 by 100 dp turned into
        // pixels for the screen density. Otherwise barCode keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(goodDetails.txm) && NumericUtils.isNumeric(goodDetails.txm)) {
            int width = DensityUtil.dp2px(context, 160), height = DensityUtil.dp2px(context, 100);
            Bitmap bitmap = BarcodeUtils.createBarcode(context, goodDetails.txm, width, height, true);
            barCode.setImageBitmap(bitmap);
        }
        sale.setText("销量：" + goodDetails.spxl);
        // Without a distance value the label is cleared instead of showing "null km".
        distance.setText(goodDetails.distance != null ? "距离：" + goodDetails.distance + "km" : "");
    }

    private void initPhotoList() {
        // Both this list and the details list are built from spxqList, each with its own adapter
        // class. Nested scrolling is turned off on each of them so they do not run a nested scroll
        // of their own with the enclosing page.
        if (goodDetails.spxqList != null && goodDetails.spxqList.size() > 0) {
            goodsPhoto.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
            goodsPhoto.setHasFixedSize(true);
            photoAdapter = new GoodsDetailsPhotoAdapter(goodDetails.spxqList);
            goodsPhoto.setAdapter(photoAdapter);
            goodsPhoto.setNestedScrollingEnabled(false);
        }
    }

    private void initDetailsList() {
        if (goodDetails.spxqList != null && goodDetails.spxqList.size() > 0) {
            detailsRecycler.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
            detailsRecycler.setHasFixedSize(true);
            detailsRecycler.setNestedScrollingEnabled(false);
            DetailsRecyclerAdapter detailsRecyclerAdapter = new DetailsRecyclerAdapter(goodDetails.spxqList);
            detailsRecycler.setAdapter(detailsRecyclerAdapter);
        }
    }

    private void initShFwList() {
        if (goodDetails.shfwList != null && goodDetails.shfwList.size() > 0) {
            Log.d("我在这里呀+", goodDetails.shfwList.toString());

            // The adapter placed on the list is detailsShFwAdapter; the one kept in the
            // shFwAdapter field is a second instance over the same list.
            GoodsDetailsShFwAdapter detailsShFwAdapter = new GoodsDetailsShFwAdapter(goodDetails.shfwList);
            shList.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
            shFwAdapter = new GoodsDetailsShFwAdapter(goodDetails.shfwList);
            shList.setHasFixedSize(true);
            shList.setNestedScrollingEnabled(false);
            shList.setAdapter(detailsShFwAdapter);
        }
    }

    private void initShopList() {
        // With no nearby shops the whole shop section is hidden. Otherwise a tap reads the entry
        // at the same position from goodsNearOrgs, the list the adapter was built from, and opens
        // its shop by orgid.
        if (goodDetails.goodsNearOrgs != null && goodDetails.goodsNearOrgs.size() > 0) {
            GoodDetailsShopAdapter shopAdapter = new GoodDetailsShopAdapter(goodDetails.goodsNearOrgs);
            shopList.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
            shopList.setHasFixedSize(true);
            shopList.setAdapter(shopAdapter);
            shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    GoodDetailsBean.GoodsNearOrgsBean goodsNearOrgsBean = goodDetails.goodsNearOrgs.get(position);
                    Navigator.getInstance().startActivity(new Intent(context, ShopDetailsActivity.class).putExtra("orgid", goodsNearOrgsBean.orgid));
                }
            });
        } else {
            shopLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void successLocation() {
        super.successLocation();
        // Coordinates are kept as strings because the detail and collection requests take them in
        // that form.
        LocationHelper.start(context, new LocationHelper.LocationCallback() {
            @Override
            public void onLocationReceived(double latitude, double longitude, String province, String city, String district, String street) {
                GoodsDetailsFragment.this.latitude = String.valueOf(latitude);
                GoodsDetailsFragment.this.longitude = String.valueOf(longitude);
                // Details are fetched only on the first location fix, and only when a dpsp id was
                // passed. Later fixes update the coordinates but do not reload. If the lookup
                // fails, they are fetched without coordinates.
                boolean isOk = goodDetails == null && dpspId != null;
                if (isOk) {
                    loadGoodDetails(GoodsDetailsFragment.this.longitude, GoodsDetailsFragment.this.latitude);
                }
            }

            @Override
            public void onLocationFailed() {
                // A failed lookup goes through the same path as a failed permission check, so both
                // end in a detail request with whatever coordinates are stored.
                falureLocation();
            }
        });
    }

    @Override
    protected void falureLocation() {
        super.falureLocation();
        // longitude and latitude are null here unless an earlier fix stored them, and the request
        // is then sent with null coordinates.
        if (goodDetails == null && dpspId != null) {
            loadGoodDetails(longitude, latitude);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_goods_details;
    }


    @OnClick({R.id.select, R.id.rl_back, R.id.collection, R.id.shop, R.id.add_shop_car, R.id.pay_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select:
                // The popup is built only from a bean that has sxMap.dataList; before the details
                // arrive, or for goods without attributes, the tap does nothing.
                if (selectDialog == null) {
                    if (goodDetails != null && goodDetails.sxMap != null && goodDetails.sxMap.dataList != null) {
                        selectDialog = new GoodsStylePopupWindow(context, this, goodDetails);
                    } else {
                        return;
                    }
                }
                selectDialog.showAtLocation(select, Gravity.BOTTOM, 0, 0);
                // Lets the back key close the popup through onKey instead of leaving the screen.
                getView().setOnKeyListener(this);
                break;
            case R.id.rl_back:
                getActivity().finish();
                break;
            case R.id.collection:
                if (goodDetails != null) {
                    if (!UserUtils.isLogin()) {
                        // The request codes 15, 12 and 13 tell the three login launches apart in
                        // onActivityResult.
                        Navigator.getInstance().startActivityForResult(new Intent(context, LoginActivity.class).putExtra("login", "1"), 15);
                        return;
                    }
                    // Any non-null if_sc other than "0" counts as favorited. The cancel path first
                    // has to find the collection id by paging, while adding needs only dpspId.
                    if (goodDetails.if_sc != null && !goodDetails.if_sc.equals("0")) {
                        findCollectPage(1);
                    } else {
                        addCollection(dpspId);//收藏
                    }
                }
                break;
            case R.id.shop:
                if (goodDetails != null) {
                    Navigator.getInstance().startActivity(new Intent(context, ShopDetailsActivity.class).putExtra("orgid", goodDetails.orgid));
                }
                break;
            case R.id.add_shop_car:
                if (goodDetails != null) {
                    // buyType is recorded before the login check, so it is already set if the user
                    // goes to log in first.
                    buyType = 0;
                    if (!UserUtils.isLogin()) {
                        Navigator.getInstance().startActivityForResult(new Intent(context, LoginActivity.class).putExtra("login", "1"), 12);
                        return;
                    }
                    if (goodDetails != null) {
                        // The popup opens unless every attribute group has a choice and quantity
                        // is positive. For example, with two groups in dataList and one stored
                        // choice, 1 < 2 opens the popup. With both chosen and quantity 3,
                        // addToCart runs at once. An empty dataList also opens it.
                        if (goodDetails.sxMap == null || goodDetails.sxMap.dataList == null || selectedSpecs.size() < goodDetails.sxMap.dataList.size() || goodDetails.sxMap.dataList.size() <= 0 || quantity <= 0) {
                            if (selectDialog == null && goodDetails != null) {
                                selectDialog = new GoodsStylePopupWindow(context, this, goodDetails);
                            }
                            selectDialog.showAtLocation(select, Gravity.BOTTOM, 0, 0);
                            getView().setOnKeyListener(this);
                        } else {
                            addToCart();
                        }
                    }
                }
                break;
            case R.id.pay_now:
                if (goodDetails != null) {
                    // Same checks as the cart path; only buyType and the final call,
                    // checkAddressThenBuy, differ.
                    buyType = 1;
                    if (!UserUtils.isLogin()) {
                        Navigator.getInstance().startActivityForResult(new Intent(context, LoginActivity.class).putExtra("login", "1"), 13);
                        return;
                    }
                    if (goodDetails != null) {
                        if (goodDetails.sxMap == null || goodDetails.sxMap.dataList == null || selectedSpecs.size() < goodDetails.sxMap.dataList.size() || goodDetails.sxMap.dataList.size() <= 0 ||
                                quantity <= 0) {
                            if (selectDialog == null && goodDetails != null) {
                                selectDialog = new GoodsStylePopupWindow(context, this, goodDetails);
                            }
                            selectDialog.showAtLocation(select, Gravity.BOTTOM, 0, 0);
                            getView().setOnKeyListener(this);
                        } else {
                            checkAddressThenBuy();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes match the three login launches, and no branch acts on the result, so
        // after logging in the user taps the action again.
        switch (requestCode) {
            case 15://收藏
                break;
            case 12://购物车
                break;
            case 13://立即购买
                break;
            default:
                break;
        }
    }

    @Override
    public void submit(SparseArray<GoodDetailsBean.SxMapBean.DataListBean.SxzListBean> items, String quantity) {
        if ("0".equals(quantity)) {
            ToastUtils.show(context, "商品库存不足");
            return;
        }
        selectedSpecs = items;
        this.quantity = Integer.valueOf(quantity);
        // The label keeps its prompt prefix and appends each chosen sxzmc in key order, then the
        // count. Red and L with quantity "2" gives "请选择商品属性  Red L 2".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("请选择商品属性").append("  ");
        for (int k = 0; k < selectedSpecs.size(); k++) {
            int key = selectedSpecs.keyAt(k);
            GoodDetailsBean.SxMapBean.DataListBean.SxzListBean obj = selectedSpecs.get(key);
            if (obj != null) {
                stringBuilder.append(obj.sxzmc + " ");
            }
        }
        stringBuilder.append(quantity);
        select.setText(stringBuilder.toString());
        // With buyType -1, when the popup was opened from the select row, only the label is
        // updated. Cart and buy continue straight into their requests.
        switch (buyType) {
            case 0:
                addToCart();
                break;
            case 1:
                checkAddressThenBuy();
        }
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Only the release of back is consumed, and only while the popup is showing; every other
        // key, and back with no popup, is passed on.
        if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP && selectDialog != null && selectDialog.isShowing()) {
            selectDialog.dismiss();
            return true;
        } else {
            return false;
        }
    }

    public void addCollection(String spid) {
        final LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        // The loading dialog is handed to the wrapper, while this callback only updates the UI
        // state.
        compositeDisposable.add(RetrofitClient.getApiService().addCollection(spid, "2").compose(new SimpleTransFormer<>(SimpleString.class)).subscribeWith(new DisposableWrapper<SimpleString>(loadingDialog) {
            @Override
            public void onNext(SimpleString o) {
                handleCollectSuccess(o);
            }

            public void handleCollectSuccess(SimpleString str) {
                ToastUtils.show(context, "收藏成功");
                // Setting if_sc to "1" makes the next collection tap take the cancel path without
                // reloading the details.
                goodDetails.if_sc = "1";
                collection.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.drawable.ic_collection_sload), null, null);
            }
        }));
    }

    public void cancelCollection(String scid) {
        // Runs without its own loading dialog; findCollectPage dismisses the dialog it opened once
        // a matching entry is found.
        compositeDisposable.add(RetrofitClient.getApiService().delSc(scid).compose(new SimpleTransFormer<>(SimpleString.class)).subscribeWith(new DisposableWrapper<SimpleString>() {
            @Override
            public void onNext(SimpleString o) {
                handleCancelSuccess(o);
            }

            public void handleCancelSuccess(SimpleString str) {
                ToastUtils.show(context, "取消成功");
                goodDetails.if_sc = "0";
                collection.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.drawable.ic_collection_stroke), null, null);
            }
        }));
    }

    public void loadGoodDetails(String longitude, String latitude) {
        final LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        // The lookup uses dpspId and the coordinates passed in, not the fields, so falureLocation
        // can pass null values through. A null bean leaves goodDetails null, which keeps the
        // location callbacks free to retry.
        compositeDisposable.add(RetrofitClient.getApiService().getSpDetail(dpspId, longitude, latitude).compose(new SimpleTransFormer<>(GoodDetailsBean.class)).subscribeWith(new DisposableWrapper<GoodDetailsBean>(loadingDialog) {
            @Override
            public void onNext(GoodDetailsBean o) {
                handleGoodDetails(o);
            }

            public void handleGoodDetails(GoodDetailsBean goodDetailsBean) {
                if (goodDetailsBean != null) {
                    // goodDetails must be assigned before bindViews, because every binder reads
                    // the field.
                    goodDetails = goodDetailsBean;
                    bindViews();
                }
            }
        }));
    }

    public void addToCart() {
        AddShoppingCartBean addShoppingCartBean = new AddShoppingCartBean();
        addShoppingCartBean.onlineSign = UserUtils.getOnlineSign(getActivity());
        addShoppingCartBean.dpmc = goodDetails.dpmc;
        addShoppingCartBean.dpspid = goodDetails.dpspid;
        addShoppingCartBean.orgid = goodDetails.orgid;
        addShoppingCartBean.sl = String.valueOf(quantity);
        addShoppingCartBean.spmc = goodDetails.spmc;
        List<AddShoppingCartBean.Xssxs> xssxsList = new ArrayList<>();
        // One entry per non-null selected value, in ascending key order. The two id fields are
        // sent empty, and each entry repeats the goods' dpspid.
        for (int k = 0; k < selectedSpecs.size(); k++) {
            int key = selectedSpecs.keyAt(k);
            GoodDetailsBean.SxMapBean.DataListBean.SxzListBean obj = selectedSpecs.get(key);
            if (obj != null) {
                AddShoppingCartBean.Xssxs xssxs = new AddShoppingCartBean.Xssxs();
                xssxs.dpspid = goodDetails.dpspid;
                xssxs.gwcmxid = "";
                xssxs.spxssxid = "";
                xssxs.sxmc = obj.sxmc;
                xssxs.sxmid = obj.sxmid;
                xssxs.sxzid = obj.sxzid;
                xssxs.sxzmc = obj.sxzmc;
                xssxsList.add(xssxs);
            }
        }
        addShoppingCartBean.xssxs = xssxsList;
        final LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        // The cart bean is serialized with Gson here, while buyNow uses JsonUtils for its bean.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(addShoppingCartBean));
        compositeDisposable.add(RetrofitClient.getApiService().addGwc(body).compose(new SimpleTransFormer<>(Object.class)).subscribeWith(new DisposableWrapper<GwcBean>(loadingDialog) {
            @Override
            public void onNext(GwcBean o) {
                handleAddSuccess(o);
            }

            public void handleAddSuccess(GwcBean gwcBean) {
                // Clearing the choice and setting quantity to -1 makes the next cart or buy tap
                // reopen the popup. resetQuantity on the popup keeps it from showing the old
                // count.
                selectedSpec = null;
                lastSpec = null;
                quantity = -1;
                select.setText("请选择商品属性");
                buyType = -1;
                selectedSpecs.clear();
                selectDialog.resetQuantity();
                ToastUtils.show(context, "添加购物车成功");
            }
        }));
    }

    public void buyNow() {
        NowBuyBean buyBean = new NowBuyBean();
        buyBean.onlineSign = UserUtils.getOnlineSign(context);
        buyBean.osFlag = "1";
        buyBean.orgid = goodDetails.orgid;
        buyBean.dpmc = goodDetails.dpmc;
        buyBean.dpspid = goodDetails.dpspid;
        buyBean.spmc = goodDetails.spmc;
        // dj comes from the selected value stored under key 0 when there is one; otherwise it
        // falls back to the goods' own spdj.
        buyBean.dj = selectedSpecs.get(0) == null ? goodDetails.spdj : Double.valueOf(selectedSpecs.get(0).spdj);
        buyBean.fwf = 0;
        buyBean.sl = quantity;
        buyBean.spPic = goodDetails.tpdz;

        // Built the same way as the cart attributes, minus the id fields the cart request also
        // sends.
        List<NowBuyBean.Xssxs> xssxsList = new ArrayList<>();
        for (int k = 0; k < selectedSpecs.size(); k++) {
            int key = selectedSpecs.keyAt(k);
            GoodDetailsBean.SxMapBean.DataListBean.SxzListBean obj = selectedSpecs.get(key);
            if (obj != null) {
                NowBuyBean.Xssxs xssxs = new NowBuyBean.Xssxs();
                xssxs.sxmc = obj.sxmc;
                xssxs.sxmid = obj.sxmid;
                xssxs.sxzid = obj.sxzid;
                xssxs.sxzmc = obj.sxzmc;
                xssxsList.add(xssxs);
            }
        }
        buyBean.xssxs = xssxsList;
        String bean = JsonUtils.toJson(buyBean);
        final LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bean);
        compositeDisposable.add(RetrofitClient.getApiService().dpspBuy(body).compose(new SimpleTransFormer<>(DpspBuyBean.class)).subscribeWith(new DisposableWrapper<DpspBuyBean>(loadingDialog) {
            @Override
            public void onNext(DpspBuyBean o) {
                handleBuySuccess(o);
            }

            public void handleBuySuccess(DpspBuyBean dpspBuyBean) {
                select.setText("请选择商品属性");
                // The order line takes ddmxid, dj and spmxsxList from the first item of the first
                // returned order. The remaining fields come from goodDetails and the stored
                // quantity.
                ShoppingCarBean.SpListBean spListBean = new ShoppingCarBean.SpListBean(dpspBuyBean.dpddList.get(0).spList.get(0).ddmxid, goodDetails.dpspid, goodDetails.spmc,
                        goodDetails.tpdz, dpspBuyBean.dpddList != null && dpspBuyBean.dpddList.get(0) != null ? dpspBuyBean.dpddList.get(0).spList.get(0).dj : goodDetails.spdj, quantity, "",
                        goodDetails.if_yf, dpspBuyBean.dpddList.get(0).spList.get(0).spmxsxList);
                List<ShoppingCarBean.SpListBean> spListBeans = new ArrayList<>();
                spListBeans.add(spListBean);
                ShoppingCarBean shoppingCarBean = new ShoppingCarBean(goodDetails.orgid, goodDetails.dpmc, "", goodDetails.qsje, spListBeans);
                // With the returned dj, the total is quantity times it: quantity 3 and dj 12.5
                // give totalMoney 37.5.
                if (dpspBuyBean.dpddList != null && dpspBuyBean.dpddList.get(0) != null) {
                    totalMoney = quantity * dpspBuyBean.dpddList.get(0).spList.get(0).dj;
                } else {
                    totalMoney = quantity * totalMoney;
                }
                selectedCarts.add(shoppingCarBean);
                // The selected carts list is handed to the order screen and replaced below (the
                // intent keeps it even where its extras are not parceled for the launch). This
                // screen's activity is finished, and the purchase state is reset so that a later
                // purchase starts empty.
                Navigator.getInstance().startActivity(new Intent(context, PlacrOrderActivity.class).putExtra("selecterData", selectedCarts).putExtra("money", String.valueOf(totalMoney)).putExtra("DpspBuyBean", dpspBuyBean));
                Navigator.getInstance().finishActivity(getActivity());
                buyType = -1;
                selectedSpec = null;
                lastSpec = null;
                quantity = -1;
                selectDialog.resetQuantity();
                selectedCarts = new ArrayList<>();
                selectedSpecs.clear();
            }
        }));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves no carts or pending action behind for anything still holding this instance.
        selectedCarts.clear();
        buyType = -1;
    }

    public void checkAddressThenBuy() {
        // Passes null to getAddrs and reads the returned list to pick a delivery address id.
        compositeDisposable.add(RetrofitClient.getApiService().getAddrs(null).compose(new SimpleTransFormer<>(AddressListBean.class))
                .subscribeWith(new DisposableWrapper<List<AddressListBean>>() {
                    @Override
                    public void onNext(List<AddressListBean> o) {
                        handleAddresses(o);
                    }

                    public void handleAddresses(List<AddressListBean> list) {
                        if (list.size() > 0) {
                            // buyNow runs once for each address whose fi_mrdz is 1, and each match
                            // overwrites addressId.
                            for (AddressListBean addressListBean : list) {
                                if (addressListBean.fi_mrdz == 1) {
                                    addressId = addressListBean.psdzid;
                                    buyNow();
                                }
                            }
                            // The first address is used only when no address was marked and
                            // addressId is still empty. A value left in the field from an earlier
                            // call skips this branch.
                            if (TextUtils.isEmpty(addressId)) {
                                addressId = list.get(0).psdzid;
                                buyNow();
                            }
                        } else {
                            // With no saved addresses the purchase still goes ahead.
                            buyNow();
                        }
                    }
                }));
    }

    // Pages through the user's collection list to find this goods' collection id, then cancels it
    public void findCollectPage(final int page) {
        // Only the first page opens the dialog, and it is kept in the field so later pages and the
        // error handler can dismiss that same dialog.
        if (page == 1) {
            loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        }
        // Each request asks for up to 100 entries of collection type "2", along with the stored
        // coordinates.
        compositeDisposable.add(RetrofitClient.getApiService().listCollections("2", String.valueOf(page), "100", "", "", longitude, latitude)
                .compose(new SimpleTransFormer<>(CollectMangeBean.class)).subscribeWith(new DisposableWrapper<List<CollectMangeBean>>() {
                    @Override
                    public void onNext(List<CollectMangeBean> o) {
                        handleCollectPage(o);
                    }

                    public void handleCollectPage(List<CollectMangeBean> list) {
                        if (list.size() > 0) {
                            boolean has = false;
                            for (CollectMangeBean collectMangeBean : list) {
                                // Every entry on the page with this dpspid is cancelled and the
                                // dialog dismissed. Once a page has a match, no further pages are
                                // requested.
                                if (collectMangeBean.dpspid != null && collectMangeBean.dpspid.equals(dpspId)) {
                                    cancelCollection(collectMangeBean.scid);
                                    has = true;
                                    loadingDialog.dismiss();
                                }
                            }
                            if (!has) {
                                // A non-empty page without a match moves on to the next one. For
                                // example, if the goods sits on page 2, page 1 returns its entries
                                // with no match, page 2 is requested and the match there is
                                // cancelled.
                                findCollectPage(page + 1);
                            }
                        } else {
                            // An empty page means the list ran out without a match, so the user is
                            // told the goods is not favorited.
                            ToastUtils.show(context, "未收藏该商品");
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The dialog from page 1 is closed on a failed request too, so a network
                        // error does not leave it showing.
                        loadingDialog.dismiss();
                    }
                }));
    }


}
