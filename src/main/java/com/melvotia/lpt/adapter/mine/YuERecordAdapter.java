/*
 * Binds each balance-change record (YuEBean) to one item_yue_record row; BaseQuickAdapter calls
 * convert for every row it shows, passing the bean at that position.
 */
package com.melvotia.lpt.adapter.mine;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.YuEBean;

import java.util.List;

/**
 * 余额明细: kind of change, the amount changed, the balance after it, the time and the note.
 */
public class YuERecordAdapter extends BaseQuickAdapter<YuEBean, BaseViewHolder> {

    public YuERecordAdapter(@Nullable List<YuEBean> data) {
        super(R.layout.item_yue_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YuEBean item) {
        helper.setText(R.id.record_type, item.changeTypeStr);
        helper.setText(R.id.record_change, item.changeAcount);
        helper.setText(R.id.record_balance, "余额：" + item.leftAcount);
        helper.setText(R.id.record_time, item.changeTime);
        // TextUtils.isEmpty treats null as empty, so a record without a note hides the note view,
        // and the text is still set on every bind so a reused row shows only this record's note.
        helper.setVisible(R.id.record_comment, !TextUtils.isEmpty(item.comment));
        helper.setText(R.id.record_comment, item.comment);
    }
}
