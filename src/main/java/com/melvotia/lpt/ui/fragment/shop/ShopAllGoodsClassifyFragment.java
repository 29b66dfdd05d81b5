/*
 * Shows the goods categories of one shop, identified by the "orgid" argument, in a vertical list
 * under a titled toolbar whose menu button opens a popup. init reads the id, sets up the list and
 * starts the request. The response fills the classifies list, which initData hands to the adapter.
 */
package com.melvotia.lpt.ui.fragment.shop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.shop.ShopAllGoodsAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormerNotBody;
import com.melvotia.lpt.data.model.ShopClassifyBean;
import com.melvotia.lpt.utils.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

public class ShopAllGoodsClassifyFragment extends BaseFragment {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_menu)
    ImageView toolbarMenu;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;


    List<ShopClassifyBean> classifies = new ArrayList<>();
    private String orgId;
    ShopAllGoodsAdapter adapter;

    @Override
    protected void initData() {
        adapter = new ShopAllGoodsAdapter(classifies);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public Toolbar getToolbar() {
        toolbarTitle.setText("店铺全部商品分类");
        return toolbar;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Requires arguments that carry "orgid"; getArguments() returns null if none were set, and
        // this call then throws.
        orgId = getArguments().getString("orgid");

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off, so the list does not take part in nested scrolling with
        // its parent.
        recyclerView.setNestedScrollingEnabled(false);

        loadClassifies();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_shop_all_goods_classify;
    }

    @OnClick(R.id.toolbar_menu)
    public void onViewClicked() {
        // Anchors BaseFragment's showPop popup on the menu icon.
        showPop(toolbarMenu);
    }

    public void loadClassifies() {
        compositeDisposable.add(RetrofitClient.getApiService().getDpSpzl(orgId).compose(new SimpleTransFormerNotBody<>(ShopClassifyBean.class)).subscribeWith(new DisposableWrapper() {
            @Override
            public void onNext(Object o) {
                handleClassifies((List<ShopClassifyBean>) o);
            }

            public void handleClassifies(List<ShopClassifyBean> classifies) {
                // An empty response leaves the current list untouched, while a non-empty one
                // replaces it. The parameter hides the field of the same name, which is why the
                // next lines use the qualified this.
                if (classifies.size() > 0) {
                    ShopAllGoodsClassifyFragment.this.classifies.clear();
                    ShopAllGoodsClassifyFragment.this.classifies.addAll(classifies);
                    adapter.notifyDataSetChanged();
                }
            }
        }));
    }
}
