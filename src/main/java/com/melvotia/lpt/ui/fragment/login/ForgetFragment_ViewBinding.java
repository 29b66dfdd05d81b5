/*
 * Connects ForgetFragment's toolbar, account, code and password inputs and the check-code and next
 * buttons to its fields by id. Clicks on both buttons go through debouncing listeners to the
 * single target.onViewClicked method. The two button views are kept so that unbind can detach
 * their listeners after it nulls every field. A second unbind throws because target has already
 * been cleared.
 */
package com.melvotia.lpt.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class ForgetFragment_ViewBinding implements Unbinder {
  private ForgetFragment target;

  /**
   * Kept only so that unbind can remove this button's click listener; nextView serves the same
   * purpose for the next button.
   */
  private View getCheckCodeView;

  private View nextView;

  @UiThread
  public ForgetFragment_ViewBinding(final ForgetFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
    target.validationCode = Utils.findRequiredViewAsType(source, R.id.validation_code, "field 'validationCode'", EditText.class);
    // The raw View is fetched first because it is needed for the field cast, the stored reference
    // and the listener.
    view = Utils.findRequiredView(source, R.id.get_check_code, "field 'getCheckCode' and method 'onViewClicked'");
    target.getCheckCode = Utils.castView(view, R.id.get_check_code, "field 'getCheckCode'", Button.class);
    getCheckCodeView = view;
    // The debouncing listener ignores extra clicks that come in rapid succession, and it passes
    // the clicked view so one handler can serve both buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.checkCodeLayout = Utils.findRequiredViewAsType(source, R.id.check_code_layout, "field 'checkCodeLayout'", LinearLayout.class);
    target.passWord = Utils.findRequiredViewAsType(source, R.id.pass_word, "field 'passWord'", EditText.class);
    target.passWordAgain = Utils.findRequiredViewAsType(source, R.id.pass_word_again, "field 'passWordAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.account = null;
    target.validationCode = null;
    target.getCheckCode = null;
    target.checkCodeLayout = null;
    target.passWord = null;
    target.passWordAgain = null;
    target.next = null;

    // Listeners are removed after the fields are nulled so the button views no longer keep a path
    // back to target through their click handlers.
    getCheckCodeView.setOnClickListener(null);
    getCheckCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
