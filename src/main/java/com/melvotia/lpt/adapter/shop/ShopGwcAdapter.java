/*
 * Binds shopping cart entries into item_gwc rows showing name, quantity and line total. Taps on
 * the minus and plus buttons become requests to the OnQuantityChangeListener. The adapter never
 * changes item.sl itself: it reports the proposed quantity, sl minus or plus one, and leaves
 * updating the bean and the list to the listener.
 */
package com.melvotia.lpt.adapter.shop;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.ShoppingCarBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 购物车适配器
 */
public class ShopGwcAdapter extends BaseQuickAdapter<ShoppingCarBean.SpListBean, BaseViewHolder> {

    private OnQuantityChangeListener listener;

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCarBean.SpListBean item) {
        convertItem(helper, item);
    }

    public ShopGwcAdapter(@Nullable List<ShoppingCarBean.SpListBean> data, OnQuantityChangeListener l) {
        super(R.layout.item_gwc, data);
        // The listener is called without a null check, so a non-null one must be passed.
        listener = l;
    }

    protected void convertItem(final BaseViewHolder helper, final ShoppingCarBean.SpListBean item) {
        helper.setText(R.id.tv_name, item.spmc);
        BigDecimal price = new BigDecimal(item.spdj);
        BigDecimal count = new BigDecimal(item.sl);
        // The line total is price times quantity rounded HALF_UP to two places; for example a
        // price of 3.35 with sl 3 gives 10.05, shown as "￥10.05".
        helper.setText(R.id.tv_money, "￥" + price.multiply(count).setScale(2, RoundingMode.HALF_UP));
        helper.setText(R.id.tv_num, String.valueOf(item.sl));
        final View minusView = helper.getView(R.id.iv_minus);
        final View addView = helper.getView(R.id.iv_add);
        minusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no lower bound here, so when sl is 1 the minus button reports 0 and the
                // listener decides what that means.
                listener.onQuantityChanged(item, helper.getAdapterPosition(), item.sl - 1);
            }
        });
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onQuantityChanged(item, helper.getAdapterPosition(), item.sl + 1);
            }
        });
    }


    public interface OnQuantityChangeListener {

        void onQuantityChanged(ShoppingCarBean.SpListBean bean, int position, int quantity);
    }
}
