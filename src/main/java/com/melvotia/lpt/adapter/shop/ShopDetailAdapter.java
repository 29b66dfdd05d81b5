/*
 * Binds merchant goods entries into item_shop_detail rows: image, name, sales count, a two-decimal
 * price and a struck-through original-price label. An optional OnAddClickListener, using the
 * interface declared in ShopSearchDetailAdapter, is told when a row's add button is tapped. It
 * receives the button, the row's current adapter position and the bean.
 */
package com.melvotia.lpt.adapter.shop;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.ShopFenleiBean;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.UrlUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 商家详情商品列表适配器
 */
public class ShopDetailAdapter extends BaseQuickAdapter<ShopFenleiBean, BaseViewHolder> {

    private ShopSearchDetailAdapter.OnAddClickListener listener;

    public ShopDetailAdapter(@Nullable List<ShopFenleiBean> data, String keyword) {
        super(R.layout.item_shop_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopFenleiBean item) {
        convertItem(helper, item);
    }

    protected void convertItem(final BaseViewHolder helper, final ShopFenleiBean item) {
        //商品
        ImageLoader.load(mContext, UrlUtils.getFullUrl(item.tpdz),
                (ImageView) helper.getView(R.id.logo));
        helper.setText(R.id.goods_name, item.spmc);
        helper.setText(R.id.num, "销量：" + item.spxl);
        // Double.valueOf throws if spdj is not numeric; the "0.00" pattern always shows
        // two decimals, so "12.5" becomes "￥12.50".
        helper.setText(R.id.money, TextUtils.isEmpty(item.spdj) ? ""
                : "￥" + new DecimalFormat("0.00").format(Double.valueOf(item.spdj)));
        // The listener field is read at click time, so setListener may be called after rows are
        // already bound.
        final View addView = helper.getView(R.id.iv_add);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // getAdapterPosition is taken at click time, so it accounts for inserts or
                    // removals made since the row was bound.
                    listener.onAddClick(addView, helper.getAdapterPosition(), item);
                }
            }
        });
        //设置原价
        TextView view = (TextView) helper.getView(R.id.tv_yuanjia);
        // Only the strike-through style is applied here; this adapter sets no text on the
        // original-price view.
        view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void setListener(ShopSearchDetailAdapter.OnAddClickListener listener) {
        this.listener = listener;
    }
}
