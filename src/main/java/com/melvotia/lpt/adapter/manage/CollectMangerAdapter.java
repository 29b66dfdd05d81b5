/*
 * Binds IndexBean rows for a quick adapter: convert hands each row to bindIndex, which subclasses
 * can override and which here changes nothing on the row.
 */
package com.melvotia.lpt.adapter.manage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.data.model.IndexBean;

public class CollectMangerAdapter extends BaseQuickAdapter<IndexBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, IndexBean item) {
        bindIndex(helper, item);
    }

    protected void bindIndex(BaseViewHolder helper, IndexBean item) {

    }

    /**
     * Protected, so only subclasses or classes in this package can create it; the layout id passed
     * to the base adapter is 0.
     */
    protected CollectMangerAdapter() {
        super(0);
    }
}
