/*
 * An EditText that accepts only digits and '.', with at most two digits after the point.
 * decimalFilter trims insertions made after an existing point. onTextChanged clears a lone point,
 * appends ".00" at nine integer digits and drops everything after a second point. afterTextChanged
 * forwards the current text to the listener. Both constructors install the key listener, filter
 * and watcher together through init.
 */
package com.melvotia.lpt.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

/**
 * 限制输入的editText
 */
public class InputEditText extends AppCompatEditText implements TextWatcher {

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InputEditText(Context context) {
        super(context);
        init();
    }

    private InputFilter decimalFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (!TextUtils.isEmpty(source)) {  // add data
                String str = dest.toString();
                // The point is escaped because split takes a regular expression.
                String[] values = str.split("\\.");
                if (values.length > 1) {
                    // The expression is values[1].length() - 1, the number of digits beyond two
                    // after the point. New input after the point is cut by that amount, so at most
                    // two decimals are allowed; typing before the point is not cut.
                    int decimalCount = values[1].length() + 1 - 2;
                    // Example: with dest "12.34" and "5" typed after the point, decimalCount is 1
                    // and the slice (0, max(0, 0)) is empty, so the input is rejected. With dest
                    // "12.3", decimalCount is 0 and null accepts the source unchanged.
                    if (decimalCount > 0 && dstart > str.indexOf('.')) {
                        return source.subSequence(start, Math.max(start, end - decimalCount));
                    }
                }
            }
            return null;
        }
    };

    private void init() {
        setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        setFilters(new InputFilter[]{decimalFilter});
        addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            // A point typed as the first character is cleared.
            if (s.length() == 1 && s.toString().equals(".")) {
                setText("");
            } else {
                String str = s.toString();
                int num = countChar(str, '.');   //计算包含小数点的个数

                //整数达到9位且没有小数点时自动补上".00"
                if (s.length() == 9 && num == 0) {
                    // setText runs this watcher again; the new text is 12 characters with one
                    // point, so this branch doesn't repeat.
                    setText(s.subSequence(0, 9) + ".00");
                }

                if (num > 1) {
                    // Keeps text up to and including the first point, e.g. "1.2.3" becomes "1.".
                    setText(s.subSequence(0, str.indexOf('.') + 1));
                }

                // The rewrites above reset the cursor, so it is moved to the end of the current
                // text.
                setSelection(getText().toString().length());
            }
        }
    }

    /**
     * 计算字符串中指定字符的个数
     */
    public int countChar(String str, char target) {
        int num = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == target)
                num++;
        }
        return num;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (textListener != null) {
            // Reads getText() instead of s, so after a nested setText the listener receives the
            // current text, possibly more than once.
            textListener.onValueChanged(getText().toString());
        }
    }

    /**
     * Null means no callback; it can be set here directly or through setListener.
     */
    public OnValueChangeListener textListener;

    public void setListener(OnValueChangeListener textListener) {
        this.textListener = textListener;
    }

    public interface OnValueChangeListener {
        void onValueChanged(String value);
    }

}
