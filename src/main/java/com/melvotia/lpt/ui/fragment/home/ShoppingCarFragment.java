/*
 * Shows the cart as a paged, refreshable list of shops with their goods. It keeps a running
 * selection and total, and sends deletions, quantity updates and buy requests to the server.
 * loadShopCars fetches one page of 20 rows into shopList and merges shops that come back again on
 * a later page. Each reset path (pull to refresh, showing the fragment again, a successful order,
 * a deletion) sets pageIndex back to 1 and clears shopList before calling it. The adapter and the
 * all-select checkbox report selection through the listener callbacks, which update selectedGoods
 * and then call onDataChanged to recompute totalMoney. The edit toggle switches the buy button
 * between ordering and deleting, and leaving edit mode uploads the quantities collected in
 * changedGoods.
 */
package com.melvotia.lpt.ui.fragment.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.car.ShoppingCarAdapter;
import com.melvotia.lpt.adapter.car.ShoppingCarGoodsListAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.ShoppingCarBean;
import com.melvotia.lpt.data.model.UpShopCarPostBean;
import com.melvotia.lpt.ui.activity.details.ShopDetailsActivity;
import com.melvotia.lpt.ui.activity.home.NewCaptureActivity;
import com.melvotia.lpt.ui.activity.login.LoginActivity;
import com.melvotia.lpt.ui.activity.search.SearchActivity;
import com.melvotia.lpt.ui.activity.shoppingmall.PlacrOrderActivity;
import com.melvotia.lpt.ui.view.AppDialog;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.JsonUtils;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.NetworkUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.StatusBarUtils;
import com.melvotia.lpt.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/*
 * 购物车
 * */
