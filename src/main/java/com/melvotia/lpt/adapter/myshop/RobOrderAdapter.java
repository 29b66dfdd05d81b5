/*
 * Binds one takeable order per row: the shop name from its first goods line, a summary with the
 * item count, total and service fee, and a nested list of goods lines. Tapping a goods line opens
 * the goods detail screen. Nothing is bound when the goods list is empty or its first entry is
 * null, so such a row keeps what the recycled view last showed. The take-order button is
 * registered as a child click, so the adapter's owner decides what it does.
 */
package com.melvotia.lpt.adapter.myshop;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.RobOrderListBean;
import com.melvotia.lpt.data.model.ShoppingCarGoodsListBean;
import com.melvotia.lpt.ui.activity.details.GoodsDetailsActivity;
import com.melvotia.lpt.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

public class RobOrderAdapter extends BaseQuickAdapter<RobOrderListBean, BaseViewHolder> {

   List<ShoppingCarGoodsListBean> shoppingCarGoods = new ArrayList<>();

   @Override
   protected void convert(BaseViewHolder helper, RobOrderListBean item) {
      bindRobOrderItem(helper, item);
   }

   public RobOrderAdapter(@Nullable List<RobOrderListBean> data) {
      super(R.layout.item_rob_order, data);
   }

   protected void bindRobOrderItem(BaseViewHolder holder, RobOrderListBean robOrder) {
      holder.setVisible(R.id.view1, false);
      if (holder.getPosition() != 0) {
         holder.setVisible(R.id.view1, true);
      }

      // gwcmxList must be non-null, since isEmpty is called on it directly.
      if (!robOrder.gwcmxList.isEmpty() && robOrder.gwcmxList.get(0) != null) {
         holder.addOnClickListener(R.id.rob_order);
         holder.setText(R.id.name, robOrder.gwcmxList.get(0).dpmc);

         // The count is the number of goods lines, not the sum of their quantities.
         String text = "共计" + robOrder.gwcmxList.size() + "件商品 " + "小计￥" + robOrder.totalPrice + "(含服务费￥" + robOrder.fwf + ")";
         SpannableString ss = new SpannableString(text);
         // Offsets are measured from the end, so the width of the count does not matter. The span
         // runs from the ￥ before totalPrice to the end of totalPrice. The 7 is "(含服务费￥" plus ")",
         // and the 8 adds the leading ￥. Example: totalPrice "12.50" and fwf shown as "1.0" give a
         // text of length 25. End is 25-7-3=15 and start is 25-5-3-8=9, which colours "￥12.50".
         ss.setSpan(new ForegroundColorSpan(Color.parseColor("#E30211")), ((text.length() - robOrder.totalPrice.length()) - String.valueOf(robOrder.fwf).length()) - 8, (text.length() - 7) - String.valueOf(robOrder.fwf).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         holder.setText(R.id.money_num, ss);

         RecyclerView recyclerView = holder.getView(R.id.goods_list);
         recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
         recyclerView.setHasFixedSize(true);
         RobOrderGoodsListAdapter adapter = new RobOrderGoodsListAdapter(robOrder.gwcmxList);
         recyclerView.setAdapter(adapter);
         adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // The click position indexes gwcmxList, the same list handed to the inner adapter,
               // so the two line up.
               RobOrderListBean.GwcmxListBean orderGoodsBean = robOrder.gwcmxList.get(position);
               Navigator.getInstance().startActivity(new Intent(mContext, GoodsDetailsActivity.class)
                     .putExtra("dpspid", orderGoodsBean.dpspid));
            }
         });
      }

   }
}
