package com.melvotia.lpt.ui.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * Scroll view that reports its scroll position, so the home page can react to it (for example to
 * change the bar at the top).
 */
public class ScrollViewChossesStareBar extends NestedScrollView {

    private ScrollViewListener scrollViewListener;

    public ScrollViewChossesStareBar(Context context) {
        super(context);
    }

    public ScrollViewChossesStareBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewChossesStareBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // super runs first, so the listener sees the view already at its new scroll position.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // Called on every change of the scroll position, flings included, so the listener
            // should stay cheap.
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(ScrollViewChossesStareBar scrollView, int x, int y, int oldx, int oldy);
    }
}
