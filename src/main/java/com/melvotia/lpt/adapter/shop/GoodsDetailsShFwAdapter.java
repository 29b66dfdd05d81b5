/*
 * Lists the service entries of a goods detail: each row's title and description, plus two images,
 * a logo and a picture, each resolved to a full URL before loading.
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
 * 商品详情 服务详情
 */

public class GoodsDetailsShFwAdapter extends BaseQuickAdapter<GoodDetailsBean.ShfwListBean,BaseViewHolder>{
   @Override
   protected void convert(BaseViewHolder helper, GoodDetailsBean.ShfwListBean item) {
      bindServiceItem(helper,item);
   }

   public GoodsDetailsShFwAdapter(@Nullable List<GoodDetailsBean.ShfwListBean> data) {
      super(R.layout.item_gooddetail_shfw_layout, data);
   }


   /**
    * The text fields are set directly. Both image fields go through UrlUtils.getFullUrl before
    * ImageLoader loads them into their views.
    */
   protected void bindServiceItem(BaseViewHolder holder,GoodDetailsBean.ShfwListBean servicelist){
        holder.setText(R.id.shname,servicelist.title);
      holder.setText(R.id.decrible,servicelist.content);

      ImageLoader.load(mContext, UrlUtils.getFullUrl(servicelist.logourl),
              (ImageView) holder.getView(R.id.logo));

      ImageLoader.load(mContext, UrlUtils.getFullUrl(servicelist.picurl),
              (ImageView) holder.getView(R.id.sh_pic));
   }

}
