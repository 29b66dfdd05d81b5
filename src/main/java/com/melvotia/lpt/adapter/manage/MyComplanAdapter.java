/*
 * Lists the user's complaints: each ViewTsBean row shows order number, complainant, the start of
 * the creation time and the complaint text, with a divider above every row but the first.
 */
package com.melvotia.lpt.adapter.manage;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.ViewTsBean;

import java.util.List;

public class MyComplanAdapter extends BaseQuickAdapter<ViewTsBean, BaseViewHolder> {
    public MyComplanAdapter(@Nullable List<ViewTsBean> data) {
        super(R.layout.item_my_complan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewTsBean item) {
        bindComplan(helper, item);
    }

    protected void bindComplan(BaseViewHolder helper, ViewTsBean item) {
        helper.setVisible(R.id.view1, false);
        if (helper.getPosition() != 0) {
            helper.setVisible(R.id.view1, true);
        }
        helper.setText(R.id.order_num, "订单编号：" + item.ddbh);
        helper.setText(R.id.person_name, "投诉人：" + item.username);
        // Keeps only the first ten characters of create_time; a value shorter than ten characters
        // throws StringIndexOutOfBoundsException.
        helper.setText(R.id.time, item.create_time.substring(0, 10));
        helper.setText(R.id.content, "投诉内容：" + item.nr);
    }
}
