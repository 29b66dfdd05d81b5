/*
 * Shows goods rows for batch release. Each row binds one GoodsQueryBean and lets the user move the
 * item on or off shelf. While the bean allows editing, the row also writes typed price and stock
 * straight back into that bean. A shelf tap changes if_sj and is_edit on the bean and calls
 * notifyItemChanged, so bind runs again and redraws the row from the new values; some taps also
 * report through OnGoodsChangeListener. The beans in goodsList are the shared state: the row
 * controls edit them in place, and the caller reads its results from them.
 */
package com.melvotia.lpt.adapter.myshop;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.GoodsQueryBean;
import com.melvotia.lpt.utils.ImageLoader;

import java.util.List;

public class GoodsBatchReleaseAdapter2 extends RecyclerView.Adapter {
    /**
     * Set in onCreateViewHolder and used by bind for image loading and colour lookups, so it is
     * null until the first row has been created.
     */
    private Context           context;
    /**
     * Each position in this list maps to one row, and the row controls modify its beans in place.
     */
    private List<GoodsQueryBean> goodsList;
    /**
     * The shelf click handlers call this without a null check, so it must be set before the user
     * can tap those controls.
     */
    private OnGoodsChangeListener listener;

    /**
     * Receives the row position and the new state: true after a move onto the shelf, false after
     * an imported item is moved off it.
     */
    public interface OnGoodsChangeListener{
        public void onSaleChanged(int position, boolean isOnSale);
    }

    public void setOnClickListener(OnGoodsChangeListener listener){
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context field is taken from the parent here, because LayoutInflater.from and every
        // ContextCompat.getColor call need it to be non-null by the time rows are created.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_query_result, parent, false);
        RecyclerView.ViewHolder viewHolder = new GoodsViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bean and this position are handed to bind, whose click handlers keep both and use
        // the same position for notifyItemChanged and the listener.
        final GoodsQueryBean bean = goodsList.get(position);
        final GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
        goodsViewHolder.bind(bean, position);
    }

    @Override
    public int getItemCount() {
        // No list means no rows.
        return goodsList == null ? 0 : goodsList.size();
    }

