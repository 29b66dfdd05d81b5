package com.melvotia.lpt.base;

import com.melvotia.lpt.ui.view.LoadingDialog;

/**
 * Quiet variant of DisposableWrapper for calls that may run without a logged-in user (e.g. the
 * shop's cart badge): errors show no toast and never clear the user or open the login screen;
 * the caller handles them.
 */
public abstract class DisposableWrapperNotLogin<T> extends DisposableWrapper<T> {

    public DisposableWrapperNotLogin() {
        super();
    }

    public DisposableWrapperNotLogin(LoadingDialog dialog) {
        super(dialog);
    }

    @Override
    public void onError(Throwable e) {
        // Skips super: no toast and no login redirect, only the dialog is closed.
        onFinish();
    }
}