public class ShoppingCarFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, ShoppingCarAdapter.OnSelectionChangeListener,
        ShoppingCarGoodsListAdapter.OnGoodsSelectListener, ShoppingCarGoodsListAdapter.OnGoodsActionListener {

    /**
     * Views are filled in by ShoppingCarFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.q_r_code)
    ImageView qRCode;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.edit)
    TextView edit;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.goods_list)
    RecyclerView goodsList;
    @BindView(R.id.all_selecter)
    CheckBox allSelecter;
    @BindView(R.id.all_money)
    TextView allMoney;
    @BindView(R.id.freight)
    TextView freight;
    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.money_layout)
    LinearLayout moneyLayout;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private Dialog networkDialog;
    /**
     * True while the cart is in edit mode: the totals are hidden, the buy button reads as delete,
     * and a click on it deletes the selected goods instead of ordering them.
     */
    boolean editMode = false;
    /**
     * Lets unchecking the all-select box clear every selection. loadShopCars sets it to false
     * around its own setChecked(false), so a reload skips the clearing branch.
     */
    boolean selectionEnabled = true;
    private ShoppingCarAdapter shopAdapter;

    /**
     * onSelected and onDeselected replace this reference with the list passed in, so later clear()
     * calls act on that list.
     */
    List<ShoppingCarBean.SpListBean> selectedGoods = new ArrayList<>();
    /**
     * Sum of spdj times sl over selectedGoods. onDataChanged recomputes it from zero, and it is
     * passed as a string to the order screen.
     */
    double totalMoney = 0.00;
    double totalAmount = 0.00;
    /**
     * Filled and cleared in place and handed to the adapter, so changes here show only after a
     * notify or setNewData call.
     */
    List<ShoppingCarBean> shopList = new ArrayList<>();
    /**
     * Scratch list for the order screen. It is filled on each buy click and replaced once the
     * intent has been built.
     */
    ArrayList<ShoppingCarBean> orderShops = new ArrayList<>();
    /**
     * 1-based page number for loadShopCars. Load-more bumps it, and a failed page after the first
     * steps it back by one.
     */
    int pageIndex = 1;
    /**
     * Goods whose quantity changed since the last upload. Duplicates are kept, and the list is
     * cleared only when upGwc succeeds.
     */
    List<ShoppingCarBean.SpListBean> changedGoods = new ArrayList<>();

    /**
     * Shared fragment returned by getInstance.
     */
    private static ShoppingCarFragment instance = null;

    /**
     * Creates the fragment lazily with a double check under the class lock, so each call returns
     * the same object.
     */
    public static BaseFragment getInstance() {
        if (instance == null) {
            synchronized (ShoppingCarFragment.class) {
                if (instance == null) {
                    instance = new ShoppingCarFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Starts the first page load, then builds the adapter over shopList. This fragment is passed
     * in as the goods, action and selection listener.
     */
    @Override
    protected void initData() {
        //购物车列表
        loadShopCars();
        shopAdapter = new ShoppingCarAdapter(shopList, this, this);
        shopAdapter.setSelectionListener(this);
        goodsList.setAdapter(shopAdapter);
        shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a shop row opens that shop's details and passes its dpId as orgid.
                String orgid = shopList.get(position).dpId;
                Navigator.getInstance().startActivity(new Intent(context, ShopDetailsActivity.class).putExtra("orgid", orgid));
            }
        });
        shopAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the next page; onError steps pageIndex back if that page fails.
                pageIndex++;
                loadShopCars();
            }
        }, goodsList);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.adjustToolbarForStatusBar(toolbar);
        goodsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        goodsList.setHasFixedSize(true);
        goodsList.setFocusable(false);
        // Checking the box marks every shop and good selected and rebuilds selectedGoods from
        // scratch. Unchecking clears everything only when selectionEnabled is true and
        // isAllSelected still holds. An uncheck that follows deselecting a single shop therefore
        // leaves the other selections alone.
        allSelecter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    //分身商品数据源与shopAdapter数据源恢复一致
                    selectedGoods.clear();
                    for (int i = 0; i < shopList.size(); i++) {
                        shopList.get(i).isSelector = b;
                        for (int j = 0; j < shopList.get(i).spList.size(); j++) {
                            shopList.get(i).spList.get(j).isSelector = b;
                            selectedGoods.add(shopList.get(i).spList.get(j));
                        }
                        // Called once per shop with the list built so far. The notify is skipped
                        // while the list scrolls or computes a layout, because notifying during
                        // layout throws an IllegalStateException.
                        shopAdapter.setSelection(b, selectedGoods);
                        if (goodsList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                                && !goodsList.isComputingLayout()) {
                            shopAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (selectionEnabled && isAllSelected()) {
                        for (int i = 0; i < shopList.size(); i++) {
                            shopList.get(i).isSelector = b;
                            for (int j = 0; j < shopList.get(i).spList.size(); j++) {
                                shopList.get(i).spList.get(j).isSelector = b;
                                selectedGoods.remove(shopList.get(i).spList.get(j));
                            }
                        }
                        shopAdapter.setSelection(b, selectedGoods);
                        if (goodsList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                                && !goodsList.isComputingLayout()) {
                            shopAdapter.notifyDataSetChanged();
                        }
                        // The removes above have already taken out every listed good; clear also
                        // drops any entry not found in shopList.
                        selectedGoods.clear();
                    }
                }
                Log.d("ContentValues", "checkAdd: setOnCheckedChangeListener");
                // Runs on both branches, even when an uncheck changed nothing.
                onDataChanged();
            }
        });
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(this);
    }

    //判断是否全选
    public boolean isAllSelected() {
        boolean allSelected = true;
        for (int i = 0; i < shopList.size(); i++) {
            if (!shopList.get(i).isSelector) {
                allSelected = false;
                break;
            }
        }
        return allSelected;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_shopping_car;
    }

    @OnClick({R.id.edit, R.id.q_r_code, R.id.buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit:
                if (editMode) {
                    allMoney.setVisibility(View.VISIBLE);
                    freight.setVisibility(View.VISIBLE);
                    edit.setText("编辑");
                    // Pending quantity changes are sent before the adapter is told that edit mode
                    // is off.
                    uploadChangedGoods();
                    editMode = false;
                    shopAdapter.setEditMode(editMode);
                    if (goodsList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE&&!goodsList.isComputingLayout()) {
                        shopAdapter.notifyDataSetChanged();
                    }
                    buy.setText("立即购买");
                    buy.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                } else {
                    allMoney.setVisibility(View.GONE);
                    freight.setVisibility(View.GONE);
                    edit.setText("完成");
                    editMode = true;
                    shopAdapter.setEditMode(editMode);
                    if (goodsList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE&&!goodsList.isComputingLayout()) {
                        shopAdapter.notifyDataSetChanged();
                    }
                    buy.setText("删除");
                    buy.setBackgroundColor(ContextCompat.getColor(context, R.color.color_fa403c));
                }
                break;
            case R.id.q_r_code:
                // The scan result comes back to onActivityResult under request code 904.
                Navigator.getInstance().startActivityForResult(NewCaptureActivity.class, 904);
                break;
            case R.id.buy:
                // Each selected good found in a shop's spList starts its own delGwc call. Each
                // success clears the selection and reloads page 1.
                if (editMode) {
                    for (int i = 0; i < shopList.size(); i++) {
                        for (int j = 0; j < selectedGoods.size(); j++) {
                            if (shopList.get(i).spList.contains(selectedGoods.get(j))) {
                                removeGoods(selectedGoods.get(j));
                            }
                        }
                    }
                } else {
                    //不同店铺调整
                    for (int i = 0; i < shopList.size(); i++) {
                        // Builds one order entry for each cart shop that has selected goods,
                        // copying dpId, dpmc, qsje and isSelector but only the selected spList
                        // rows. For example, shop A with a1 and a2 and shop B with b1, where a2
                        // and b1 are selected, give two entries: A with a2 and B with b1.
                        ShoppingCarBean bean = new ShoppingCarBean();
                        bean.spList = new ArrayList<>();
                        ShoppingCarBean shops = shopList.get(i);
                        List<ShoppingCarBean.SpListBean> spList = shops.spList;
                        boolean isAdded = false;
                        for (int j = 0; j < spList.size(); j++) {
                            ShoppingCarBean.SpListBean goods = spList.get(j);
                            if (selectedGoods.contains(goods)) {
                                bean.spList.add(goods);
                                bean.isSelector = shops.isSelector;
                                bean.dpId = shops.dpId;
                                bean.dpmc = shops.dpmc;
                                bean.qsje = shops.qsje;
                                isAdded = true;
                            }
                        }
                        if (isAdded) {
                            orderShops.add(bean);
                        }
                    }
                    // Request code 30 comes back to onActivityResult, which reloads the cart on
                    // RESULT_OK.
                    if (orderShops.size() > 0) {
                        Navigator.getInstance().startActivityForResult(new Intent(context, PlacrOrderActivity.class)
                                        .putExtra("selecterData", orderShops)
                                        .putExtra("money", String.valueOf(totalMoney)),
                                30);
                        // A new list for the next click, so that it starts empty; the intent keeps
                        // this one even where its extras are not parceled for the launch.
                        orderShops = new ArrayList<>();
                    } else {
                        // Nothing is selected, so no order screen opens.
                        ToastUtils.show(context, "先选择商品");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adds the good only once, ignoring a repeat, then refreshes the total.
     */
    @Override
    public void onGoodsSelected(ShoppingCarBean.SpListBean bean) {
        if (!selectedGoods.contains(bean)) {
            selectedGoods.add(bean);
        }
        Log.d("ContentValues", "checkAdd: checkAdd");
        onDataChanged();
    }

    /**
     * Removes the good if it is present; an absent good leaves the list unchanged.
     */
    @Override
    public void onGoodsDeselected(ShoppingCarBean.SpListBean bean) {
        if (selectedGoods.contains(bean)) {
            selectedGoods.remove(bean);
        }
        Log.d("ContentValues", "checkAdd: checkMinus");
        onDataChanged();
    }

    /**
     * Recomputes totalMoney from zero on each call, then shows it with two decimals. For example,
     * spdj 12.5 with sl 2 and spdj 3 with sl 1 give 28.0, shown as 合计：28.00.
     */
    @Override
    public void onDataChanged() {
        totalMoney = 0.00;
        if (selectedGoods.size() > 0) {
            for (ShoppingCarBean.SpListBean goods : selectedGoods) {
                totalMoney += goods.spdj * goods.sl;
            }
        }
        if (allMoney.getVisibility() == View.VISIBLE) {
        }
        DecimalFormat priceFormat = new DecimalFormat("0.00");
        allMoney.setText("合计：" + priceFormat.format(totalMoney));
    }

    /**
     * Only the bean is recorded; the quantity argument is not stored, because uploadChangedGoods
     * reads sl from the bean.
     */
    @Override
    public void onQuantityChanged(ShoppingCarBean.SpListBean bean, int quantity) {
        changedGoods.add(bean);
    }

    @Override
    public void onGoodsDelete(ShoppingCarBean.SpListBean bean) {
        removeGoods(bean);
    }

    /**
     * Takes over the list passed in. Once every shop is selected it ticks the all-select box,
     * which runs that box's listener and rebuilds the selection from all goods.
     */
    @Override
    public void onSelected(List<ShoppingCarBean.SpListBean> selected) {
        selectedGoods = selected;
        if (isAllSelected()) {
            allSelecter.setChecked(true);
        }
        Log.d("ContentValues", "checkAdd: shopSelectorAdd");
        onDataChanged();
    }

    /**
     * Unchecking the box runs its listener, which clears everything only if isAllSelected still
     * holds. With selectionEnabled reset to true here, that clearing branch is allowed to run.
     */
    @Override
    public void onDeselected(List<ShoppingCarBean.SpListBean> selected) {
        selectedGoods = selected;
        selectionEnabled = true;
        allSelecter.setChecked(false);
        Log.d("ContentValues", "checkAdd: shopSelectorMinus");
        onDataChanged();
    }

    /**
     * Hiding drops every selection and leaves edit mode, uploading pending quantity changes.
     * Showing again warns when there is no network and reloads page 1 from scratch.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            //onPause,取消选择，退出编辑模式
            for (int i = 0; i < shopList.size(); i++) {
                shopList.get(i).isSelector = false;
                for (int j = 0; j < shopList.get(i).spList.size(); j++) {
                    shopList.get(i).spList.get(j).isSelector = false;
                }
            }
            allMoney.setText("");
            freight.setText("");
            selectedGoods.clear();
            allSelecter.setChecked(false);
            shopAdapter.setDeleteMode(hidden);
            // Skipped while scrolling or during layout, where notifying would throw.
            if (goodsList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE&&!goodsList.isComputingLayout()) {
                shopAdapter.notifyDataSetChanged();
            }
            if (editMode) {
                allMoney.setVisibility(View.VISIBLE);
                freight.setVisibility(View.VISIBLE);
                edit.setText("编辑");
                uploadChangedGoods();
                editMode = false;
                shopAdapter.setEditMode(editMode);
                if (goodsList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE&&!goodsList.isComputingLayout()) {
                    shopAdapter.notifyDataSetChanged();
                }
                buy.setText("立即购买");
                buy.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }
        } else if (!hidden) {
            if (!NetworkUtils.isConnected(context)) {
                // The warning dialog goes on the current activity and closes only through its
                // button.
                networkDialog = AppDialog.showLongHintDialog(Navigator.getInstance().getCurrentActivity(), "请打开网络连接", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        networkDialog.dismiss();
                    }
                });
            }
            // The reload runs even when the network check failed; its error path then handles the
            // failed request.
            pageIndex = 1;
            shopList.clear();
            shopAdapter.setNewData(shopList);
            loadShopCars();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful order (request 30) reloads the cart from page 1 with an empty selection.
        if (resultCode == Activity.RESULT_OK && requestCode == 30) {
            pageIndex = 1;
            selectedGoods.clear();
            shopList.clear();
            shopAdapter.setNewData(shopList);
            loadShopCars();
        } else if (requestCode == 904 && data != null) {
            /**
             * 处理扫码结果
             */
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            String regex;
            String orgid;
            String generalizeId;
            String result = bundle.getString(NewCaptureActivity.RESULT_STRING);
            // A barcode opens a search with the scanned text as goodsType and an empty orgid.
            if (bundle.getInt(NewCaptureActivity.RESULT_TYPE) == NewCaptureActivity.RESULT_BARCODE) {
                Navigator.getInstance().startActivity(new Intent(context, SearchActivity.class).putExtra("goodsType", result).putExtra("orgid", ""));
            } else if (bundle.getInt(NewCaptureActivity.RESULT_TYPE) == NewCaptureActivity.RESULT_QR_CODE) {
                // For QR text, everything after the first regex.length() characters is taken as
                // the id and passed to the login screen, with login "0" for the first prefix and
                // "1" for the second. For example, "dpEwm#123" gives orgid "123". Text with
                // neither prefix is ignored.
                if (result.contains("dptgEwm#")) {
                    regex = "dptgEwm#";
                    generalizeId = result.substring(regex.length(), result.length());
                    Navigator.getInstance().startActivity(new Intent(context, LoginActivity.class).putExtra("login", "0").putExtra("generalizeId", generalizeId));
                } else if (result.contains("dpEwm#")) {
                    regex = "dpEwm#";
                    orgid = result.substring(regex.length(), result.length());
                    Navigator.getInstance().startActivity(new Intent(context, LoginActivity.class).putExtra("login", "1").putExtra("orgid", orgid));
                }
            } else if (bundle.getInt(NewCaptureActivity.RESULT_TYPE) == NewCaptureActivity.RESULT_FAILED) {
                ToastUtils.show(context, "无法识别");
            }
        }
    }

    /**
     * 购物车列表
     */
    public void loadShopCars() {
        // Requests page pageIndex with a page size of 20. The loading dialog is handed to
        // DisposableWrapper.
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService().getGwcInfo(String.valueOf(pageIndex),
                String.valueOf(20))
                .compose(new SimpleTransFormer<>(ShoppingCarBean.class))
                .subscribeWith(new DisposableWrapper(loadingDialog) {
                    @Override
                    public void onNext(Object o) {
                        onShopCarsLoaded((List<ShoppingCarBean>) o);
                    }

                    public void onShopCarsLoaded(List<ShoppingCarBean> data) {
                        // Page 1 replaces both the list and the selection; later pages append.
                        if (pageIndex == 1) {
                            selectedGoods.clear();
                            shopList.clear();
                        }
                        // An empty page ends load-more, and a non-empty one is merged into
                        // shopList.
                        if (data.size() > 0) {
                            shopAdapter.loadMoreComplete();
                            //店铺合并
                            if (shopList.size() > 0) {
                                // A returned shop whose dpmc and dpId both match an existing shop
                                // has its goods appended to that shop. Otherwise it is added as a
                                // new row, and so is any shop with an empty dpmc or dpId or a null
                                // spList. For example, if page 1 ends with shop S holding g1 and
                                // page 2 starts with S holding g2, S shows g1 and g2 in one row.
                                for (int i = 0; i < data.size(); i++) {
                                    ShoppingCarBean shop = data.get(i);
                                    boolean isAdded = true;
                                    for (int j = 0; j < shopList.size(); j++) {
                                        ShoppingCarBean listShop = shopList.get(j);
                                        if (!TextUtils.isEmpty(shop.dpmc) && !TextUtils.isEmpty(shop.dpId)
                                                && null != shop.spList && listShop.dpmc.equals(shop.dpmc)
                                                && listShop.dpId.equals(shop.dpId)) {
                                            listShop.spList.addAll(shop.spList);
                                            isAdded = false;
                                        }
                                    }
                                    if (isAdded) {
                                        shopList.add(shop);
                                    }
                                }
                            } else {
                                shopList.addAll(data);
                            }
                        } else {
                            shopAdapter.loadMoreEnd(true);
                        }
                        /**
                         * 禁用自动回调刷新监听
                         */
                        selectionEnabled = false;
                        // selectionEnabled is false around this call, so the listener's uncheck
                        // branch leaves selections alone. It is set back to true before any later
                        // user action.
                        allSelecter.setChecked(false);
                        onDataChanged();
                        shopAdapter.notifyDataSetChanged();
                        selectionEnabled = true;
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The failed page is not kept, so the next load-more asks for the same
                        // page again.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        shopAdapter.loadMoreFail();
                        shopAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        // Stops the pull-to-refresh spinner whether the load succeeded or failed.
                        super.onFinish();
                        swipeRefresh.setRefreshing(false);
                    }
                }));
    }

    /**
     * 移除商品
     */
    public void removeGoods(ShoppingCarBean.SpListBean bean) {
        // Deletes one cart line by its gwcmxid. On success it clears the selection and reloads
        // page 1, so several deletes in a row each trigger their own reload.
        compositeDisposable.add(RetrofitClient.getApiService().delGwc(bean.gwcmxid).compose(new SimpleTransFormer<>(String.class)).subscribeWith(new DisposableWrapper() {
            @Override
            public void onNext(Object o) {
                onGoodsRemoved((String) o);
            }

            public void onGoodsRemoved(String data) {
                selectedGoods.clear();
                pageIndex = 1;
                shopList.clear();
                shopAdapter.setNewData(shopList);
                loadShopCars();
            }
        }));
    }

    /**
     * 数量发生变化的商品上传
     */
    public void uploadChangedGoods() {
        // Sends one gwcmxid and sl pair per entry in changedGoods as a JSON array. A good changed
        // twice appears twice, each time with its current sl. The request goes out even when
        // changedGoods is empty. The list is cleared only on success, so after a failure the same
        // entries are sent again next time.
        List<UpShopCarPostBean.Bean> beanList = new ArrayList<>();
        for (ShoppingCarBean.SpListBean bean : changedGoods) {
            UpShopCarPostBean.Bean postBean = new UpShopCarPostBean.Bean(bean.gwcmxid, String.valueOf(bean.sl));
            beanList.add(postBean);
        }
        String json = JsonUtils.toJson(beanList, new TypeToken<ArrayList<UpShopCarPostBean.Bean>>() {
        }.getType());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        compositeDisposable.add(RetrofitClient.getApiService().upGwc(requestBody).compose(new SimpleTransFormer<>(String.class)).subscribeWith(new DisposableWrapper() {
            @Override
            public void onNext(Object o) {
                onChangedGoodsUploaded((String) o);
            }

            public void onChangedGoodsUploaded(String data) {
                changedGoods.clear();
            }
        }));
    }

    /**
     * Pull to refresh resets to page 1 and empties the list before loading.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        shopList.clear();
        shopAdapter.setNewData(shopList);
        loadShopCars();
    }
}
