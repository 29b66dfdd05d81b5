/*
 * Binds one goods line of an order: its image, its name, the unit price with two decimals, its
 * attribute values joined by semicolons, and the quantity prefixed with x.
 */
package com.melvotia.lpt.adapter.myshop;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.RobOrderListBean;
import com.melvotia.lpt.utils.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class RobOrderGoodsListAdapter extends BaseQuickAdapter<RobOrderListBean.GwcmxListBean, BaseViewHolder> {
   @Override
   protected void convert(BaseViewHolder helper, RobOrderListBean.GwcmxListBean item) {
      bindGoodsItem(helper, item);
   }

   public RobOrderGoodsListAdapter(@Nullable List<RobOrderListBean.GwcmxListBean> data) {
      super(R.layout.goods_manage_goods_list, data);
   }

   protected void bindGoodsItem(BaseViewHolder holder, RobOrderListBean.GwcmxListBean item) {
      ImageLoader.load(mContext, item.tpdz, (ImageView) holder.getView(R.id.goods_logo));
      holder.setText(R.id.goods_name, item.spmc);
      // The pattern "0.00" always prints two decimals, so 12.5 becomes 12.50 and 3 becomes 3.00.
      String money = new DecimalFormat("0.00").format(Double.valueOf(item.spdj));
      holder.setText(R.id.goods_money, "￥" + money);

      if (item.spsxList != null && item.spsxList.size() > 0) {
         StringBuilder builder = new StringBuilder();
         // Separators depend only on the index, so a null value still keeps its slot: values "A",
         // null, "L" give "A;;L".
         for (int i = 0; i < item.spsxList.size(); i++) {
            if (item.spsxList.get(i).sxzmc != null) {
               builder.append(item.spsxList.get(i).sxzmc);
            }
            if (i < item.spsxList.size() - 1) {
               builder.append(";");
            }
         }
         holder.setText(R.id.goods_size, builder.toString());
      } else {
         // The field is cleared explicitly so a recycled view does not keep the previous item's
         // attributes.
         holder.setText(R.id.goods_size, "");
      }

      holder.setText(R.id.goods_num, "x" + item.sl);
   }
}
