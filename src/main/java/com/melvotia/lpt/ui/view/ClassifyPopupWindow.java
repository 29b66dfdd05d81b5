/*
 * A small popup that lets the user pick a search category (goods, shop or barcode) and reports the
 * pick when the window closes. A radio click stores a label and value and dismisses. The dismiss
 * listener installed through setOnDismissListener then passes that pair to the ClassifyListener.
 * The static lastSelected carries a choice across instances: setLastSelected before construction
 * pre-checks a radio, and each dismiss resets it to -1.
 */
package com.melvotia.lpt.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BasePopupWindow;

public class ClassifyPopupWindow extends BasePopupWindow implements View.OnClickListener {

    ClassifyListener listener;
    /**
     * Shared by all instances. Values 1, 2 and 3 match goods, shop and barcode; any other value
     * pre-checks nothing, so goods is reported.
     */
    static int lastSelected;
    private final RadioButton shopRadio;
    private final RadioButton goodsRadio;
    private final RadioButton codeRadio;
    /**
     * The default is goods unless the constructor pre-checks another radio that is shown; a dismiss
     * without a click reports the pre-checked choice.
     */
    private String selectedLabel = "商品";
    private int selectedValue = 1;

    public ClassifyPopupWindow(Context context, ClassifyListener listener,boolean showShop,int gravity) {

        super(context, R.layout.view_search_calssify);
        this.listener = listener;

        setWidth(210);
        shopRadio = (RadioButton) rootView.findViewById(R.id.shop);
        goodsRadio = (RadioButton) rootView.findViewById(R.id.goods);
        codeRadio = (RadioButton) rootView.findViewById(R.id.code);

        // Shop and barcode are never both visible: showShop true shows shop and hides barcode, and
        // false does the reverse.
        shopRadio.setVisibility(showShop?View.VISIBLE:View.GONE);
        codeRadio.setVisibility(showShop?View.GONE:View.VISIBLE);
        shopRadio.setOnClickListener(this);
        goodsRadio.setOnClickListener(this);
        codeRadio.setOnClickListener(this);

        // A pre-checked radio becomes the reported value only when it is visible. For example,
        // lastSelected 2 with showShop false checks the hidden shop radio but still reports goods
        // (1).
        switch (lastSelected) {
            case 1:
                goodsRadio.setChecked(true);
                break;
            case 2:
                shopRadio.setChecked(true);
                if (showShop) {
                    selectedValue = 2;
                    selectedLabel = "店铺";
                }
                break;
            case 3:
                codeRadio.setChecked(true);
                if (!showShop) {
                    selectedValue = 3;
                    selectedLabel = "条形码";
                }
                break;
        }
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        // The ClassifyListener is called on every dismiss, including one with no click, so it must
        // be non-null by then.
        super.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onSelect(selectedLabel, selectedValue);
                if (dismisslistener != null) dismisslistener.WindowDismiss();
                // Reset so that a window built later pre-checks nothing unless setLastSelected
                // runs again first.
                lastSelected = -1;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shop:
                selectedValue = 2;
                selectedLabel = "店铺";
                dismiss();
                break;
            case R.id.goods:
                selectedValue = 1;
                selectedLabel = "商品";
                dismiss();
                break;
            case R.id.code:
                selectedValue = 3;
                selectedLabel = "条形码";
                dismiss();
                break;
        }
    }

    public static void setLastSelected(int type) {
        lastSelected = type;
    }

    /**
     * Changes only which radio is checked; the reported label and value stay as the constructor or
     * the last click set them.
     */
    public void checkRadio(int value) {
        switch (value) {
            case 1:
                goodsRadio.setChecked(true);
                break;
            case 2:
                shopRadio.setChecked(true);
                break;
            case 3:
                codeRadio.setChecked(true);
                break;
        }
    }

    public interface ClassifyListener {

        void onSelect(String label, int value);
    }
}
