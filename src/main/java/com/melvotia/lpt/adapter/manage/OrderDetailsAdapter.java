/*
 * Binds each order to a card with its shop name, a summary line giving the item count, the total
 * and either the freight or the service fee, and a nested list of its goods. On each bind the
 * nested list gets its own OrderManageGoodsListAdapter built from the order's ddspmxList. Tapping
 * a goods row opens GoodsDetailsActivity with that item's dpspid, and tapping the shop area opens
 * ShopDetailsActivity with the order's orgid, both through Navigator.
 */
package com.melvotia.lpt.adapter.manage;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.UserOdListBean;
import com.melvotia.lpt.ui.activity.details.GoodsDetailsActivity;
import com.melvotia.lpt.ui.activity.details.ShopDetailsActivity;
import com.melvotia.lpt.utils.Navigator;

import java.util.List;

public class OrderDetailsAdapter extends BaseQuickAdapter<UserOdListBean,BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, UserOdListBean item) {
        bindOrderItem(helper,item);
    }

    public OrderDetailsAdapter(@Nullable List<UserOdListBean> data) {
        super(R.layout.item_order_details, data);
    }

    protected void bindOrderItem(BaseViewHolder helper, final UserOdListBean order) {
        helper.setVisible(R.id.cb_self,false);
        helper.setText(R.id.shop_name,order.dpmc);
        helper.setText(R.id.freight,"￥0.00");

        // A qdbj of 0 shows the freight (yunfei); any other value shows the service fee (fwf) in
        // the same views.
        if(order.qdbj==0){
            String text ="共计"+order.ddspmxList.size()+"件商品 小计￥"+order.ddhjje+"(含运费￥"+String.valueOf(order.yunfei)+")";
            SpannableString styledText2 = new SpannableString(text);
            // The red span covers only the total. After ddhjje come the 5 characters of "(含运费￥",
            // then the fee, then ")", so end = length - 6 - fee length and start = end - total
            // length. With a total of 12.5 and a fee of 5.0 the text has 23 characters, which
            // gives end 14, start 10 and the span "12.5".
            styledText2.setSpan(new ForegroundColorSpan(Color.parseColor("#E30211")),text.length()-String.valueOf(order.ddhjje).length()-6-String.valueOf(order.yunfei).length(),text.length()-6-String.valueOf(order.yunfei).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.money_num,styledText2);
            helper.setText(R.id.y_f,"运费");
            helper.setText(R.id.freight,"￥"+order.yunfei);
        }else{
            String text ="共计"+order.ddspmxList.size()+"件商品 小计￥"+order.ddhjje+"(含服务费￥"+String.valueOf(order.fwf)+")";
            SpannableString styledText2 = new SpannableString(text);
            // Same span rule, but "(含服务费￥" is one character longer, so 7 takes the place of 6.
            styledText2.setSpan(new ForegroundColorSpan(Color.parseColor("#E30211")),text.length()-String.valueOf(order.ddhjje).length()-7-String.valueOf(order.fwf).length(),text.length()-7-String.valueOf(order.fwf).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.money_num,styledText2);
            helper.setText(R.id.y_f,"服务费");
            helper.setText(R.id.freight,"￥"+order.fwf);
        }


        RecyclerView goods_list = helper.getView(R.id.goods_list);
        goods_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        goods_list.setHasFixedSize(true);
        // A new adapter is built on every bind from this order's list, so a reused card never
        // shows another order's goods.
        OrderManageGoodsListAdapter goodsAdapter = new OrderManageGoodsListAdapter(order.ddspmxList);
        goods_list.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes the same list the inner adapter shows, so it
                // selects the goods item that was tapped.
                UserOdListBean.DdspmxListBean bean = order.ddspmxList.get(position);
                Navigator.getInstance().startActivity(new Intent(OrderDetailsAdapter.this.mContext, GoodsDetailsActivity.class)
                        .putExtra("dpspid", bean.dpspid));
            }
        });
        //点击店铺跳转
        helper.setOnClickListener(R.id.shop_layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.getInstance().startActivity(new Intent(OrderDetailsAdapter.this.mContext, ShopDetailsActivity.class)
                        .putExtra("orgid", order.orgid));
            }
        });
    }
}
