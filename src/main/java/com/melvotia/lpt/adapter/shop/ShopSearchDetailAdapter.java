/*
 * Binds goods search results into item_shop_detail rows, with an optional original-price mode.
 * After enableOriginalPrice, rows with a price show spdj struck through as the original price, and
 * the discounted price comes from PriceUtils.multiply with the item's discount at two places.
 * Otherwise the original-price label is hidden and spdj is shown to two decimals.
 * OnAddClickListener is declared here and is also used by ShopDetailAdapter for the add button.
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
import com.melvotia.lpt.utils.PriceUtils;
import com.melvotia.lpt.utils.UrlUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 商品搜索结果列表适配器
 */
public class ShopSearchDetailAdapter extends BaseQuickAdapter<ShopFenleiBean, BaseViewHolder> {


    private OnAddClickListener listener;
    /**
     * Defaults to false, so original prices stay hidden unless enableOriginalPrice is called, and
     * nothing in this class turns the mode back off.
     */
    private boolean showOriginalPrice;

    @Override
    protected void convert(BaseViewHolder helper, ShopFenleiBean item) {
        convertItem(helper, item);
    }

    public void setListener(OnAddClickListener listener) {
        this.listener = listener;
    }

    public ShopSearchDetailAdapter(@Nullable List data) {
        super(R.layout.item_shop_detail, data);
    }

    protected void convertItem(final BaseViewHolder helper, final ShopFenleiBean item) {
        //商品
        ImageLoader.load(mContext, UrlUtils.getFullUrl(item.tpdz),
                (ImageView) helper.getView(R.id.logo));
        helper.setText(R.id.goods_name, item.spmc);
        helper.setText(R.id.num, "销量：" + item.spxl);
        final View addView = helper.getView(R.id.iv_add);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read at click time, so it reflects the row's place in the
                    // list when tapped, not when it was bound.
                    listener.onAddClick(addView, helper.getAdapterPosition(), item);
                }
            }
        });
        //设置原价
        TextView view = (TextView) helper.getView(R.id.tv_yuanjia);
        view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //开启原价显示且价格不为空时显示原价和折后价，否则隐藏原价
        if (showOriginalPrice && !TextUtils.isEmpty(item.spdj)) {
            view.setVisibility(View.VISIBLE);
            //原价
            view.setText("￥" + item.spdj);
            //折后价
            helper.setText(R.id.money, "￥" + PriceUtils.multiply(item.spdj, item.discount, 2));
        } else {
            view.setVisibility(View.GONE);
            // Double.valueOf throws if spdj is not numeric.
            helper.setText(R.id.money, TextUtils.isEmpty(item.spdj) ? ""
                    : "￥" + new DecimalFormat("0.00").format(Double.valueOf(item.spdj)));
        }
    }

    /**
     * 设置显示原价
     */
    public void enableOriginalPrice() {
        // convertItem reads the flag at bind time, so rows already on screen only change once they
        // are bound again.
        showOriginalPrice = true;
    }

    public interface OnAddClickListener {
        void onAddClick(View view, int position, ShopFenleiBean bean);
    }
}
