/*
 * Binds the goods rows of one cart shop and edits the beans in place, so the parent adapter and
 * the page read the same isSelector and sl values. A tick is stored on the bean and then reported
 * to OnGoodsSelectListener. In edit mode, -/+ go through changeQuantity and delete is passed to
 * OnGoodsActionListener. setEditMode only sets a flag, so it shows on rows bound after it.
 */
package com.melvotia.lpt.adapter.car;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.ShoppingCarBean;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.UrlUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The goods of one shop in the cart. Each row has a tick box; in edit mode it also has -/+ for
 * the quantity and a delete button.
 */
public class ShoppingCarGoodsListAdapter extends BaseQuickAdapter<ShoppingCarBean.SpListBean, BaseViewHolder> {

    /**
     * Gets tick changes, and onDataChanged after each quantity change. In the cart, the parent
     * adapter passes a wrapper here that also updates the shop's tick box.
     */
    private final OnGoodsSelectListener selectListener;
    /**
     * Gets quantity changes and delete requests. This adapter never removes a row itself.
     */
    private final OnGoodsActionListener actionListener;
    /**
     * Read only in convert, so a change appears once the rows are bound again.
     */
    private boolean editMode;

    public ShoppingCarGoodsListAdapter(@Nullable List<ShoppingCarBean.SpListBean> data,
                                       OnGoodsSelectListener selectListener,
                                       OnGoodsActionListener actionListener) {
        super(R.layout.item_shopping_car_goods, data);
        this.selectListener = selectListener;
        this.actionListener = actionListener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShoppingCarBean.SpListBean item) {
        CheckBox check = helper.getView(R.id.goods_check);
        // The listener is removed first, so showing the stored state does not report a change.
        check.setOnCheckedChangeListener(null);
        check.setChecked(item.isSelector);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when the click arrives, so its new state is written
                // to the bean before either listener sees it.
                item.isSelector = ((CheckBox) v).isChecked();
                if (item.isSelector) {
                    selectListener.onGoodsSelected(item);
                } else {
                    selectListener.onGoodsDeselected(item);
                }
            }
        });

        ImageLoader.load(mContext, UrlUtils.getFullUrl(item.spPic), (ImageView) helper.getView(R.id.goods_pic));
        helper.setText(R.id.goods_name, item.spmc);
        helper.setText(R.id.goods_attrs, attributes(item));
        // Always two decimals: 12.5 shows as ￥12.50 and 3 as ￥3.00.
        helper.setText(R.id.goods_price, "￥" + new DecimalFormat("0.00").format(item.spdj));
        helper.setText(R.id.goods_count, "x" + item.sl);
        // goods_count ("x2") is the read-only quantity and goods_quantity is the figure between
        // -/+. Both get sl, so switching mode shows the current value.
        helper.setText(R.id.goods_quantity, String.valueOf(item.sl));

        // Only one of the two is visible: the count outside edit mode, the -/+ layout inside it.
        helper.setVisible(R.id.goods_count, !editMode);
        helper.setVisible(R.id.goods_edit_layout, editMode);

        helper.setOnClickListener(R.id.goods_minus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity never goes below 1; removing goods is what delete is for.
                if (item.sl > 1) {
                    changeQuantity(helper, item, item.sl - 1);
                }
            }
        });
        helper.setOnClickListener(R.id.goods_plus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click adds one, so 2 becomes 3.
                changeQuantity(helper, item, item.sl + 1);
            }
        });
        helper.setOnClickListener(R.id.goods_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row stays until whoever handles the request changes the data and rebinds.
                actionListener.onGoodsDelete(item);
            }
        });
    }

    /**
     * Updates the bean and this row's two quantity texts directly, without rebinding, then tells
     * both listeners. The bean is changed first, so onDataChanged already sees the new sl.
     */
    private void changeQuantity(BaseViewHolder helper, ShoppingCarBean.SpListBean item, int quantity) {
        item.sl = quantity;
        helper.setText(R.id.goods_quantity, String.valueOf(quantity));
        helper.setText(R.id.goods_count, "x" + quantity);
        actionListener.onQuantityChanged(item, quantity);
        // The total of the ticked goods depends on the quantity.
        selectListener.onDataChanged();
    }

    /**
     * The attribute values joined with ";", e.g. "红色;XL".
     */
    private static String attributes(ShoppingCarBean.SpListBean item) {
        // Goods without an attribute list get an empty line.
        if (item.xssxs == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (ShoppingCarBean.SpListBean.XssxsBean xssx : item.xssxs) {
            // Values with no name are skipped, and the separator is only written before the second
            // and later values, so ["红色", null, "XL"] gives "红色;XL".
            if (xssx.sxzmc == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(";");
            }
            builder.append(xssx.sxzmc);
        }
        return builder.toString();
    }

    /**
     * Tick events for single goods. onDataChanged also follows every quantity change.
     */
    public interface OnGoodsSelectListener {
        void onGoodsSelected(ShoppingCarBean.SpListBean bean);

        void onGoodsDeselected(ShoppingCarBean.SpListBean bean);

        /**
         * The ticked goods or their quantities changed, so the total must be worked out again.
         */
        void onDataChanged();
    }

    public interface OnGoodsActionListener {
        void onQuantityChanged(ShoppingCarBean.SpListBean bean, int quantity);

        void onGoodsDelete(ShoppingCarBean.SpListBean bean);
    }
}
