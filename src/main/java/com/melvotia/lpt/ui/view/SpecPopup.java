/*
 * Builds a full-width popup that shows the product's name and price and lists its attribute rows
 * through GoodAddCartPopAdapter, with itself as the row callback. Every tick or untick updates the
 * shared selectedSpecs and is pushed to the listener together with the product's dpspid; the add
 * button hands the same map and the whole bean to the listener. Showing through showAtLocation
 * dims the window, and a dismiss sets the alpha back to 1.
 */
package com.melvotia.lpt.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.shop.GoodAddCartPopAdapter;
import com.melvotia.lpt.base.BasePopupWindow;
import com.melvotia.lpt.data.model.ShopFenleiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Spec picker for a shop product: one row of value tags per attribute (sxmc / sxzArray). The
 * choice is kept per attribute row, keyed by the row's index in xssxList, and "加入购物车" hands
 * it to the listener.
 */
public class SpecPopup extends BasePopupWindow implements View.OnClickListener,
        GoodAddCartPopAdapter.OnCartStyleSelectListener {

    private final SpecPopupListener listener;
    private final ShopFenleiBean bean;
    /**
     * 选中的属性值，按属性行的位置索引
     */
    private final SparseArray<ShopFenleiBean.XssxListBean.SxzArrayBean> selectedSpecs = new SparseArray<>();

    public SpecPopup(Context context, SpecPopupListener listener, ShopFenleiBean bean) {
        super(context, R.layout.view_pop_spec);
        this.listener = listener;
        this.bean = bean;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        TextView name = (TextView) rootView.findViewById(R.id.spec_goods_name);
        TextView price = (TextView) rootView.findViewById(R.id.spec_goods_price);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.spec_list);
        name.setText(bean.spmc);
        price.setText("￥" + bean.spdj);

        // A missing attribute list becomes an empty one, so the adapter shows no rows and the map
        // stays empty.
        List<ShopFenleiBean.XssxListBean> specs = bean.xssxList != null ? bean.xssxList
                : new ArrayList<ShopFenleiBean.XssxListBean>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new GoodAddCartPopAdapter(specs, this));

        rootView.findViewById(R.id.spec_close).setOnClickListener(this);
        rootView.findViewById(R.id.spec_add_cart).setOnClickListener(this);
        // Runs on every dismiss, whether from the close button or elsewhere, so the alpha goes
        // back to 1 after any close.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.f);
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The alpha of 0.4 is set here, after the base call has shown the popup.
        setWindowAlpha(0.4f);
    }

    @Override
    public void onStyleSelected(ShopFenleiBean.XssxListBean.SxzArrayBean styles, int position, boolean isChecked) {
        // A new pick in a row replaces that row's earlier value; unticking clears the row.
        if (isChecked) {
            selectedSpecs.put(position, styles);
        } else {
            selectedSpecs.remove(position);
        }
        // The listener gets the popup's own map, not a copy, so it also sees later picks.
        listener.onSpecSelected(selectedSpecs, bean.dpspid);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.spec_close:
                dismiss();
                break;
            case R.id.spec_add_cart:
                // The popup stays open here; closing after adding is left to the listener.
                listener.addToCartWithSpecs(view, bean, selectedSpecs);
                break;
        }
    }

    public interface SpecPopupListener {
        void onSpecSelected(SparseArray<ShopFenleiBean.XssxListBean.SxzArrayBean> selectedSpecs, String dpspid);

        void addToCartWithSpecs(View view, ShopFenleiBean bean, SparseArray<ShopFenleiBean.XssxListBean.SxzArrayBean> selected);
    }
}
