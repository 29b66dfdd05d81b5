/*
 * Builds one card per shop order on an order details screen. Each card takes its shop name from
 * the single OrgInfoBean passed at construction, and shows a summary line with the item count and
 * a coloured subtotal, a fee row, and a nested vertical list of the order's goods. The first goods
 * entry's qdbj picks the fee: 0, or an empty list, means freight (yunfei), and anything else means
 * service fee (fwf). Tapping a nested goods row opens GoodsDetailsActivity with its dpspid, and
 * tapping the shop header opens ShopDetailsActivity with the shop's orgid.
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
import com.melvotia.lpt.data.model.OrgInfoBean;
import com.melvotia.lpt.data.model.OrgOdListBean;
import com.melvotia.lpt.ui.activity.details.GoodsDetailsActivity;
import com.melvotia.lpt.ui.activity.details.ShopDetailsActivity;
import com.melvotia.lpt.utils.Navigator;

import java.util.List;

public class MyShopOrderDetailsAdapter extends BaseQuickAdapter {

    /**
     * Shared by every row and read without a null check, both for dpmc at bind and for orgid when
     * the header is tapped.
     */
    OrgInfoBean shopInfo;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        OrgOdListBean orderDetails = (OrgOdListBean) o;
        bindOrderDetails(baseViewHolder, orderDetails);
    }

    public MyShopOrderDetailsAdapter(@Nullable List<OrgOdListBean> data,OrgInfoBean shopInfo) {
        super(R.layout.item_order_details, data);
        this.shopInfo = shopInfo;
    }

    //绑定item数据
    protected void bindOrderDetails(BaseViewHolder holder, final OrgOdListBean orderDetails) {

        // cb_self stays hidden on every row this adapter binds.
        holder.setVisible(R.id.cb_self,false);
        //设置商店名称
        holder.setText(R.id.shop_name, shopInfo.dpmc);
        //设置配送费或服务费
        holder.setText(R.id.freight,"￥0.00");




        // Only the first goods entry's qdbj is checked, and the whole order uses the fee type it
        // selects.
        if (orderDetails.orderDetails!=null && orderDetails.orderDetails.size()>0){
            if (orderDetails.orderDetails.get(0).qdbj == 0){
                //设置商品数量，小计，配送费价格
                String str = "共计" + orderDetails.orderDetails.size()+ "件商品 小计￥" +
                        orderDetails.ddhjje +
                        "(含运费￥" + orderDetails.yunfei + ")";
                SpannableString spannableString = new SpannableString(str);
                // The span finds ddhjje by counting back from the end, where 6 is the length of
                // "(含运费￥" plus ")". Example: ddhjje "25.00" and yunfei 5 give a line ending
                // "25.00(含运费￥5)"; end is length - 7, which stops just before "(", and start is 5
                // characters earlier, so exactly "25.00" is coloured.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E30211")),
                        str.length() - orderDetails.ddhjje.length() - 6 - String.valueOf(orderDetails.yunfei).length(),
                        str.length() - 6 - String.valueOf(orderDetails.yunfei).length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.setText(R.id.money_num,spannableString);

                holder.setText(R.id.y_f,"运费");
                holder.setText(R.id.freight,"￥" + orderDetails.yunfei);
            }else {

                String str = "共计" + orderDetails.orderDetails.size()+ "件商品 小计￥" +
                        orderDetails.ddhjje +
                        "(含服务费￥" + orderDetails.fwf + ")";
                SpannableString spannableString = new SpannableString(str);
                // Same counting, but with 7, the length of "(含服务费￥" plus ")".
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E30211")),
                        str.length() - String.valueOf(orderDetails.ddhjje).length() - 7 - String.valueOf(orderDetails.fwf).length(),
                        str.length() - 7 - String.valueOf(orderDetails.fwf).length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.setText(R.id.money_num,spannableString);

                holder.setText(R.id.y_f,"服务费");
                holder.setText(R.id.freight,"￥" + orderDetails.fwf);
            }
        }else {

            // With no goods entries, or a null list, the card falls back to the freight wording
            // with a count of 0.
            String str = "共计" + (orderDetails.orderDetails == null ? 0 : orderDetails.orderDetails.size())+ "件商品 小计￥" +
                    orderDetails.ddhjje +
                    "(含运费￥" + orderDetails.yunfei + ")";
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E30211")),
                    str.length() - orderDetails.ddhjje.length() - 6 - String.valueOf(orderDetails.yunfei).length(),
                    str.length() - 6 - String.valueOf(orderDetails.yunfei).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.setText(R.id.money_num,spannableString);

            holder.setText(R.id.y_f,"运费");
            holder.setText(R.id.freight,"￥" + orderDetails.yunfei);
        }




        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.goods_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // A new layout manager and adapter are set on every bind so that a recycled card shows
        // this order's goods; the adapter gets the same list the click handler below indexes.
        MyShopOrderManageGoodsListAdapter goodsAdapter = new MyShopOrderManageGoodsListAdapter(orderDetails.orderDetails);
        recyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                OrgOdListBean.OrderDetailsBean bean = orderDetails.orderDetails.get(position);
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                // The goods id travels under the extra key "dpspid", the name GoodsDetailsActivity
                // is started with here.
                intent.putExtra("dpspid",bean.dpspid);
                Navigator.getInstance().startActivity(intent);

            }
        });
        // The header click uses the shared shopInfo, so every card opens the same shop.
        holder.setOnClickListener(R.id.shop_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,ShopDetailsActivity.class);
                intent.putExtra("orgid",shopInfo.orgid);
                Navigator.getInstance().startActivity(intent);
            }
        });
    }
}
