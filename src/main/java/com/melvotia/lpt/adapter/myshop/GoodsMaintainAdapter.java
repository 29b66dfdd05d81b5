/*
 * Lists shop goods for maintenance. Each row shows one GoodsQueryBean's image, name, sales count,
 * recommend state, and a shelf button labelled from if_sj. The price is formatted to two decimals,
 * so spdj "12.5" shows "￥ 12.50". The edit, shelf, remove and recommend buttons are registered as
 * child click views, so the screen using this adapter handles them through BaseQuickAdapter's
 * child click listener.
 */
package com.melvotia.lpt.adapter.myshop;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.GoodsQueryBean;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.UrlUtils;

import java.text.DecimalFormat;
import java.util.List;

public class GoodsMaintainAdapter extends BaseQuickAdapter {


    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every list item must be a GoodsQueryBean, or this cast throws.
        GoodsQueryBean queryBean = (GoodsQueryBean) o;
        bindGoodsItem(baseViewHolder, queryBean);
    }

    public GoodsMaintainAdapter(@Nullable List data) {
        super(R.layout.item_goods_maintain, data);
    }


    //绑定item数据
    protected void bindGoodsItem(final BaseViewHolder holder, GoodsQueryBean item) {

        // The divider is hidden on the first row only, and it is reset on every bind because the
        // holder may be recycled.
        holder.setVisible(R.id.view1,false);
        if (holder.getPosition() !=0){
            holder.setVisible(R.id.view1,true);
        }

        //设置商品图片
        ImageLoader.load(mContext, UrlUtils.getFullUrl(item.tpdz), (ImageView
                ) holder.getView(R.id.logo));
        //设置商品名称
        holder.setText(R.id.goods_name, item.spmc);
        // Cleared first so that an if_sj other than "0" or "1" leaves the button blank instead of
        // keeping a recycled row's label.
        holder.setText(R.id.up,"");
        //设置商品状态按钮状态
        if (item.if_sj.equals("0")){
            holder.setText(R.id.up,"上架");
        }else if (item.if_sj.equals("1")){
            holder.setText(R.id.up,"下架");
        }
        //设置商品销量
        holder.setText(R.id.num, "销量：" + item.spxl);
        //设置商品价格
        holder.setText(R.id.money, "￥ " + new DecimalFormat("0.00").format(Double.valueOf(item.spdj)));
        //设置商品推荐按钮状态
        holder.setText(R.id.recommend, item.if_tj.equals("0") ? "推荐" : "已推荐");
        //设置按钮点击事件
        holder.addOnClickListener(R.id.edit).
                addOnClickListener(R.id.up).
                addOnClickListener(R.id.remove).
                addOnClickListener(R.id.recommend);

    }
}
