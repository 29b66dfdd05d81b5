/*
 * Connects SetPwdFragment's annotated fields to the views in its inflated layout and routes clicks
 * on next and logout to onViewClicked. The constructor does every lookup at once, and unbind
 * reverses them and may be called only once.
 */
package com.melvotia.lpt.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class SetPwdFragment_ViewBinding implements Unbinder {
    private SetPwdFragment target;

    /**
     * These are kept apart from the target's fields so unbind can still detach the click listeners
     * after those fields are nulled.
     */
    private View viewNext;
    private View viewBtnLogout;

    @UiThread
    public SetPwdFragment_ViewBinding(final SetPwdFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the layout or the view is of
        // another type; the quoted text names the field in that failure.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwdAgain'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
        target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
        viewNext = view;
        // DebouncingOnClickListener drops a click that follows another in quick succession, so a
        // double tap on next does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
        target.btnLogout = view;
        viewBtnLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetPwdFragment target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.etPwd = null;
        target.etPwdAgain = null;
        target.next = null;
        target.btnLogout = null;

        // The listeners are removed so the views no longer hold the anonymous classes that
        // reference the fragment.
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewBtnLogout.setOnClickListener(null);
        viewBtnLogout = null;
    }
}
