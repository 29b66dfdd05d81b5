package com.melvotia.lpt.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow that inflates its layout into rootView and closes on an outside touch.
 */
public class BasePopupWindow extends PopupWindow {

    protected Context mContext;
    protected View rootView;
    protected OnWindowDismiss dismisslistener;

    public BasePopupWindow(Context context, int layoutRes) {
        super(context);
        mContext = context;
        // Inflated without a parent, so the layout's root size is not applied; the window wraps
        // its content instead.
        rootView = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the back key closes the popup as well.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for an outside touch to dismiss the window.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnWindowDismissListener(OnWindowDismiss listener) {
        this.dismisslistener = listener;
    }

    /**
     * Subclasses call this when they close; with no listener it does nothing.
     */
    protected void onWindowDismiss() {
        if (dismisslistener != null) dismisslistener.WindowDismiss();
    }

    /**
     * Dims (e.g. 0.4f) or restores (1f) the window of the activity that shows the popup.
     */
    public void setWindowAlpha(float alpha) {
        Activity activity = findActivity(mContext);
        // With an application context there is no window to dim, and the call does nothing.
        if (activity == null) return;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a themed wrapper, until it reaches the Activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public interface OnWindowDismiss {
        void WindowDismiss();
    }
}
