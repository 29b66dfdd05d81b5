/*
 * Lists shop categories as collapsible rows. Each row shows the category name and an arrow, and
 * holds a nested expandable list of the category's childList built with ShopClassifyAdapter.
 * Tapping the row header toggles the child list and the arrow, and the open state is kept on the
 * bean.
 */
package com.melvotia.lpt.adapter.shop;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.ShopClassifyBean;
import com.melvotia.lpt.ui.view.ChildExpandableListView;

import java.util.List;

public class ShopAllGoodsAdapter extends BaseQuickAdapter<ShopClassifyBean, BaseViewHolder> {
   @Override
   protected void convert(BaseViewHolder helper, ShopClassifyBean item) {
      bindClassifyItem(helper, item);
   }

   public ShopAllGoodsAdapter(@Nullable List<ShopClassifyBean> data) {
      super(R.layout.item_shop_all_classify, data);
   }

   protected void bindClassifyItem(BaseViewHolder holder, final ShopClassifyBean shopClassifyBean) {
      holder.setText(R.id.name, shopClassifyBean.zlmc);
      final ImageView arrowImage = holder.getView(R.id.image);
      final ChildExpandableListView childList = (ChildExpandableListView) holder.getView(R.id.expanded_list_view);
      // Passing null removes the expandable list's default group indicator.
      childList.setGroupIndicator(null);
      // A new child adapter is set on every bind, so the nested list matches the current category.
      childList.setAdapter(new ShopClassifyAdapter(shopClassifyBean.childList, mContext));
      // When isSelecter is true the row is open, with the up arrow and a visible child list. When
      // it is false the row shows the down arrow and the list is GONE, so it takes no space.
      arrowImage.setImageResource(shopClassifyBean.isSelecter ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
      childList.setVisibility(shopClassifyBean.isSelecter ? View.VISIBLE : View.GONE);
      // The listener goes on R.id.layout and is replaced on each bind. It holds this bind's arrow,
      // child list and bean.
      holder.setOnClickListener(R.id.layout, new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // isSelecter is kept on the bean and flipped on each tap to switch the arrow and child
            // list between open and closed. Bind reads it too, so a recycled row shows the state
            // of the item it now holds.
            if (shopClassifyBean.isSelecter) {
               arrowImage.setImageResource(R.drawable.ic_arrow_down);
               childList.setVisibility(View.GONE);
               shopClassifyBean.isSelecter = false;
            } else {
               arrowImage.setImageResource(R.drawable.ic_arrow_up);
               childList.setVisibility(View.VISIBLE);
               shopClassifyBean.isSelecter = true;
            }
         }
      });
   }
}
