package com.melvotia.lpt.utils.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing of space pixels around the items of a grid: half of it on every side of an item,
 * so neighbouring items are space apart.
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public RecyclerItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer half, so an odd space loses a pixel: 9 gives 4 per side and 8 between items. The
        // outer edges of the grid get only half.
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}
