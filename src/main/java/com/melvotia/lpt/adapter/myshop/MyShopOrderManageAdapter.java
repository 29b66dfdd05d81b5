/*
 * Lists a shop's orders for order management. Each row shows the order number, contact, status
 * text, a coloured subtotal summary and a nested list of the order's goods. The summary uses
 * freight wording unless the first goods entry has a non-zero qdbj, in which case it shows the
 * service fee. Taps on the row body and on the action button are forwarded as child clicks to the
 * screen, and the ddzt status decides whether the action area with the ship button is shown.
 * Tapping a nested goods row opens GoodsDetailsActivity with that item's dpspid.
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
import com.melvotia.lpt.data.model.OrgOdListBean;
import com.melvotia.lpt.ui.activity.details.GoodsDetailsActivity;
import com.melvotia.lpt.utils.Navigator;

import java.util.List;

public class MyShopOrderManageAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every list item must be an OrgOdListBean, or this cast throws.
        OrgOdListBean listBean = (OrgOdListBean) o;
        bindOrder(baseViewHolder, listBean);
    }

    public MyShopOrderManageAdapter(@Nullable List data) {
        super(R.layout.item_order_manage, data);
    }

    //绑定item数据
    protected void bindOrder(final BaseViewHolder holder, final OrgOdListBean order) {

        // The divider is shown on every row but the first, and it is reset on each bind for
        // recycled holders.
        holder.setVisible(R.id.view1,false);
        if (holder.getPosition() !=0){
            holder.setVisible(R.id.view1,true);
        }

        //设置订单编号
        holder.setText(R.id.order_num,"订单编号：" + order.ddbh);
        //设置收货人
        holder.setText(R.id.name,order.lxr);
        //设置订单状态
        holder.setText(R.id.pay,order.ddzt_val);

        if (order.orderDetails!=null && order.orderDetails.size()>0){
            if (order.orderDetails.get(0).qdbj == 0){
                //设置商品数量，小计，配送费价格
                String str = "共计" + order.orderDetails.size()+ "件商品 小计￥" +
                        order.ddhjje +
                        "(含运费￥" + order.yunfei + ")";
                SpannableString spannableString = new SpannableString(str);
                // The span counts back from the end, where 6 covers "(含运费￥" and ")". Example:
                // ddhjje "99.90" and yunfei 0 give a line ending "99.90(含运费￥0)"; end is length -
                // 7, which stops before "(", and start is end - 5, so "99.90" is coloured.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E30211")),
                        str.length() - order.ddhjje.length() - 6 - String.valueOf(order.yunfei).length(),
                        str.length() - 6 - String.valueOf(order.yunfei).length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.setText(R.id.money_num,spannableString);
            }else {

                String str = "共计" + order.orderDetails.size()+ "件商品 小计￥" +
                        order.ddhjje +
                        "(含服务费￥" + order.fwf + ")";
                SpannableString spannableString = new SpannableString(str);
                // Here 7 covers "(含服务费￥" and ")". With fwf 3, the suffix "(含服务费￥3)" is skipped and
                // only ddhjje is coloured.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E30211")),
                        str.length() - String.valueOf(order.ddhjje).length() - 7 - String.valueOf(order.fwf).length(),
                        str.length() - 7 - String.valueOf(order.fwf).length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.setText(R.id.money_num,spannableString);
            }
        }else {
            // An empty or null goods list gives a count of 0 and the freight wording.
            String str = "共计" + (order.orderDetails == null ? 0 : order.orderDetails.size())+ "件商品 小计￥" +
                    order.ddhjje +
                    "(含运费￥" + order.yunfei + ")";
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E30211")),
                    str.length() - order.ddhjje.length() - 6 - String.valueOf(order.yunfei).length(),
                    str.length() - 6 - String.valueOf(order.yunfei).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.setText(R.id.money_num,spannableString);
        }

        //设置按钮事件
        holder.addOnClickListener(R.id.order_layout);
        // Registered on every bind, whatever the status, so which orders can act on this button
        // depends only on its visibility below.
        holder.addOnClickListener(R.id.pay_text);


        // Hidden by default; of the handled statuses, only "2" turns it back on.
        holder.setVisible(R.id.pay_text,false);

        //订单状态显示
        switch (order.ddzt){
            case "1":
                holder.setVisible(R.id.pay_text,false);
                holder.setVisible(R.id.layout,false);
                holder.setVisible(R.id.view,false);
                break;
            // Status "2" shows the action layout, its divider and the button labelled for
            // shipping; "1", "3" and "4" hide all three.
            case "2":
                holder.setVisible(R.id.layout,true);
                holder.setVisible(R.id.view,true);
                holder.setVisible(R.id.pay_text,true);
                holder.setText(R.id.pay_text,"发货");
                break;
            case "3":
                holder.setVisible(R.id.pay_text,false);
                holder.setVisible(R.id.layout,false);
                holder.setVisible(R.id.view,false);
                break;
            case "4":
                holder.setVisible(R.id.pay_text,false);
                holder.setVisible(R.id.layout,false);
                holder.setVisible(R.id.view,false);
                break;
        }

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.goods_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // This nested list uses the adapter from the manage package, not the class of the same
        // name in this package.
        com.melvotia.lpt.adapter.manage.MyShopOrderManageGoodsListAdapter goodsAdapter = new com.melvotia.lpt.adapter.manage.MyShopOrderManageGoodsListAdapter(order.orderDetails);
        recyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes order.orderDetails, the same list handed to the nested adapter.
                OrgOdListBean.OrderDetailsBean bean = order.orderDetails.get(position);
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra("dpspid",bean.dpspid);
                Navigator.getInstance().startActivity(intent);

            }
        });
    }
}
