/*
 * Sets each row's text from the bean's name and nothing else. Which level the list holds depends
 * only on the data it is given.
 */
package com.melvotia.lpt.adapter.mine;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.SfBean;

import java.util.List;

/**
 * One row per province, city or district name, for the region pickers.
 */
public class RegionAdapter extends BaseQuickAdapter<SfBean, BaseViewHolder> {

    public RegionAdapter(@Nullable List<SfBean> data) {
        super(R.layout.item_pop_area, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SfBean item) {
        helper.setText(R.id.area, item.name);
    }
}