    /**
     * Holds the row views plus the two watchers currently attached to the edit fields, so the next
     * bind can detach them before the row shows another bean.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        TextView weightView;
        TextView onShelfView;
        TextView offShelfView;
        EditText priceEdit;
        EditText stockEdit;
        ImageView imageView;
        ImageView offShelfIcon;
        ImageView onShelfIcon;
        TextWatcher priceWatcher;
        TextWatcher stockWatcher;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            weightView = (TextView) itemView.findViewById(R.id.tv_weight);
            onShelfView = (TextView) itemView.findViewById(R.id.tv_sj);
            offShelfView = (TextView) itemView.findViewById(R.id.tv_xj);
            priceEdit = (EditText) itemView.findViewById(R.id.et_price);
            stockEdit = (EditText) itemView.findViewById(R.id.et_stock);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            offShelfIcon = (ImageView) itemView.findViewById(R.id.iv_xj);
            onShelfIcon = (ImageView) itemView.findViewById(R.id.iv_sj);
        }

        /**
         * Rebuilds the whole row state from the bean on each call, because a recycled holder still
         * carries the previous bean's listeners, colours and enabled flags.
         */
        public void bind(final GoodsQueryBean bean, final int position) {
            // Detaching comes first because the setText calls below would otherwise fire the
            // previous bean's watchers and copy this bean's price and stock into the earlier bean.
            priceEdit.removeTextChangedListener(priceWatcher);
            stockEdit.removeTextChangedListener(stockWatcher);
            ImageLoader.load(context, bean.tpdz, imageView);
            nameView.setText(bean.spmc);
            weightView.setText(bean.spgg);
            // Both fields are filled while no watcher is attached, so showing the values does not
            // change the bean.
            priceEdit.setText(String.valueOf(bean.spdj));
            stockEdit.setText(String.valueOf(bean.kcsl));
            // All four shelf controls lose their handlers here, so only the branch chosen below
            // decides which of them react to taps.
            onShelfView.setOnClickListener(null);
            onShelfIcon.setOnClickListener(null);
            offShelfView.setOnClickListener(null);
            offShelfIcon.setOnClickListener(null);
            //1为上架，0为下架
            if ("1".equals(bean.if_sj)){
                // With if_sj "1", the on-shelf side is highlighted with the selected icon, and
                // only the off-shelf controls get handlers.
                onShelfView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                onShelfView.setClickable(false);
                offShelfView.setTextColor(ContextCompat.getColor(context, R.color.color_text));
                onShelfIcon.setImageResource(R.drawable.icon_selected);
                offShelfIcon.setImageResource(R.drawable.ic_yes_stroke);
                // Listeners are only attached in the branch that needs them; any listener set by an
                // earlier bind was cleared above.
                offShelfView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An item with is_lead "0" goes to the neutral state "2" instead of "0",
                        // with no listener call and no change to is_edit. Example: if_sj "1" with
                        // is_lead "0", tap, if_sj becomes "2"; the rebind takes the last branch,
                        // both icons show ic_yes_stroke and only the on-shelf controls respond.
                        if ("0".equals(bean.is_lead)){
                            bean.if_sj = "2";
                            notifyItemChanged(position);
                        } else {//已导入商品为下架
                            // Any other is_lead makes the item off shelf and editable: is_edit "1"
                            // makes the rebind enable the price and stock fields, and the listener
                            // receives false.
                            bean.if_sj = "0";
                            bean.is_edit = "1";
                            notifyItemChanged(position);
                            listener.onSaleChanged(position, false);
                        }
                    }
                });
                // Same handling as the text label, so tapping the icon or the label has one
                // effect.
                offShelfIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("0".equals(bean.is_lead)){
                            bean.if_sj = "2";
                            notifyItemChanged(position);
                        } else {//已导入商品为下架
                            bean.if_sj = "0";
                            bean.is_edit = "1";
                            notifyItemChanged(position);
                            listener.onSaleChanged(position, false);
                        }
                    }
                });
            } else if ("0".equals(bean.if_sj)){
                // With if_sj "0", the off-shelf side is highlighted, and only the on-shelf
                // controls get handlers.
                onShelfView.setTextColor(ContextCompat.getColor(context, R.color.color_text));
                onShelfView.setClickable(false);
                offShelfView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                offShelfIcon.setImageResource(R.drawable.icon_selected);
                onShelfIcon.setImageResource(R.drawable.ic_yes_stroke);
                // Moving onto the shelf sets is_edit "0", so the rebind locks price and stock; the
                // listener then receives true.
                onShelfView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bean.if_sj = "1";
                        bean.is_edit = "0";
                        notifyItemChanged(position);
                        listener.onSaleChanged(position, true);
                    }
                });
                onShelfIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bean.if_sj = "1";
                        bean.is_edit = "0";
                        notifyItemChanged(position);
                        listener.onSaleChanged(position, true);
                    }
                });
            } else {
                // Any other if_sj, including the "2" set above and null, shows neither side as
                // selected; tapping on-shelf moves the item to "1" just as in the off-shelf
                // branch.
                onShelfView.setTextColor(ContextCompat.getColor(context, R.color.color_text));
                onShelfView.setClickable(false);
                offShelfView.setTextColor(ContextCompat.getColor(context, R.color.color_text));
                offShelfIcon.setImageResource(R.drawable.ic_yes_stroke);
                onShelfIcon.setImageResource(R.drawable.ic_yes_stroke);
                offShelfView.setClickable(false);
                onShelfView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bean.if_sj = "1";
                        bean.is_edit = "0";
                        notifyItemChanged(position);
                        listener.onSaleChanged(position, true);
                    }
                });
                onShelfIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bean.if_sj = "1";
                        bean.is_edit = "0";
                        notifyItemChanged(position);
                        listener.onSaleChanged(position, true);
                    }
                });
            }
            //0为不可编辑，其他则可编辑
            if ("0".equals(bean.is_edit)){
                // With is_edit "0", both fields are locked and no watcher is attached, so typing
                // cannot change the bean.
                stockEdit.setEnabled(false);
                stockEdit.setFocusable(false);
                priceEdit.setEnabled(false);
                priceEdit.setFocusable(false);
            } else {
                // Any other is_edit value, null included, makes both fields editable.
                stockEdit.setEnabled(true);
                stockEdit.setFocusable(true);
                priceEdit.setEnabled(true);
                priceEdit.setFocusable(true);
                // Each bind that takes this branch adds a TextWatcher; the one from the earlier
                // bind was removed at the top of bind.
                priceWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The text is stored as typed, without parsing, and an emptied field keeps
                        // the last non-empty price. Example: typing "12.5" sets spdj to "12.5".
                        if (!TextUtils.isEmpty(editable)){
                            bean.spdj = editable.toString();
                        }
                    }
                };
                // Attached after the setText above, so the value filled in at bind is not treated
                // as user input.
                priceEdit.addTextChangedListener(priceWatcher);
                stockWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Same empty-field rule as price. Example: deleting "30" one character at
                        // a time passes through "3", so kcsl is left at 3.
                        if (!TextUtils.isEmpty(editable)){
                            // Input that is not a plain integer, such as "-" alone or a value
                            // beyond int range, leaves the previous value in the bean.
                            try {
                                bean.kcsl = Integer.valueOf(editable.toString());
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                };
                stockEdit.addTextChangedListener(stockWatcher);
            }

        }
    }
}
