package com.melvotia.lpt.adapter.car;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.ShoppingCarBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart, one row per shop: a shop tick box, the shop name and the shop's goods
 * (ShoppingCarGoodsListAdapter). Ticking a shop ticks all of its goods. The isSelector flags of the
 * beans are the selection; the list handed to OnSelectionChangeListener is rebuilt from them.
 */
public class ShoppingCarAdapter extends BaseQuickAdapter<ShoppingCarBean, BaseViewHolder> {

    private final ShoppingCarGoodsListAdapter.OnGoodsSelectListener goodsSelectListener;
    private final ShoppingCarGoodsListAdapter.OnGoodsActionListener goodsActionListener;
    /**
     * May stay null; reportSelection then only rebuilds the list.
     */
    private OnSelectionChangeListener selectionListener;
    /**
     * The ticked goods. The fragment takes this list as its own selection, and setSelection hands
     * the fragment's list back, so both sides share one list.
     */
    private List<ShoppingCarBean.SpListBean> selectedGoods = new ArrayList<>();
    /**
     * Handed to each shop's goods adapter when the row is bound, so a change shows only after a
     * rebind.
     */
    private boolean editMode;

    public ShoppingCarAdapter(@Nullable List<ShoppingCarBean> data,
                              ShoppingCarGoodsListAdapter.OnGoodsSelectListener goodsSelectListener,
                              ShoppingCarGoodsListAdapter.OnGoodsActionListener goodsActionListener) {
        super(R.layout.item_shopping_car_shop, data);
        this.goodsSelectListener = goodsSelectListener;
        this.goodsActionListener = goodsActionListener;
    }

    public void setSelectionListener(OnSelectionChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Select all or none: every shop and all goods take the given state, and selectedGoods becomes
     * the shared selection list.
     */
    public void setSelection(boolean selected, List<ShoppingCarBean.SpListBean> selectedGoods) {
        // The list is kept as passed, so later reports clear and refill the caller's list.
        this.selectedGoods = selectedGoods;
        for (ShoppingCarBean shop : getData()) {
            shop.isSelector = selected;
            // A shop with a null goods list only gets its own flag.
            if (shop.spList != null) {
                for (ShoppingCarBean.SpListBean goods : shop.spList) {
                    goods.isSelector = selected;
                }
            }
        }
    }

    /**
     * Quantity editing: shows -/+ and delete on every goods row.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Used when the cart page is left: the shared selection list is emptied, in step with the
     * cleared isSelector flags.
     */
    public void setDeleteMode(boolean clearSelection) {
        // Only the list is emptied; the isSelector flags are not touched here.
        if (clearSelection) {
            selectedGoods.clear();
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShoppingCarBean item) {
        helper.setText(R.id.shop_name, item.dpmc);
        CheckBox shopCheck = helper.getView(R.id.shop_check);
        // The shop box reacts only to clicks, so this setChecked reports nothing.
        shopCheck.setOnCheckedChangeListener(null);
        shopCheck.setChecked(item.isSelector);
        shopCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                item.isSelector = checked;
                if (item.spList != null) {
                    for (ShoppingCarBean.SpListBean goods : item.spList) {
                        goods.isSelector = checked;
                    }
                }
                // Rebinds so the goods boxes of this shop show the new state.
                notifyDataSetChanged();
                reportSelection(checked);
            }
        });

        RecyclerView goodsList = helper.getView(R.id.shop_goods_list);
        if (goodsList.getLayoutManager() == null) {
            goodsList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            goodsList.setNestedScrollingEnabled(false);
        }
        // Wraps the fragment's listener so every goods tick also works out this shop's box again.
        ShoppingCarGoodsListAdapter goodsAdapter = new ShoppingCarGoodsListAdapter(item.spList,
                new ShoppingCarGoodsListAdapter.OnGoodsSelectListener() {
                    @Override
                    public void onGoodsSelected(ShoppingCarBean.SpListBean bean) {
                        goodsSelectListener.onGoodsSelected(bean);
                        updateShopState(item);
                    }

                    @Override
                    public void onGoodsDeselected(ShoppingCarBean.SpListBean bean) {
                        goodsSelectListener.onGoodsDeselected(bean);
                        updateShopState(item);
                    }

                    @Override
                    public void onDataChanged() {
                        // Only quantities changed, which cannot change the shop's tick, so there
                        // is no updateShopState call.
                        goodsSelectListener.onDataChanged();
                    }
                }, goodsActionListener);
        goodsAdapter.setEditMode(editMode);
        goodsList.setAdapter(goodsAdapter);
    }

    /**
     * A shop counts as ticked when all of its goods are. When that changes through a goods tick,
     * the shop box follows and the change is reported.
     */
    private void updateShopState(ShoppingCarBean shop) {
        // A shop with no goods, or a null list, never counts as ticked. For example, with 2 of 3
        // goods ticked it stays unticked; ticking the third flips it.
        boolean allSelected = shop.spList != null && !shop.spList.isEmpty();
        if (shop.spList != null) {
            for (ShoppingCarBean.SpListBean goods : shop.spList) {
                if (!goods.isSelector) {
                    allSelected = false;
                    break;
                }
            }
        }
        // Only a change of the shop's own state is reported. A goods tick that leaves it unchanged
        // rebinds and reports nothing.
        if (allSelected != shop.isSelector) {
            shop.isSelector = allSelected;
            notifyDataSetChanged();
            reportSelection(allSelected);
        }
    }

    private void reportSelection(boolean selected) {
        // Cleared in place because the fragment holds the same list. It is rebuilt from the flags
        // of all shops, not only the one that changed.
        selectedGoods.clear();
        for (ShoppingCarBean shop : getData()) {
            if (shop.spList == null) {
                continue;
            }
            for (ShoppingCarBean.SpListBean goods : shop.spList) {
                if (goods.isSelector) {
                    selectedGoods.add(goods);
                }
            }
        }
        if (selectionListener == null) {
            return;
        }
        // selected gives the direction of the last change; both calls carry the full selection.
        if (selected) {
            selectionListener.onSelected(selectedGoods);
        } else {
            selectionListener.onDeselected(selectedGoods);
        }
    }

    public interface OnSelectionChangeListener {
        void onSelected(List<ShoppingCarBean.SpListBean> selected);

        void onDeselected(List<ShoppingCarBean.SpListBean> selected);
    }
}
