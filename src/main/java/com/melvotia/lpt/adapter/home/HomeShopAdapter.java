/*
 * Binds the IndexBean.HotOrgListBean shops to item_home_shop rows; BaseQuickAdapter calls convert
 * per visible row, and bindItem loads the logo and fills name, distance, order count and minimum
 * order amount.
 */
package com.melvotia.lpt.adapter.home;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.IndexBean;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.UrlUtils;

import java.util.List;

public class HomeShopAdapter extends BaseQuickAdapter<IndexBean.HotOrgListBean, BaseViewHolder>{

    @Override
    protected void convert(BaseViewHolder baseViewHolder, IndexBean.HotOrgListBean shopBean) {
        bindItem(baseViewHolder, shopBean);
    }

    public HomeShopAdapter(@Nullable List<IndexBean.HotOrgListBean> data) {
        super(R.layout.item_home_shop, data);
    }

    protected void bindItem(BaseViewHolder holder, IndexBean.HotOrgListBean item) {
        // The logo path dplog is expanded by UrlUtils.getFullUrl before loading.
        ImageLoader.load(mContext,UrlUtils.getFullUrl(item.dplog),(ImageView)holder.getView(R.id.logo));
        holder.setText(R.id.shop_name, item.dpmc);
        // Labels and units are concatenated to the raw values, e.g. ddsl 15 shows "订单量：15".
        holder.setText(R.id.distance, "距离：" + item.distance+"km");
        holder.setText(R.id.num, "订单量：" + item.ddsl);
        holder.setText(R.id.tv_min_money,"起送金额：" + item.qsje);
    }
}
