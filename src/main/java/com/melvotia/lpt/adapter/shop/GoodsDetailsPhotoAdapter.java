/*
 * Shows the goods detail pictures one per row, loading each address after removing the xq_s_ part.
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

/**
 * 商品详情图片
 */

public class GoodsDetailsPhotoAdapter extends BaseQuickAdapter<GoodDetailsBean.SpxqListBean, BaseViewHolder> {

   @Override
   protected void convert(BaseViewHolder helper, GoodDetailsBean.SpxqListBean item) {
      bindDetailPhotoItem(helper,item);
   }

   public GoodsDetailsPhotoAdapter(@Nullable List<GoodDetailsBean.SpxqListBean> data) {
      super(R.layout.item_goods_details_photo, data);
   }


   protected void bindDetailPhotoItem(BaseViewHolder holder, GoodDetailsBean.SpxqListBean datalist){
      // replace removes every occurrence, so "img/xq_s_01.jpg" becomes "img/01.jpg". tpdz must be
      // non-null or this throws.
      String tpdz = datalist.tpdz.replace("xq_s_","");

      // The stripped path is turned into a full URL before loading.
      ImageLoader.load(mContext, UrlUtils.getFullUrl(tpdz), (ImageView) holder.getView(R.id.image_view));

  }
}
