package com.melvotia.lpt.adapter.myshop;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.LowerBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lower categories (zlmc) to add under a category; several can be ticked. Each tick is reported
 * once, and a ticked row stays ticked, since the listener has no way to take a pick back.
 */
public class AddUpLevelAdapter extends BaseQuickAdapter<LowerBean, BaseViewHolder> {

    private LowerSelectListener selectListener;
    /**
     * Membership uses LowerBean's equals and hashCode. It is never cleared, so picks last as long
     * as the adapter.
     */
    private final Set<LowerBean> selected = new HashSet<>();

    public AddUpLevelAdapter(@Nullable List<LowerBean> data) {
        super(R.layout.item_add_up_level, data);
    }

    public void setSelectListener(LowerSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LowerBean item) {
        CheckBox check = helper.getView(R.id.level_check);
        check.setText(item.zlmc);
        // Dropped before setChecked, so restoring the state of a recycled box fires no earlier
        // checked-change listener.
        check.setOnCheckedChangeListener(null);
        check.setChecked(selected.contains(item));
        // A ticked row is disabled, so it cannot be unticked.
        check.setEnabled(!selected.contains(item));
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // add returns false for an item already in the set, so a repeated click never
                // reports it twice.
                if (((CheckBox) v).isChecked() && selected.add(item)) {
                    v.setEnabled(false);
                    if (selectListener != null) {
                        selectListener.onSelected(item);
                    }
                }
            }
        });
    }

    public interface LowerSelectListener {
        void onSelected(LowerBean bean);
    }
}
