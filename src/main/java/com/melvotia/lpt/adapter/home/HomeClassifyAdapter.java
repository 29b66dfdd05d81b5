/*
 * Binds ClassifyBean entries to item_home_classify rows, one logo image and one classify label
 * each; BaseQuickAdapter calls convert per visible row, which forwards to bindItem.
 */
package com.melvotia.lpt.adapter.home;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.ClassifyBean;
import com.melvotia.lpt.utils.ImageLoader;

import java.util.List;

public class HomeClassifyAdapter extends BaseQuickAdapter<ClassifyBean, BaseViewHolder >{
    @Override
    protected void convert(BaseViewHolder baseViewHolder, ClassifyBean classifyBean) {
        bindItem(baseViewHolder, classifyBean);
    }

    public HomeClassifyAdapter(@Nullable List<ClassifyBean> data) {
        super(R.layout.item_home_classify, data);
    }

    protected void bindItem(BaseViewHolder holder, ClassifyBean item) {
        // Unlike the shop adapters, logoUrl is handed to ImageLoader as is, without passing
        // through UrlUtils.getFullUrl.
        ImageLoader.load(mContext,item.logoUrl,(ImageView)holder.getView(R.id.logo));
        holder.setText(R.id.classify, item.classify);
    }
}
