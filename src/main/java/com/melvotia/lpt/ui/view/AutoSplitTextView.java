/*
 * Inserts explicit line breaks into a TextView's text wherever the next character would overflow
 * the content width, measuring each piece with the view's own Paint. onMeasure wraps only when
 * both measure specs are EXACTLY, the view already has a nonzero size from an earlier layout and
 * the flag is on. The wrapped text replaces the current text before the superclass measures.
 * wrapText strips carriage returns, splits on newlines and rebuilds each line.
 */
package com.melvotia.lpt.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自动截取断行的TextView
 */
public class AutoSplitTextView extends AppCompatTextView {

    /**
     * When false, onMeasure leaves the text exactly as it was set.
     */
    private boolean autoSplitEnabled = true;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoSplitEnabled(boolean enabled) {
        autoSplitEnabled = enabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getWidth and getHeight are zero before the first layout, so the first measure pass never
        // wraps; wrapping starts on a later measure.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                && getWidth() > 0
                && getHeight() > 0
                && autoSplitEnabled) {
            String text = wrapText(this);
            if (!TextUtils.isEmpty(text)) {
                // The text is rebuilt on every qualifying measure; already-wrapped lines fit the
                // width or hold a single character, so a second pass gives the same text.
                setText(text);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private String wrapText(TextView textView) {
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        // Content width, with left and right padding excluded.
        float width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // Removing carriage returns lets CRLF text split like LF text; split also drops trailing
        // empty strings.
        String[] lines = text.replaceAll("\r", "").split("\n");
        StringBuilder realText = new StringBuilder();
        for (String line : lines) {
            if (paint.measureText(line) <= width) {
                realText.append(line);
            }
            else {
                float lineWidth = 0;
                // Characters are measured one at a time; a character wider than the view is
                // placed alone on its own line.
                for (int i = 0; i != line.length(); i++) {
                    char ch = line.charAt(i);
                    float chWidth = paint.measureText(String.valueOf(ch));
                    lineWidth += chWidth;
                    // lineWidth equal to chWidth means the character is first on its row. Example:
                    // width 100 and characters 40 wide give sums of 40 and 80, then 120, which
                    // exceeds the width and starts a new row.
                    if (lineWidth <= width || lineWidth == chWidth) {
                        realText.append(ch);
                    }
                    else {
                        realText.append("\n");
                        lineWidth = 0;
                        // The same character is processed again on the fresh row, with its width
                        // counted from zero.
                        i--;
                    }
                }
            }
            realText.append("\n");
        }

        // Every source line got a newline, so the last one is removed unless the original ended
        // with one; empty text becomes empty and onMeasure skips setText.
        if (!text.endsWith("\n")) {
            realText.deleteCharAt(realText.length() - 1);
        }

        return realText.toString();
    }
}
