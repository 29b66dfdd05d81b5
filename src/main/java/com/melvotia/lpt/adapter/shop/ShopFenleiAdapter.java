/*
 * Binds category names into a side list. The first row is marked with a promotion icon, the row at
 * selectedPosition is coloured with the primary colour and every other row is gray. Taps on
 * goods_name are registered as child clicks through the base adapter, and setSelectedPosition
 * moves the highlight and rebinds every row.
 */
package com.melvotia.lpt.adapter.shop;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.FenLeiBean;

import java.util.List;

/**
 * 商家分类列适配器
 */
public class ShopFenleiAdapter extends BaseQuickAdapter<FenLeiBean, BaseViewHolder> {


    /**
     * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1; // 默认没有选中任何位置


    public ShopFenleiAdapter(@Nullable List data) {
        super(R.layout.item_goods_fenlei, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FenLeiBean item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, FenLeiBean item) {
        TextView view = (TextView) helper.getView(R.id.goods_name);
        // 第一项添加“促销”标签
        if (helper.getPosition() == 0) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.cuxiao);
            // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
            // minimum size first or the icon would not be sized.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(drawable, null, null, null);
            view.setCompoundDrawablePadding(10);
        } else {
            // Rows are recycled, so the icon is cleared on every other position; otherwise a view
            // reused from row 0 would keep it.
            view.setCompoundDrawables(null, null, null, null);
        }
        view.setText(item.zlmc);

        // 根据selectedPosition设置文本颜色
        if (helper.getPosition() == selectedPosition) {
            view.setTextColor(mContext.getResources().getColor(R.color.colorPrimary)); // 选中时的文本颜色
        } else {
            view.setTextColor(mContext.getResources().getColor(R.color.gray_86)); // 未选中时的文本颜色
        }

        // 注册商品名称的子控件点击事件
        helper.addOnClickListener(R.id.goods_name);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh rebinds every row, so the previously highlighted row turns gray and the
        // new one takes the primary colour.
        notifyDataSetChanged(); // 通知数据集发生变化，刷新界面
    }




}
