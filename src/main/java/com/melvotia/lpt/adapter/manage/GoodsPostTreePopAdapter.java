/*
 * Drives a three-level expandable category picker: view types 0, 1 and 2 hold LevelOneBean,
 * LevelTwoBean and LevelThreeBean rows, and bindEntity casts each row by its type. Tapping a
 * first- or second-level row expands or collapses it in place, and on bind the arrow image
 * reflects its expanded state. Tapping a third-level row walks up to its parent and grandparent
 * and reports all three names and codes to the SelectListener, which must be set beforehand.
 */
package com.melvotia.lpt.adapter.manage;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.LevelOneBean;
import com.melvotia.lpt.data.model.LevelThreeBean;
import com.melvotia.lpt.data.model.LevelTwoBean;

import java.util.List;

public class GoodsPostTreePopAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    SelectListener selectListener;

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        bindEntity(holder, item);
    }

    public GoodsPostTreePopAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_expandable_lv0);
        addItemType(1, R.layout.item_expandable_lv1);
        addItemType(2, R.layout.item_expandable_lv2);
    }

    protected void bindEntity(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                // The cast relies on the view type matching the bean class; a row whose item type
                // disagrees with its class throws ClassCastException.
                final LevelOneBean b = (LevelOneBean) item;
                holder.setText(R.id.name, b.zlmc)
                        .setImageResource(R.id.image, b.isExpanded() ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
                holder.setOnClickListener(R.id.layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not bind time, because expanding or
                        // collapsing rows above shifts where this row sits.
                        int pos = holder.getAdapterPosition();
                        if (b.isExpanded()) {
                            // The second argument false expands or collapses without animation.
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }
                    }
                });
                break;
            case 1:
                final LevelTwoBean levelTwo = (LevelTwoBean) item;
                holder.setText(R.id.name, levelTwo.zlmc)
                        .setImageResource(R.id.image, levelTwo.isExpanded() ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
                holder.setOnClickListener(R.id.layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (levelTwo.isExpanded()) {
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }
                    }
                });
                break;
            case 2:
                final LevelThreeBean levelThree = (LevelThreeBean) item;
                holder.setText(R.id.name, levelThree.zlmc);
                holder.setOnClickListener(R.id.layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getParentPosition gives the position of the level-two row holding this
                        // leaf, and a second lookup from that row gives its level-one row, so both
                        // ancestors must be present in the data.
                        int parentPos = getParentPosition(levelThree);
                        LevelTwoBean parent = (LevelTwoBean) getData().get(parentPos);
                        int grandparentPos = getParentPosition(parent);
                        LevelOneBean grandparent = (LevelOneBean) getData().get(grandparentPos);
                        selectListener.onItemSelected(grandparent.zlmc,grandparent.zldm,parent.zlmc,parent.zldm,levelThree.zlmc,levelThree.zldm);
                    }
                });
                break;
        }
    }

    public void setSelectListener(SelectListener l) {
        selectListener = l;
    }

    /**
     * Receives a complete selection: names and codes for the first, second and third levels, in
     * that order.
     */
    public interface SelectListener {
        public void onItemSelected(String bigTypeName, String bigTypeCode, String childTypeName, String childTypeCode, String typeName, String zldm);//三级绑一起
    }
}
