/*
 * Shows one goods line inside an order card: image, name, quantity as "x" plus sl, and the
 * attribute names joined with ";". The unit price is formatted to two decimals, so dj "8" becomes
 * "￥8.00". MyShopOrderDetailsAdapter creates one of these for each order card.
 */
package com.melvotia.lpt.adapter.myshop;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.OrgOdListBean;
import com.melvotia.lpt.utils.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class MyShopOrderManageGoodsListAdapter extends BaseQuickAdapter {


    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every list item must be an OrgOdListBean.OrderDetailsBean, or this cast throws.
        OrgOdListBean.OrderDetailsBean listBean = (OrgOdListBean.OrderDetailsBean) o;
        bindGoods(baseViewHolder, listBean);
    }

    public MyShopOrderManageGoodsListAdapter(@Nullable List data) {
        super(R.layout.goods_manage_goods_list, data);
    }

    //绑定item数据
    protected void bindGoods(final BaseViewHolder holder, OrgOdListBean.OrderDetailsBean item) {

        //设置商品图片
        ImageLoader.load(mContext, item.tpdz, (ImageView) holder.getView(R.id.goods_logo));
        //设置商品名称
        holder.setText(R.id.goods_name, item.spmc);
        //设置商品价格
        holder.setText(R.id.goods_money,"￥"+new DecimalFormat("0.00").format(Double.valueOf(item.dj)));
        //设置商品属性
        if (item.xssxList != null && item.xssxList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < item.xssxList.size(); i++) {
                stringBuilder.append(item.xssxList.get(i).sxzmc);
                // Inside the loop i is always below size, so every name, the last one included, is
                // followed by ";".
                if (i < item.xssxList.size()) {
                    stringBuilder.append(";");
                }
            }
            // A leading ";" means the first name was empty, and the whole field is then left
            // blank. Otherwise the trailing ";" is cut off: names "red" and "L" build "red;L;" and
            // show "red;L".
            if (stringBuilder.toString().indexOf(";") == 0) {
                holder.setText(R.id.goods_size,"");
            } else if (stringBuilder.toString().lastIndexOf(";") == (stringBuilder.toString().length() - 1)){
                holder.setText(R.id.goods_size,stringBuilder.toString().substring(0,stringBuilder.toString().length() - 1));
            }else {
                holder.setText(R.id.goods_size, stringBuilder.toString());
            }
        } else {
            // No attributes clears the field, so a recycled row does not keep the previous item's
            // text.
            holder.setText(R.id.goods_size, "");
        }
        //设置商品数量
        holder.setText(R.id.goods_num, "x" + item.sl);
    }

}
