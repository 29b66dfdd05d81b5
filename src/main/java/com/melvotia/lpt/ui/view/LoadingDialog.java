/*
 * Builds a non-cancelable loading dialog with a transparent window background and shows it at
 * once. Each factory returns the showing dialog, and the caller must dismiss it.
 */
package com.melvotia.lpt.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvotia.lpt.R;

public class LoadingDialog extends Dialog {

    private TextView messageView;

    private LoadingDialog(Context context) {
        super(context, R.style.ProgressDialogStyle);
        // Must run in the constructor so that messageView exists before any factory calls
        // setMessage or hideMessage.
        initView();
    }

    public static LoadingDialog showLoading(Context context) {
        // Uses the loading_text string resource as the message.
        return showLoadingWithMessage(context, context.getString(R.string.loading_text));
    }

    public static LoadingDialog showLoadingWithMessage(Context context, String message) {
        LoadingDialog dialog = new LoadingDialog(context);
        // An empty or null message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * 显示加载，提示信息为空时隐藏提示文字
     */
    public static LoadingDialog showLoadingWithMessageOrHide(Context context, String message,boolean showMessageInfo) {
        LoadingDialog dialog = new LoadingDialog(context);
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }else {
            // Unlike showLoadingWithMessage, an empty or null message hides the text view here.
            dialog.hideMessage();
        }
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
    private void initView() {
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        messageView = (TextView) findViewById(R.id.tv_message);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void hideMessage() {
        messageView.setVisibility(View.GONE);
    }


}
