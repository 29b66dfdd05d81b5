/*
 * Shows the replies of one complaint as single text lines, each prefixed by who wrote it.
 */
package com.melvotia.lpt.adapter.manage;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.TwoViewTsBean;

import java.util.List;

public class MyComplanDetailsAdapter extends BaseQuickAdapter<TwoViewTsBean.ReplyListBean, BaseViewHolder> {

    public MyComplanDetailsAdapter(@Nullable List<TwoViewTsBean.ReplyListBean> data) {
        super(R.layout.item_simple_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TwoViewTsBean.ReplyListBean item) {
        bindReply(helper, item);
    }

    protected void bindReply(BaseViewHolder helper, TwoViewTsBean.ReplyListBean item) {
        // Row 0 first gets the complaint-content prefix, but a reply_type of 1 or 2 then
        // overwrites it, so that prefix stays only when row 0 has some other type.
        if (helper.getPosition() == 0) {
            helper.setText(R.id.content, "投诉内容：" + item.nr);
        }
        // Type 1 is labelled with username and type 2 with dpmc; other types set no text on rows
        // past 0.
        if ("1".equals(item.reply_type)) {
            helper.setText(R.id.content, item.username + "：" + item.nr);
        } else if ("2".equals(item.reply_type)) {
            helper.setText(R.id.content, item.dpmc + "：" + item.nr);
        }
    }
}
