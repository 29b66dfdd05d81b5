/*
 * Shows special-offer goods as a paged, pull-to-refresh list and lets the user open an offer's
 * details or add it to the shopping cart. init builds the adapter over the offers list and wires
 * item clicks, the buy callback, refresh and load-more. initData starts the first load, and
 * loadOffers fetches page pageIndex, then merges the result into offers or rolls the page back on
 * error. Refresh resets pageIndex to 1, load-more raises it by one, and every load callback goes
 * through adapter, so init must have run before any load finishes. A buy click sends a logged-out
 * user to login; otherwise addToCart posts a JSON cart request.
 */
package com.melvotia.lpt.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.home.HomeSpecialOfferAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.AddShoppingCartBean;
import com.melvotia.lpt.data.model.DpSpZkXssxs;
import com.melvotia.lpt.data.model.GwcBean;
import com.melvotia.lpt.data.model.SpecialOffersBean;
import com.melvotia.lpt.ui.activity.details.GoodsDetailsActivity;
import com.melvotia.lpt.ui.activity.login.LoginActivity;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UserUtils;
import com.melvotia.lpt.utils.itemdecoration.LinearDividerItemDecoration;
import com.melvotia.lpt.utils.RetrofitClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SpecialGoodsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        HomeSpecialOfferAdapter.OnBuyListener {


    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.goods_recycler_view)
    RecyclerView mShopsRecycle;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private HomeSpecialOfferAdapter adapter;
    /**
     * 1-based number of the page the next request asks for: refresh sets it to 1, load-more adds
     * 1, and a failed load-more takes 1 back off.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;
    /**
     * Items handed to the adapter; page 1 replaces them, later pages are appended, and the adapter
     * is then told to redraw.
     */
    List<SpecialOffersBean> offers = new ArrayList<>();
    private LoadingDialog loadingDialog;

    /**
     * The arguments bundle is empty because the fragment takes no parameters.
     */
    public static SpecialGoodsFragment newInstance() {
        Bundle args = new Bundle();
        SpecialGoodsFragment fragment = new SpecialGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        loadOffers();
    }

    /**
     * Shows a loading dialog that is handed to the DisposableWrapper, then requests page pageIndex
     * of pageSize items; the subscription goes into compositeDisposable.
     */
    private void loadOffers(){
        loadingDialog = LoadingDialog.showLoading(context);
        compositeDisposable.add(RetrofitClient.getApiService()
                .getDiscountIndex(pageIndex,pageSize)
                .compose(new SimpleTransFormer<>(new ArrayList<SpecialOffersBean>()))
                .subscribeWith(new DisposableWrapper<List<SpecialOffersBean>>(loadingDialog){
                    @Override
                    public void onNext(List<SpecialOffersBean> list) {
                       onOffersLoaded(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error a failed load-more steps pageIndex back to the last loaded page
                        // and marks load-more as failed, so the same page is asked for again.
                        if (pageIndex > 1) {
                            pageIndex--;
                            adapter.loadMoreFail();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        // onFinish stops the refresh spinner whether the load began from a pull, a
                        // load-more or initData.
                        super.onFinish();
                        swipeRefresh.setRefreshing(false);
                    }

                    // Example: if pages 1 and 2 return 10 and 4 items, offers ends with 14 items
                    // and load-more stays open because page 2 was not empty. Only when page 3
                    // comes back empty does loadMoreEnd stop further requests.
                    public void onOffersLoaded( List<SpecialOffersBean> list){
                        if (pageIndex == 1) offers.clear();
                        if (list.size() > 0) {
                            offers.addAll(list);
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd(true);
                        }
                        adapter.notifyDataSetChanged();
                    }

                }));
    }


    @Override
    protected void init(Bundle savedInstanceState) {

        // The same LinearLayoutManager type is used for the list, and the divider goes between
        // vertical rows.
        adapter = new HomeSpecialOfferAdapter(offers);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mShopsRecycle.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used as an index into offers, so the list must match what the
                // adapter is showing.
                SpecialOffersBean spOfferBean = offers.get(position);
                Navigator.getInstance().startActivity(new Intent(context, GoodsDetailsActivity.class)
                        .putExtra("dpspid", spOfferBean.dpspid)
                        .putExtra("from","SpecialOffers"));
            }
        });
        adapter.setOnBuyListener(this);
        mShopsRecycle.setAdapter(adapter);
        mShopsRecycle.addItemDecoration(new LinearDividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        swipeRefresh.setOnRefreshListener(this);
        // pageIndex is raised before loadOffers because the request reads the field; if the
        // request fails, onError lowers it again.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                loadOffers();
            }
        }, mShopsRecycle);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_special_goods;
    }

    /**
     * Setting the title happens as a side effect of handing the toolbar to the base class.
     */
    @Override
    public Toolbar getToolbar() {
        mTvTitle.setText("特惠商品");
        return toolbar;
    }

    /**
     * A logged-out user is sent to the login screen with the "login" extra set to "1", and nothing
     * is added to the cart.
     */
    @Override
    public void onBuyClick(SpecialOffersBean spOfferBean) {
        if (!UserUtils.isLogin()){
            Navigator.getInstance().startActivity(new Intent(context, LoginActivity.class).putExtra("login","1"));
        }else {
           addToCart(spOfferBean);
        }

    }

    /**
     * Copies the offer's ids and names into a cart request with quantity "1", plus one Xssxs entry
     * for each non-null attribute in dpSpZkXssxs. Null entries are skipped, and an offer without
     * attributes sends an empty list. Failures are handled by DisposableWrapper, because onError
     * is not overridden here.
     */
    public void addToCart(SpecialOffersBean spOfferBean) {
        AddShoppingCartBean addShoppingCartBean = new AddShoppingCartBean();
        addShoppingCartBean.onlineSign = UserUtils.getOnlineSign(getActivity());
        addShoppingCartBean.dpmc = spOfferBean.dpmc;
        addShoppingCartBean.dpspid = spOfferBean.dpspid;
        addShoppingCartBean.orgid = spOfferBean.orgid;
        addShoppingCartBean.sl = "1";
        addShoppingCartBean.spmc = spOfferBean.spmc;
        List<AddShoppingCartBean.Xssxs> xssxsList = new ArrayList<>();
        if (spOfferBean != null && spOfferBean.dpSpZkXssxs != null) {
            for (int i = 0; i < spOfferBean.dpSpZkXssxs.size(); i++) {
                DpSpZkXssxs dpSpZkXssxs = spOfferBean.dpSpZkXssxs.get(i);
                if (dpSpZkXssxs != null) {
                    AddShoppingCartBean.Xssxs xssxs = new AddShoppingCartBean.Xssxs();
                    xssxs.sxmc = dpSpZkXssxs.sxmc;
                    xssxs.sxmid = dpSpZkXssxs.sxmid;
                    xssxs.sxzid = dpSpZkXssxs.sxzid;
                    xssxs.sxzmc = dpSpZkXssxs.sxzmc;
                    xssxs.dpspid = spOfferBean.dpspid;
                    xssxs.gwcmxid = "";
                    xssxs.spxssxid = "";
                    xssxsList.add(xssxs);
                }
            }
        }
        addShoppingCartBean.xssxs = xssxsList;
        LoadingDialog cartDialog = LoadingDialog.showLoadingWithMessage(context, "");
        // The body is Gson's JSON for the request bean, marked as UTF-8 JSON for the server.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(addShoppingCartBean));
        compositeDisposable.add(RetrofitClient.getApiService()
                .addGwc(body)
                .compose(new SimpleTransFormer<GwcBean>(Object.class))
                .subscribeWith(new DisposableWrapper<GwcBean>(cartDialog){
                    @Override
                    public void onNext(GwcBean gwcBean) {
                        onCartAdded(gwcBean);
                    }

                    // On success the only effect is a toast; the returned GwcBean is not read.
                    public void onCartAdded(GwcBean gwcBean) {
                        ToastUtils.show(context, "添加购物车成功");
                    }
                }));
    }

    /**
     * The list is cleared and passed to the adapter before the reload so that stale items
     * disappear at once, and load-more starts over from page 1.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        offers.clear();
        adapter.setNewData(offers);
        loadOffers();
    }
}
