/*
 * Renders a buyer's order list: each UserOdListBean row shows shop name, order number, a status
 * label, a totals line with the subtotal in red, action buttons chosen by order status, and a
 * nested vertical list of the order's goods. The buttons only get their texts here; their taps go
 * through addOnClickListener to the child click listener the owner attaches. A non-empty request
 * status (sqzt) is applied after the order status and overrides its buttons and label. Tapping a
 * nested goods row opens GoodsDetailsActivity with that item's dpspid.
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
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.UserOdListBean;
import com.melvotia.lpt.ui.activity.details.GoodsDetailsActivity;
import com.melvotia.lpt.utils.Navigator;

import java.util.List;

public class GoodsManageAdapter extends BaseQuickAdapter<UserOdListBean, BaseViewHolder> {


    public GoodsManageAdapter(@Nullable List<UserOdListBean> data) {
        super(R.layout.item_goods_manage, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserOdListBean item) {
        bindOrder(helper, item);
    }

    protected void bindOrder(BaseViewHolder helper, final UserOdListBean item) {
        helper.setVisible(R.id.view1, false);
        if (helper.getPosition() != 0) {
            helper.setVisible(R.id.view1, true);
        }
        helper.setText(R.id.name, item.dpmc);
        helper.setText(R.id.order_num, "订单编号：" + item.ddbh);
		// A status name of 已配送 is shown as 已发货; any other name is shown unchanged.
		helper.setText(R.id.pay, item.ddztName.equals("已配送") ? "已发货" : item.ddztName);
        System.out.println(item.ddzt +"--------------------------------------------------------------------------------"+item.ddztName);
        // qdbj 0 puts the shipping fee in the totals line; any other value puts the service fee
        // there instead.
        if (item.qdbj == 0) {
            String str = "共计" + item.ddspmxList.size() + "件商品 小计￥" + item.ddhjje + "(含运费￥" + String.valueOf(item.yunfei)+")";
            SpannableString ss = new SpannableString(str);
            // The red span covers just the subtotal by counting back from the end: after ddhjje
            // come "(含运费￥" (5 chars), the fee and ")" (1 char), hence 6 plus the fee length. For
            // subtotal 12.5 and fee 3.0 the tail is 9 chars, and the span is the 4 chars of 12.5
            // just before it.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#E30211")), str.length() - 6 - String.valueOf(item.ddhjje).length() - String.valueOf(item.yunfei).length(), str.length() - 6- String.valueOf(item.yunfei).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.money_num, ss);
        } else {
            String str = "共计" + item.ddspmxList.size() + "件商品 小计￥" + item.ddhjje + "(含服务费￥" + String.valueOf(item.fwf)+")";
            SpannableString ss = new SpannableString(str);
            // Same count, but "(含服务费￥" is 6 chars, so the tail is 7 plus the service fee length.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#E30211")), str.length() - 7 - String.valueOf(item.ddhjje).length() - String.valueOf(item.fwf).length(), str.length() - 7- String.valueOf(item.fwf).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.money_num, ss);
        }
        // All four buttons start hidden so a recycled row never keeps buttons from its previous
        // order; only the status cases below turn some back on.
        helper.setVisible(R.id.pay_text, false);
        helper.setVisible(R.id.detail_text, false);
        helper.setVisible(R.id.remove_text, false);
        helper.setVisible(R.id.ssTextView, false);

        // 按订单状态显示操作按钮
        switch (item.ddzt){
            // Status 1 offers view details, pay now and cancel order.
            case 1:
                helper.setText(R.id.detail_text, "查看详情");
                helper.setText(R.id.pay_text, "立即付款");
                helper.setText(R.id.remove_text, "取消订单");
                helper.setVisible(R.id.pay_text, true);
                helper.setVisible(R.id.detail_text, true);
                helper.setVisible(R.id.remove_text, true);
                break;
            case 2:
                helper.setVisible(R.id.detail_text, true);
                helper.setText(R.id.detail_text, "查看详情");
                break;
            // Status 3 offers details and comment, plus a return button only when tuihuoFlg is
            // "1"; status values not listed here leave every button hidden.
            case 3:
                helper.setVisible(R.id.pay_text, true);
                helper.setVisible(R.id.detail_text, true);
                helper.setText(R.id.detail_text, "查看详情");
                helper.setText(R.id.pay_text, "评论");
                switch (item.tuihuoFlg){
                    case "0":
                        helper.setVisible(R.id.remove_text, false);
                        break;
                    case "1":
                        helper.setVisible(R.id.remove_text, true);
                        helper.setText(R.id.remove_text, "退货");
                        break;
                }
                break;
            // Status 5 offers details and confirm receipt.
            case 5:
                helper.setVisible(R.id.detail_text, true);
                helper.setVisible(R.id.pay_text, true);
                helper.setText(R.id.detail_text, "查看详情");
                helper.setText(R.id.pay_text, "确认收货");
                break;
            case 7:
                helper.setVisible(R.id.detail_text, true);
                helper.setText(R.id.detail_text, "查看详情");
                break;

        }
        // Running after the order-status switch, a present sqzt overrides it: only the details
        // button stays, the label becomes applied, agreed or refused, and refused also shows the
        // appeal button.
        if(item.sqzt==null||item.sqzt.isEmpty())
        {

        }
        else{
            helper.setVisible(R.id.detail_text, true);
            helper.setText(R.id.detail_text, "查看详情");
            helper.setVisible(R.id.pay_text, false);
            helper.setVisible(R.id.remove_text, false);

            switch (item.sqzt){
                case "1":
                    helper.setText(R.id.pay,"已申请");
                    break;
                case "2":
                    helper.setText(R.id.pay,"已同意");
                    break;
                case "3":
                    helper.setText(R.id.pay,"已拒绝");
                    helper.setVisible(R.id.ssTextView, true);
                    helper.setText(R.id.ssTextView ,"申诉");
                    break;
            }
        }

        // A non-empty sszt registers the appeal button for child clicks.
        if(item.sszt==null||item.sszt.isEmpty())
        {

        }
        else {
            //是否有申诉
            helper.addOnClickListener(R.id.ssTextView);
        }
        // Registering these ids sends their taps to the adapter's child click listener, where the
        // position and view id tell the owner which action on which order was chosen.
        helper.addOnClickListener(R.id.detail_text);
        helper.addOnClickListener(R.id.pay_text);
        helper.addOnClickListener(R.id.remove_text);
        helper.addOnClickListener(R.id.ssTextView);
        RecyclerView rv_goods_list = helper.getView(R.id.goods_list);
        rv_goods_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false));
        rv_goods_list.setHasFixedSize(true);
        // A new nested adapter is built on every bind from this order's own ddspmxList, so the
        // inner list always matches the current row.
        OrderManageGoodsListAdapter adapter = new OrderManageGoodsListAdapter(item.ddspmxList);
        rv_goods_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes ddspmxList directly, since the nested adapter was built from
                // that same list.
                UserOdListBean.DdspmxListBean soiEntityListBean = item.ddspmxList.get(position);
                Navigator.getInstance().startActivity(new Intent(mContext, GoodsDetailsActivity.class).putExtra("dpspid", soiEntityListBean.dpspid));
            }
        });
    }

}
