/*
 * Lists the shops of a goods detail's GoodsNearOrgsBean list, showing each shop's logo loaded from
 * a full URL, its name, its distance in km and its order count.
 */
package com.melvotia.lpt.adapter.shop;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.GoodDetailsBean;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.UrlUtils;

import java.util.List;

public class GoodDetailsShopAdapter extends BaseQuickAdapter<GoodDetailsBean.GoodsNearOrgsBean, BaseViewHolder> {

   @Override
   protected void convert(BaseViewHolder helper, GoodDetailsBean.GoodsNearOrgsBean item) {
      bindShopItem(helper, item);
   }

   public GoodDetailsShopAdapter(@Nullable List<GoodDetailsBean.GoodsNearOrgsBean> data) {
      super(R.layout.item_home_shop, data);
   }

   protected void bindShopItem(BaseViewHolder holder, GoodDetailsBean.GoodsNearOrgsBean dataBean) {
      ImageLoader.load(mContext, UrlUtils.getFullUrl(dataBean.dplog), (ImageView) holder.getView(R.id.logo));
      holder.setText(R.id.shop_name, dataBean.dpmc);
      // distance is printed as given with km appended. No rounding or unit conversion happens
      // here.
      holder.setText(R.id.distance, "距离：" + dataBean.distance + "km");
      holder.setText(R.id.num, "订单量：" + dataBean.ddsl);
   }
}
