/*
 * Shows a mixed list of saved shops and saved goods from CollectMangeBean rows: the constructor
 * maps view type 0 to the shop layout and type 1 to the goods layout, and convert routes every row
 * to bindShopItem, which fills the matching views. Shop rows carry a check box whose changes go,
 * with the row position, to the CheckChangeListener set through setCheckListener. Both row kinds
 * register the remove button, so the owner's child click listener receives those taps.
 */
package com.melvotia.lpt.adapter.manage;

import android.support.annotation.Nullable;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.CollectMangeBean;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.UrlUtils;

import java.util.List;

public class CollectMangerShopAdapter extends BaseMultiItemQuickAdapter<CollectMangeBean, BaseViewHolder> {
    /**
     * Receives check box changes; it must be set before any shop check box is toggled, since the
     * callback calls it without a null check.
     */
    CheckChangeListener checkListener;

    @Override
    protected void convert(BaseViewHolder holder, CollectMangeBean item) {
        bindShopItem(holder, item);
    }

    public CollectMangerShopAdapter(@Nullable List<CollectMangeBean> data) {
        super(data);
        addItemType(0, R.layout.item_home_shop_collect);
        addItemType(1, R.layout.item_home_goods_collect);
    }

    protected void bindShopItem(final BaseViewHolder holder, CollectMangeBean item) {
        switch (holder.getItemViewType()) {
            case 0:
                // The divider is hidden first and shown again for every row but the first, because
                // recycled holders keep the visibility of their previous row.
                holder.setVisible(R.id.view1, false);
                if (holder.getPosition() != 0) {
                    holder.setVisible(R.id.view1, true);
                }
                ImageLoader.load(mContext, UrlUtils.getFullUrl(item.dplog), (ImageView) holder.getView(R.id.logo));
                holder.setText(R.id.shop_name, item.dpmc);
                holder.setText(R.id.distance, "距离：" + item.distance + "km");
                holder.setText(R.id.num, "订单量：" + item.ddsl);
                // Because the listener is attached before setChecked, restoring the box from
                // fi_mrdp can itself call onCheckChanged when a recycled box held the other state.
                holder.setOnCheckedChangeListener(R.id.check_box, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        checkListener.onCheckChanged(isChecked, holder.getPosition());
                    }
                });
                // Any nonzero fi_mrdp shows the box checked; 0 leaves it unchecked.
                holder.setChecked(R.id.check_box, item.fi_mrdp != 0);
                holder.addOnClickListener(R.id.remove_collect);
                break;
            case 1:
                holder.setVisible(R.id.view1, false);
                if (holder.getPosition() != 0) {
                    holder.setVisible(R.id.view1, true);
                }
                ImageLoader.load(mContext, UrlUtils.getFullUrl(item.tpdz), (ImageView) holder.getView(R.id.logo));
                holder.setText(R.id.goods_name, item.spmc);
                holder.setText(R.id.distance, "距离：" + item.distance + "km");
                holder.setText(R.id.num, "销量：" + item.spxl);
                holder.setText(R.id.money, "￥ " + item.spdj);
                holder.addOnClickListener(R.id.remove_collect);
                break;
        }
    }

    public void setCheckListener(CheckChangeListener l) {
        checkListener = l;
    }

    public interface CheckChangeListener {
        public void onCheckChanged(boolean isCheckd, int position);
    }
}
