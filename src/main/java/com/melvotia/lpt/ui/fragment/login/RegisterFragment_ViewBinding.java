/*
 * Binds the ten views of RegisterFragment's registration layout to its fields and routes taps on
 * the two buttons to its single onViewClicked, which tells them apart by id. The constructor runs
 * on the UI thread after the layout is inflated and throws if any view is missing or of the wrong
 * type. unbind, allowed only once, nulls those fields and removes both listeners.
 */
package com.melvotia.lpt.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

/**
 * Binds the registration form; the get-code and register buttons go to onViewClicked.
 */
public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here means the bindings are already gone.
   */
  private RegisterFragment target;

  /**
   * Kept uncast so the listener can be removed in unbind after the fragment's Button field is
   * nulled.
   */
  private View getCheckCodeView;

  private View nextView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is not in source or is of another
    // type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.passWord = Utils.findRequiredViewAsType(source, R.id.pass_word, "field 'passWord'", EditText.class);
    target.passWordAgain = Utils.findRequiredViewAsType(source, R.id.pass_word_again, "field 'passWordAgain'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.validationCode = Utils.findRequiredViewAsType(source, R.id.validation_code, "field 'validationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_check_code, "field 'getCheckCode' and method 'onViewClicked'");
    target.getCheckCode = Utils.castView(view, R.id.get_check_code, "field 'getCheckCode'", Button.class);
    getCheckCodeView = view;
    // The debounce drops a second tap before the first has been handled, so one burst of taps
    // sends a single code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures target, so the button keeps the fragment reachable until unbind
        // clears it.
        target.onViewClicked(v);
      }
    });
    target.mailbox = Utils.findRequiredViewAsType(source, R.id.mailbox, "field 'mailbox'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    nextView = view;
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
    RegisterFragment target = this.target;
    // A repeated unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.userName = null;
    target.passWord = null;
    target.passWordAgain = null;
    target.phone = null;
    target.validationCode = null;
    target.getCheckCode = null;
    target.mailbox = null;
    target.next = null;

    // Removing the listeners releases each view's reference to the fragment.
    getCheckCodeView.setOnClickListener(null);
    getCheckCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
