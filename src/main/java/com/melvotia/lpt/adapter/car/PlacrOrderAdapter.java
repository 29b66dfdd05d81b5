package com.melvotia.lpt.adapter.car;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.manage.GoodsManageGoodsListAdapter;
import com.melvotia.lpt.data.model.ShoppingCarBean;

import java.util.List;

/**
 * The order being placed, one row per shop: shop name, its goods, the freight and a self-pickup
 * box. Self-pickup (zqbj "1") drops the shop's freight from the amount to pay, and unticking it
 * adds the freight back.
 */
public class PlacrOrderAdapter extends BaseQuickAdapter<ShoppingCarBean, BaseViewHolder> {

    private final OnMoneyChangedListener listener;

    public PlacrOrderAdapter(@Nullable List<ShoppingCarBean> data, OnMoneyChangedListener listener) {
        super(R.layout.item_placr_order_shop, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShoppingCarBean item) {
        helper.setText(R.id.shop_name, item.dpmc);

        RecyclerView goodsList = helper.getView(R.id.order_goods_list);
        // A recycled row keeps its layout manager, so only a fresh row gets one. Nested scrolling
        // is off so the outer list does the scrolling.
        if (goodsList.getLayoutManager() == null) {
            goodsList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            goodsList.setNestedScrollingEnabled(false);
        }
        // A new goods adapter on every bind, since a recycled row may now show another shop.
        goodsList.setAdapter(new GoodsManageGoodsListAdapter(item.spList));

        // zqbj "1" is self-pickup; any other value, null included, is delivery.
        final boolean pickup = "1".equals(item.zqbj);
        if (TextUtils.isEmpty(item.money)) {
            helper.setText(R.id.order_freight, "运费：计算中");
        } else {
            helper.setText(R.id.order_freight, pickup ? "运费：到店自取" : "运费：￥" + item.money);
        }

        CheckBox pickupBox = helper.getView(R.id.order_pickup);
        // The click listener below fires only on a tap, so showing the stored state here reports
        // nothing to the total.
        pickupBox.setOnCheckedChangeListener(null);
        pickupBox.setChecked(pickup);
        // The amount to pay exists only once the freight is known, so the box waits for it.
        pickupBox.setEnabled(!TextUtils.isEmpty(item.money));
        pickupBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                // The flag is stored before notifyDataSetChanged so the rebind shows the matching
                // freight text.
                item.zqbj = checked ? "1" : "0";
                double freight = Double.valueOf(item.money);
                // A difference, not a total. For example, with freight 8.00 ticking passes -8.0
                // and unticking +8.0, so repeated taps cancel out.
                listener.updateTotal(checked ? -freight : freight);
                notifyDataSetChanged();
            }
        });
    }

    public interface OnMoneyChangedListener {
        /**
         * @param allFreight the amount to add to the amount to pay; negative when freight is
         *                   dropped
         */
        void updateTotal(double allFreight);
    }
}
