/*
 * Left-hand category list for the shopping mall: each row shows a category's zlmc, and exactly one
 * row, the one at selectedPosition, is drawn as selected across its layout, text and side marker.
 * The host moves the highlight by calling setSelectedPosition, which rebinds every row.
 */
package com.melvotia.lpt.adapter.shoppingmall;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.AllCategoriesBean;

import java.util.ArrayList;

public class ShoppingMallleftAdapter extends BaseQuickAdapter {
    public ShoppingMallleftAdapter(@Nullable ArrayList<AllCategoriesBean.ChildListBeanXX> datas) {
        super(R.layout.item_shopping_mall_left_recyclerview, datas);
    }

    /**
     * Starts at 0, so the first row is highlighted before setSelectedPosition is ever called.
     */
    int selectedPosition = 0;

    @Override
    protected void convert(BaseViewHolder helper, Object data) {
        bindClassify(helper, (AllCategoriesBean.ChildListBeanXX) data);
    }

    protected void bindClassify(BaseViewHolder holderView, AllCategoriesBean.ChildListBeanXX bean) {
        holderView.setText(R.id.classify_text, bean.zlmc);
        if (holderView.getPosition() == selectedPosition) {
            holderView.getView(R.id.classify_layout).setSelected(true);
            holderView.getView(R.id.classify_text).setSelected(true);
            holderView.getView(R.id.left_view).setSelected(true);
        } else {
            // Clearing the state matters because RecyclerView reuses row views, and a view
            // highlighted for an earlier position would otherwise keep that look.
            holderView.getView(R.id.classify_layout).setSelected(false);
            holderView.getView(R.id.classify_text).setSelected(false);
            holderView.getView(R.id.left_view).setSelected(false);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinding every row is what removes the old highlight, since only bindClassify sets
        // selection state.
        notifyDataSetChanged();
    }
}
