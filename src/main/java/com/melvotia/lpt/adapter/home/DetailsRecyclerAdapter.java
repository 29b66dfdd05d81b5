/*
 * Shows each SpxqListBean of a goods-details response as one text row in item_details_recycler;
 * BaseQuickAdapter inflates the row and calls convert, which passes straight to bindDetails.
 */
package com.melvotia.lpt.adapter.home;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.GoodDetailsBean;

import java.util.List;

public class DetailsRecyclerAdapter extends BaseQuickAdapter<GoodDetailsBean.SpxqListBean,BaseViewHolder> {


    public DetailsRecyclerAdapter(@Nullable List<GoodDetailsBean.SpxqListBean> data) {
        super(R.layout.item_details_recycler,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, GoodDetailsBean.SpxqListBean item) {
            bindDetails(helper,item);
    }

    protected void bindDetails(BaseViewHolder holder, GoodDetailsBean.SpxqListBean item) {
        // The row text is xqmc and xqz joined by a colon, e.g. xqmc "A" and xqz "B" give "A:B"; a
        // null field appears as "null" through string concatenation.
        holder.setText(R.id.content,item.xqmc+":"+item.xqz);
    }
}
