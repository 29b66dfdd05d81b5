package com.melvotia.lpt.adapter.mine;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.base.TextWatcherWrapper;
import com.melvotia.lpt.data.model.PassProtectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's saved security questions (at most two), each with its answer. 修改 opens an editor in
 * the row: another question from the catalogue, a new answer and the SMS code. 保存 hands them to
 * the listener as slot (row position), question id, answer and code.
 */
public class PasswordProtectionAdapter extends BaseQuickAdapter<PassProtectBean, BaseViewHolder> {

    /**
     * Indexed by row position; rows past the second get no slot name.
     */
    private static final String[] SLOT_NAMES = {"问题一", "问题二"};

    /**
     * The question catalogue; null until it has loaded.
     */
    private List<PassProtectBean> protectTypes;
    private ProtectionListener listener;
    /**
     * The row being edited, -1 for none. Only one row is edited at a time, so its inputs are kept
     * here.
     */
    private int editingPosition = -1;
    private PassProtectBean editQuestion;
    private String editAnswer = "";
    private String editCaptcha = "";

    public PasswordProtectionAdapter(@Nullable List<PassProtectBean> selectedQuestions,
                                     @Nullable List<PassProtectBean> protectTypes) {
        super(R.layout.item_password_protection, selectedQuestions);
        this.protectTypes = protectTypes;
    }

    public void setListener(ProtectionListener listener) {
        this.listener = listener;
    }

    /**
     * Gives the question catalogue and shows the saved questions again.
     */
    public void setPassProtectList(List<PassProtectBean> types) {
        this.protectTypes = types;
        editingPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, PassProtectBean item) {
        // The layout position at bind time names the slot. Taps read getAdapterPosition instead,
        // since rows may have moved since binding.
        final int position = helper.getLayoutPosition();
        helper.setText(R.id.protect_slot, position < SLOT_NAMES.length ? SLOT_NAMES[position] : "");
        helper.setText(R.id.protect_question, item.mbwt);
        helper.setText(R.id.protect_answer, "答案：" + (item.mbda == null ? "" : item.mbda));

        // Only the row being edited shows the editor; the others show 修改.
        boolean editing = position == editingPosition;
        helper.setVisible(R.id.protect_edit, !editing);
        helper.setVisible(R.id.protect_edit_layout, editing);
        helper.setOnClickListener(R.id.protect_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening a row drops whatever was typed in the previous one. All rows rebind, so
                // only one editor shows.
                editingPosition = helper.getAdapterPosition();
                editQuestion = null;
                editAnswer = "";
                editCaptcha = "";
                notifyDataSetChanged();
            }
        });
        if (!editing) {
            return;
        }

        final TextView questionPick = helper.getView(R.id.protect_question_pick);
        final RecyclerView questionList = helper.getView(R.id.protect_question_list);
        questionPick.setText(editQuestion == null ? "请选择密保问题" : editQuestion.mbwt);
        // The question list starts collapsed on every bind.
        questionList.setVisibility(View.GONE);
        if (questionList.getLayoutManager() == null) {
            questionList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        }
        // Before the catalogue loads, the picker shows an empty list.
        final List<PassProtectBean> types = protectTypes != null ? protectTypes : new ArrayList<PassProtectBean>();
        QuestionAdapter questionAdapter = new QuestionAdapter(types);
        questionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int index) {
                // index is a position in types, the same list the QuestionAdapter was given.
                editQuestion = types.get(index);
                questionPick.setText(editQuestion.mbwt);
                questionList.setVisibility(View.GONE);
            }
        });
        questionList.setAdapter(questionAdapter);
        questionPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionList.setVisibility(questionList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        EditText answerEdit = helper.getView(R.id.protect_answer_edit);
        EditText captchaEdit = helper.getView(R.id.protect_captcha_edit);
        // The fields are filled from the stored inputs, so a rebind keeps what was typed.
        replaceWatcher(answerEdit, editAnswer, new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable s) {
                editAnswer = s.toString();
            }
        });
        replaceWatcher(captchaEdit, editCaptcha, new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable s) {
                editCaptcha = s.toString();
            }
        });

        helper.setOnClickListener(R.id.protect_get_captcha, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onApply(helper.getAdapterPosition());
            }
        });
        helper.setOnClickListener(R.id.protect_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no question picked, an empty mbid is sent; the listener decides whether to
                // accept it.
                String mbid = editQuestion == null ? "" : editQuestion.mbid;
                // When onSave returns false, the editor stays open and the inputs are kept.
                if (listener.onSave(helper.getAdapterPosition(), mbid, editAnswer, editCaptcha)) {
                    editingPosition = -1;
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * A recycled EditText keeps its old watcher, so it is swapped for the new one before the text
     * is set.
     */
    private static void replaceWatcher(EditText editText, String text, TextWatcher watcher) {
        // The current watcher is stored as a tag on the view itself. One key serves both EditTexts
        // because each view keeps its own tags.
        Object old = editText.getTag(R.id.protect_answer_edit);
        if (old instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) old);
        }
        // The old watcher is gone before setText, so this text reaches no watcher.
        editText.setText(text);
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.protect_answer_edit, watcher);
    }

    public interface ProtectionListener {
        /**
         * The SMS code for changing the question in row position is asked for.
         */
        void onApply(int position);

        /**
         * @param mbtype the slot: 0 for the first question, 1 for the second
         * @return true when the change was taken, which closes the editor
         */
        boolean onSave(int mbtype, String mbid, String answer, String captcha);
    }
}
