package com.melvotia.lpt.base;

import android.content.Intent;
import android.text.TextUtils;

import com.melvotia.lpt.MyApplication;
import com.melvotia.lpt.ui.activity.login.LoginActivity;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UserUtils;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Request subscriber: closes the loading dialog it was given when the request ends (onFinish runs
 * after success and after an error), shows the server's message for a ResponseError, and on code
 * "02" (login expired) drops the stored user and opens the login screen.
 */
public abstract class DisposableWrapper<T> extends DisposableSubscriber<T> {

    /** returnCode of an expired session. */
    public static final String CODE_LOGIN_EXPIRED = "02";

    private final LoadingDialog dialog;

    public DisposableWrapper() {
        this(null);
    }

    /**
     * @param dialog closed when the request ends; may be null
     */
    public DisposableWrapper(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(Throwable e) {
        // Network I/O failures are left to the callers; only server errors are shown here.
        if (e instanceof ResponseError) {
            ResponseError error = (ResponseError) e;
            if (!TextUtils.isEmpty(error.getMessage())) {
                // The application context is used, so the toast still works after the screen is
                // gone.
                ToastUtils.show(MyApplication.appContext, error.getMessage());
            }
            // The server's message is shown first, then the stored user is dropped.
            if (CODE_LOGIN_EXPIRED.equals(error.getErrorCode())) {
                onLoginExpired();
            }
        }
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    /**
     * Runs when the request ends, whether it succeeded or failed.
     */
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the dialog's window was already detached with its activity
            }
        }
    }

    protected void onLoginExpired() {
        // The user is cleared before the login screen opens.
        UserUtils.clearUser(MyApplication.appContext);
        Navigator.getInstance().startActivity(new Intent(MyApplication.appContext, LoginActivity.class));
    }
}
