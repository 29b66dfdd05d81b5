/*
 * Leaves a gap of thickness pixels after every item but the last, below each row when vertical and
 * to the right of each column otherwise, and paints a light grey rectangle into that gap.
 * getItemOffsets makes room and onDraw fills it. Both use the same thickness and skip the same
 * last item, so a change to either rule must be made in both.
 */
package com.melvotia.lpt.utils.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A thin divider between the rows (orientation 1, vertical) or columns (0, horizontal) of a linear
 * list.
 */
public class LinearDividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int orientation;
    private final int thickness;
    private final Paint paint = new Paint();

    public LinearDividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // Half a density-independent pixel, rounded, but never under one pixel. At density 3.0
        // this gives round(1.5) = 2. At density 0.75 round(0.375) is 0, which max raises to 1.
        this.thickness = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density * 0.5f));
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last adapter item gets no gap, so there is no trailing line after the list.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, thickness);
        } else {
            outRect.set(0, 0, thickness, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            // Same skip as in getItemOffsets: no room was left after the last item, so nothing is
            // drawn there.
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL) {
                // Starts below the child's bottom margin and follows its translation, so the line
                // moves with a row while it animates. It spans the width inside the list's
                // padding.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + thickness, paint);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop(), left + thickness, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
