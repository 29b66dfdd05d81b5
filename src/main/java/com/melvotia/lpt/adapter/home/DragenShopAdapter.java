/*
 * Binds DragonBean shop entries to item_dragen_shop rows. BaseQuickAdapter inflates each row and
 * calls convert, which hands the holder and bean to bindItem. bindItem fills the logo, name,
 * distance, sales, area and minimum-order texts, and shows or hides the activity strip per item.
 */
package com.melvotia.lpt.adapter.home;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.DragonBean;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.UrlUtils;

import java.util.List;

public class DragenShopAdapter extends BaseQuickAdapter<DragonBean, BaseViewHolder>{
    @Override
    protected void convert(BaseViewHolder baseViewHolder, DragonBean shopBean) {
        bindItem(baseViewHolder, shopBean);
    }
    public DragenShopAdapter(@Nullable List<DragonBean> data) {
        super(R.layout.item_dragen_shop, data);
    }

    protected void bindItem(BaseViewHolder holder, DragonBean shopBean) {
        // dplog is expanded by UrlUtils.getFullUrl before the image is loaded into the logo view.
        ImageLoader.load(mContext,UrlUtils.getFullUrl(shopBean.dplog),(ImageView)holder.getView(R.id.logo));
        holder.setText(R.id.goods_name, shopBean.dpmc);
        // Numeric fields are concatenated with fixed text, e.g. distance 1.5 shows "1.5km" and
        // qsje 20 shows "20元起送".
        holder.setText(R.id.tx_juli, shopBean.distance + "km");
        holder.setText(R.id.tv_yishou,"已售"+ shopBean.ddsl);
        holder.setText(R.id.tx_quyu, shopBean.orgqy);
        holder.setText(R.id.tv_qisong, shopBean.qsje + "元起送");
        // Visibility is set in both branches because rows are recycled; without the else, a row
        // that once showed an hdms would keep its strip for an item without one. An empty or null
        // hdms hides the strip.
        if (!TextUtils.isEmpty(shopBean.hdms)){
            holder.setVisible(R.id.ll_huodong,true);
            holder.setText(R.id.tv_huodong, shopBean.hdms);
        }else {
            holder.setVisible(R.id.ll_huodong,false);
        }

    }
}
