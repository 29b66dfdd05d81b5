package com.melvotia.lpt.adapter.myshop;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.base.TextWatcherWrapper;
import com.melvotia.lpt.data.model.GoodsQueryBean;
import com.melvotia.lpt.utils.ImageLoader;

import java.util.List;

/**
 * Batch release: each row shows one GoodsQueryBean with editable price and stock and a pair of
 * on-shelf/off-shelf toggles. Edits and toggles write straight into the beans.
 */
public class GoodsBatchReleaseAdapter extends BaseQuickAdapter<GoodsQueryBean, BaseViewHolder> {

    private StatusChangeListener listener;

    public GoodsBatchReleaseAdapter(@Nullable List<GoodsQueryBean> data) {
        super(R.layout.item_goods_query_result, data);
    }

    /**
     * Registers the shelf-change listener.
     */
    public void setStatusChangeListener(StatusChangeListener listener) {
        this.listener = listener;
    }

    /**
     * if_sj "1" is on shelf, "0" off shelf; any other value shows neither. Taking a goods that was
     * not imported (is_lead "0") off shelf only clears its state; an imported one goes off shelf
     * and its price and stock become editable. Putting a goods on shelf locks them.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final GoodsQueryBean bean) {
        ImageLoader.load(mContext, bean.tpdz, (ImageView) helper.getView(R.id.iv_image));
        helper.setText(R.id.tv_name, bean.spmc);
        helper.setText(R.id.tv_weight, bean.spgg);

        TextView onShelfView = helper.getView(R.id.tv_sj);
        TextView offShelfView = helper.getView(R.id.tv_xj);
        ImageView onShelfIcon = helper.getView(R.id.iv_sj);
        ImageView offShelfIcon = helper.getView(R.id.iv_xj);
        int selectedColor = ContextCompat.getColor(mContext, R.color.colorPrimary);
        int normalColor = ContextCompat.getColor(mContext, R.color.color_text);
        // Only "1" and "0" light a toggle; "2", set below for goods that were not imported, lights
        // neither.
        boolean onShelf = "1".equals(bean.if_sj);
        boolean offShelf = "0".equals(bean.if_sj);
        onShelfView.setTextColor(onShelf ? selectedColor : normalColor);
        offShelfView.setTextColor(offShelf ? selectedColor : normalColor);
        onShelfIcon.setImageResource(onShelf ? R.drawable.icon_selected : R.drawable.ic_yes_stroke);
        offShelfIcon.setImageResource(offShelf ? R.drawable.icon_selected : R.drawable.ic_yes_stroke);

        View.OnClickListener putOn = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bean.if_sj = "1";
                // Locks price and stock when the row is bound again.
                bean.is_edit = "0";
                // The position is read at click time, so it matches where the row is now.
                notifyItemChanged(helper.getAdapterPosition());
                if (listener != null) {
                    listener.onStatusChanged(helper.getAdapterPosition(), true);
                }
            }
        };
        View.OnClickListener takeOff = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goods that were not imported only lose their state, and the listener is not
                // told.
                if ("0".equals(bean.is_lead)) {
                    bean.if_sj = "2";
                    notifyItemChanged(helper.getAdapterPosition());
                } else {//已导入商品为下架
                    bean.if_sj = "0";
                    // Unlocks price and stock, so they can be set before the goods go on shelf
                    // again.
                    bean.is_edit = "1";
                    notifyItemChanged(helper.getAdapterPosition());
                    if (listener != null) {
                        listener.onStatusChanged(helper.getAdapterPosition(), false);
                    }
                }
            }
        };
        // Only the toggle that changes the state is active.
        onShelfView.setOnClickListener(onShelf ? null : putOn);
        onShelfIcon.setOnClickListener(onShelf ? null : putOn);
        offShelfView.setOnClickListener(onShelf ? takeOff : null);
        offShelfIcon.setOnClickListener(onShelf ? takeOff : null);
        // setOnClickListener makes a view clickable even when given null, so clickable is set
        // after it. Only the toggle that changes the state responds.
        onShelfView.setClickable(!onShelf);
        onShelfIcon.setClickable(!onShelf);
        offShelfView.setClickable(onShelf);
        offShelfIcon.setClickable(onShelf);

        EditText priceEdit = helper.getView(R.id.et_price);
        EditText stockEdit = helper.getView(R.id.et_stock);
        //0为不可编辑，其他则可编辑
        boolean editable = !"0".equals(bean.is_edit);
        // A null price shows as an empty field.
        bindEdit(priceEdit, bean.spdj == null ? "" : bean.spdj, editable, new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied price is kept, so the release screen asks for one.
                bean.spdj = editable.toString();
            }
        });
        // kcsl is an int, so zero stock shows as "0", never as empty.
        bindEdit(stockEdit, String.valueOf(bean.kcsl), editable, new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied stock field leaves kcsl at its last value.
                if (!TextUtils.isEmpty(editable)) {
                    try {
                        bean.kcsl = Integer.parseInt(editable.toString());
                    } catch (NumberFormatException e) {
                        // Not a whole number yet; the bean keeps the last valid stock.
                    }
                }
            }
        });
    }

    /**
     * Sets the text and the editable state, and replaces the watcher of the previous bind, so a
     * recycled field writes only into its current bean.
     */
    private static void bindEdit(EditText editText, String text, boolean editable, TextWatcher watcher) {
        // The tag is per view, so one key serves both the price and the stock field.
        Object old = editText.getTag(R.id.et_price);
        if (old instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) old);
        }
        // The old watcher is removed first and the new one added after, so setting the text writes
        // into no bean.
        editText.setText(text);
        editText.setEnabled(editable);
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        if (editable) {
            editText.addTextChangedListener(watcher);
            editText.setTag(R.id.et_price, watcher);
        } else {
            // A locked field keeps no watcher, so it never writes into a bean.
            editText.setTag(R.id.et_price, null);
        }
    }

    public interface StatusChangeListener {
        void onStatusChanged(int position, boolean status);
    }
}
