package com.melvotia.lpt.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that is as tall as all its rows, so it can sit inside a scrolling parent (a list row
 * or a ScrollView) without scrolling by itself.
 */
public class childGridView extends GridView {

    public childGridView(Context context) {
        super(context);
    }

    public childGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public childGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the height spec is replaced; the width spec is passed on unchanged. MAX_VALUE >> 2 is
     * the largest size a MeasureSpec can hold, because its top two bits carry the mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST size makes the grid measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
