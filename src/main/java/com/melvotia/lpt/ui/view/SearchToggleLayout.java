package com.melvotia.lpt.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvotia.lpt.R;

/**
 * Search-type switch in a search bar: the current type ("商品", "店铺", "条形码") followed by an
 * arrow that points up while the type popup is open and down when it is closed.
 */
public class SearchToggleLayout extends LinearLayout {

    private final TextView labelView;
    private final ImageView arrowView;

    public SearchToggleLayout(Context context) {
        this(context, null);
    }

    /**
     * Creates a label and then an arrow in code, so a layout only needs to declare this view.
     */
    public SearchToggleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        labelView.setTextColor(ContextCompat.getColor(context, R.color.color_text));
        // Goods is the default search type, the same default as ClassifyPopupWindow.
        labelView.setText("商品");
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        arrowView = new ImageView(context);
        // Starts closed with the arrow down, the same as setToggleState(false).
        arrowView.setImageResource(R.drawable.ic_arrow_down);
        // The 4dp gap between label and arrow is set as left padding on the arrow.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        arrowView.setPadding(padding, 0, 0, 0);
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Changes only the label; the arrow is set separately through setToggleState.
     */
    public void setText(String text) {
        labelView.setText(text);
    }

    /**
     * @param open true while the popup is shown (arrow up), false once it is closed (arrow down)
     */
    public void setToggleState(boolean open) {
        // The caller must call this both when the type popup opens and when it closes.
        arrowView.setImageResource(open ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
    }
}
