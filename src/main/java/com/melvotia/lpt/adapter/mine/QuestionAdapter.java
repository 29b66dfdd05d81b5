/*
 * Shows each question's text in its own row. PasswordProtectionAdapter builds one for the
 * catalogue inside the row being edited and takes the pick through its item click listener.
 */
package com.melvotia.lpt.adapter.mine;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.PassProtectBean;

import java.util.List;

/**
 * 密保问题列表, one row per question (mbwt).
 */
public class QuestionAdapter extends BaseQuickAdapter<PassProtectBean, BaseViewHolder> {

    public QuestionAdapter(@Nullable List<PassProtectBean> data) {
        super(R.layout.item_question, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PassProtectBean item) {
        helper.setText(R.id.question_text, item.mbwt);
    }
}
