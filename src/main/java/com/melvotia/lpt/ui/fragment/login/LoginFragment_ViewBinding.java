/*
 * Looks up the views of LoginFragment's account login layout, assigns them to its fields, and
 * wires the three clickable ones to its onViewClicked, where they are told apart by view id.
 * Binding fails at once if any of the eight ids is missing or has the wrong type. unbind undoes
 * this exactly once: it nulls every field and detaches the listeners.
 */
package com.melvotia.lpt.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

/**
 * Binds the account login form; next, register and forget go to onViewClicked.
 */
public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and that null is how a repeated unbind is detected.
   */
  private LoginFragment target;

  /**
   * Uncast copies of the clickable views, kept so their listeners can be removed in unbind.
   */
  private View nextView;

  private View forgetView;

  private View registerView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is absent from source or the view
    // has another type.
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
    target.passWord = Utils.findRequiredViewAsType(source, R.id.pass_word, "field 'passWord'", EditText.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    nextView = view;
    // Repeat taps that arrive before the debouncer re-enables itself are dropped, so onViewClicked
    // runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget, "field 'forget' and method 'onViewClicked'");
    target.forget = Utils.castView(view, R.id.forget, "field 'forget'", TextView.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound for the fragment's use only, without a click handler.
    target.loginLogo = Utils.findRequiredViewAsType(source, R.id.login_logo, "field 'loginLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onViewClicked'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    registerView = view;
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
    LoginFragment target = this.target;
    // Calling unbind twice throws here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account = null;
    target.passWord = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.next = null;
    target.forget = null;
    target.loginLogo = null;
    target.register = null;

    // Each anonymous listener holds the fragment, so clearing it stops the view from keeping the
    // fragment alive.
    nextView.setOnClickListener(null);
    nextView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
