/*
 * Binds HotShopsBean entries to item_home_shop rows; BaseQuickAdapter calls convert per visible
 * row, and bindItem loads the logo and fills the name, distance, order count and minimum order
 * amount.
 */
package com.melvotia.lpt.adapter.home;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.HotShopsBean;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.UrlUtils;

import java.util.List;

public class HomeMoreShopAdapter extends BaseQuickAdapter<HotShopsBean, BaseViewHolder>{
    @Override
    protected void convert(BaseViewHolder baseViewHolder, HotShopsBean shopBean) {
        bindItem(baseViewHolder, shopBean);
    }

    public HomeMoreShopAdapter(@Nullable List<HotShopsBean> data) {
        super(R.layout.item_home_shop, data);
    }

    protected void bindItem(BaseViewHolder holder, HotShopsBean shopBean) {
        // dplog goes through UrlUtils.getFullUrl before loading, as in the other shop adapters.
        ImageLoader.load(mContext,UrlUtils.getFullUrl(shopBean.dplog),(ImageView)holder.getView(R.id.logo));
        holder.setText(R.id.shop_name, shopBean.dpmc);
        // Each value is prefixed by a fixed label and distance gets a "km" suffix, e.g. distance 2
        // shows "距离：2km".
        holder.setText(R.id.distance, "距离：" + shopBean.distance+"km");
        holder.setText(R.id.num, "订单量：" + shopBean.ddsl);
        holder.setText(R.id.tv_min_money,"起送金额：" + shopBean.qsje);
    }
}
