/*
 * Lists recommended reference goods with image, name, spec and price. Items not yet imported get a
 * selection checkbox; the others get an image marker. A checkbox tap is forwarded as a child
 * click, and the checked state is redrawn from the bean's isCheck on every bind, so the tick only
 * survives a rebind once isCheck has changed.
 */
package com.melvotia.lpt.adapter.myshop;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.IndexBean;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.UrlUtils;

import java.util.List;

public class GoodsReferenceAdapter extends BaseQuickAdapter {

    public GoodsReferenceAdapter(@Nullable List data) {
        super(R.layout.item_goods_reference, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every list item must be an IndexBean.CommendSpListBean, or this cast throws.
        IndexBean.CommendSpListBean queryBean = (IndexBean.CommendSpListBean) o;
        bindReferenceItem(baseViewHolder, queryBean);
    }

    //绑定item数据
    protected void bindReferenceItem(final BaseViewHolder holder, IndexBean.CommendSpListBean item) {

        //设置商品图片
        ImageLoader.load(mContext, UrlUtils.getFullUrl(item.tpdz), (ImageView) holder.getView(R.id.logo));
        //设置商品名称
        holder.setText(R.id.goods_name, item.spmc);
        //设置商品规格
        holder.setText(R.id.num, "规格：" + item.spgg);
        //设置商品价格
        holder.setText(R.id.money, "￥ " + item.spdj);

        CheckBox checkBox = (CheckBox) holder.getView(R.id.check_box);
        ImageView imageView = (ImageView) holder.getView(R.id.image_box);
        // Both markers are hidden first because a recycled row may still show either one.
        checkBox.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.INVISIBLE);

        // is_lead 0 shows the checkbox and any other value shows the image marker, so exactly one
        // of the two is visible.
        if (item.is_lead == 0) {
            holder.setVisible(R.id.check_box, true);
        } else {
            holder.setVisible(R.id.image_box, true);
        }
        //点击商品选择
        holder.setChecked(R.id.check_box, item.isCheck)
                .addOnClickListener(R.id.check_box);

    }
}
