/*
 * Shows NewsListBean entries as single text rows in item_simple_text; convert forwards each row to
 * bindItem, which formats the first row differently from the rest.
 */
package com.melvotia.lpt.adapter.home;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.NewsListBean;

import java.util.List;

public class NearAdapter extends BaseQuickAdapter<NewsListBean, BaseViewHolder>{
    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsListBean newsListBean) {
        bindItem(baseViewHolder, newsListBean);
    }

    public NearAdapter(@Nullable List<NewsListBean> data) {
        super(R.layout.item_simple_text, data);
    }

    protected void bindItem(BaseViewHolder holder, NewsListBean item) {
// The first row shows nr after the fixed label "投诉内容："; every other row shows username, a
// full-width colon and nr, e.g. "user：text".
if(holder.getPosition()==0){
    holder.setText(R.id.content,"投诉内容：" + item.nr);
}else {
        holder.setText(R.id.content, item.username+"："+item.nr);
}
    }
}
