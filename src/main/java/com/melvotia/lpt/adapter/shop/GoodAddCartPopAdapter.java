/*
 * Builds the attribute picker used when adding a shop's goods to the cart. Each row is one
 * attribute, titled sxmc, with its values sxzArray laid out as tags in a flow layout. A tag tap
 * reports the tapped value, the row's position and the tag's checked state to the
 * OnCartStyleSelectListener given at construction. Keeping track of the chosen value per attribute
 * is left to that listener.
 */
package com.melvotia.lpt.adapter.shop;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.GoodDetailsBean;
import com.melvotia.lpt.data.model.ShopFenleiBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 店铺商品详情 添加购物车时选择颜色 尺码
 */

public class GoodAddCartPopAdapter extends BaseQuickAdapter<ShopFenleiBean.XssxListBean, BaseViewHolder> {

   List<GoodDetailsBean.SxMapBean.DataListBean.SxzListBean> styleValues = new ArrayList<>();
   OnCartStyleSelectListener selectListener;

   @Override
   protected void convert(BaseViewHolder helper, ShopFenleiBean.XssxListBean item) {
      bindStyleItem(helper, item);
   }

   public GoodAddCartPopAdapter(@Nullable List<ShopFenleiBean.XssxListBean> data, OnCartStyleSelectListener listener) {
      super(R.layout.item_goods_style, data);
      this.selectListener = listener;
   }

   protected void bindStyleItem(BaseViewHolder holder, ShopFenleiBean.XssxListBean dataListBean) {
      // A new TagAdapter is set on every bind, so the tags are rebuilt from the current item's
      // values.
      TagFlowLayout tagLayout = (TagFlowLayout) holder.getView(R.id.tag_color);
      holder.setText(R.id.color, dataListBean.sxmc);

      tagLayout.setAdapter(new TagAdapter<ShopFenleiBean.XssxListBean.SxzArrayBean>(dataListBean.sxzArray) {

         @Override
         public View getView(FlowLayout parent, int position, ShopFenleiBean.XssxListBean.SxzArrayBean dataBean) {
            // The tag is inflated against tagLayout without attaching, so it gets the flow
            // layout's layout params and the flow layout adds it itself.
            TextView tvProperty = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_propety,
                  tagLayout, false);
            tvProperty.setText(dataBean.sxzmc);

            return tvProperty;
         }

      });

      tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
         @Override
         public void onSelected(Set<Integer> selectPosSet) {
         }
      });

      tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
         @Override
         public boolean onTagClick(View view, int adapterPosition, FlowLayout parent) {
            // This is the tag's checked state at the moment the callback runs, passed on as
            // isChecked.
            boolean selected = ((TagView) view).isChecked();

            // adapterPosition indexes sxzArray, the same list the TagAdapter was built from.
            ShopFenleiBean.XssxListBean.SxzArrayBean xssxListBean = dataListBean.sxzArray.get(adapterPosition);

            if (selectListener != null) {
               // The row position tells the listener which attribute the value belongs to.
               selectListener.onStyleSelected(xssxListBean, holder.getPosition(), selected);
            }

            // Returning true marks the tap as handled.
            return true;
         }
      });

   }

   /**
    * Called for each tag tap. position is the attribute row and isChecked is the tag's checked
    * state.
    */
   public interface OnCartStyleSelectListener {
      void onStyleSelected(ShopFenleiBean.XssxListBean.SxzArrayBean styles, int position, boolean isChecked);
   }
}
