/*
 * Lists news entries with title bt and body nr, with a divider above every row but the first.
 */
package com.melvotia.lpt.adapter.news;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.NewsListBean;

import java.util.List;

public class NewsListAdapter extends BaseQuickAdapter<NewsListBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, NewsListBean item) {
        bindNewsItem(helper, item);
    }

    public NewsListAdapter(@Nullable List<NewsListBean> data) {
        super(R.layout.item_news_list, data);
    }

    protected void bindNewsItem(BaseViewHolder holder, NewsListBean newsListBean) {
        // The position is read at bind time. Position 0 hides the divider and any other position
        // shows it, and hiding first resets recycled rows.
        int position = holder.getPosition();
        holder.setVisible(R.id.view, false);
        if (position != 0) {
            holder.setVisible(R.id.view, true);
        }
        holder.setText(R.id.title, newsListBean.bt);
        holder.setText(R.id.content, newsListBean.nr);
    }
}
