/*
 * Measures the list with an AT_MOST height so large that it reports the full height of every
 * visible row. It can then be laid out inside a scrolling parent with nothing left to scroll
 * internally.
 */
package com.melvotia.lpt.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

//以最大高度测量，使列表内容全部展开
public class ChildExpandableListView extends ExpandableListView {

    public ChildExpandableListView(Context context) {
        super(context);
    }

    public ChildExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so the size is shifted down to fit in
        // the remaining bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
