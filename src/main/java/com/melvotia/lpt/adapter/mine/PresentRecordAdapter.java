/*
 * Fills one withdrawal row from its bean under fixed labels, with no click handling.
 */
package com.melvotia.lpt.adapter.mine;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.PresentRecordBean;

import java.util.List;

/**
 * 提现记录: amount, time, result and, when there is one, the reason it failed.
 */
public class PresentRecordAdapter extends BaseQuickAdapter<PresentRecordBean, BaseViewHolder> {

    public PresentRecordAdapter(@Nullable List<PresentRecordBean> data) {
        super(R.layout.item_present_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PresentRecordBean item) {
        // txje and txsj are joined as they are, so a null shows as the text "null", while txjg and
        // sbyy fall back to an empty string.
        helper.setText(R.id.record_money, "提现金额：￥" + item.txje);
        helper.setText(R.id.record_time, "提现时间：" + item.txsj);
        helper.setText(R.id.record_result, "提现结果：" + (item.txjg == null ? "" : item.txjg));
        // The reason line is hidden when sbyy is null or empty, but its text is set either way.
        helper.setVisible(R.id.record_reason, !TextUtils.isEmpty(item.sbyy));
        helper.setText(R.id.record_reason, "失败原因：" + (item.sbyy == null ? "" : item.sbyy));
    }
}
