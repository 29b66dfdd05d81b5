/*
 * Shows each shop category's zlmc as a single text row, reusing the item_pop_area row layout.
 */
package com.melvotia.lpt.adapter.myshop;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.ShopClassifyBean;

import java.util.List;

public class ShopClassifySettingPopAdapter extends BaseQuickAdapter<ShopClassifyBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, ShopClassifyBean item) {
        bindAreaItem(helper,item);
    }

    public ShopClassifySettingPopAdapter(@Nullable List<ShopClassifyBean> data) {
        super(R.layout.item_pop_area, data);
    }

    /**
     * Only the name is bound, into the layout's area text view.
     */
    protected void bindAreaItem(BaseViewHolder holder, ShopClassifyBean shopClassifyBean) {

        holder.setText(R.id.area, shopClassifyBean.zlmc);
    }
}
