/*
 * Looks up each view of LoginFragment2's layout, stores it in the fragment's field, and wires the
 * four clickable views to the fragment's single onViewClicked, which has to tell them apart by
 * view id. The constructor must run on the UI thread once the layout exists. unbind is its
 * counterpart and may be called only once, after which every bound field on the fragment is null.
 */
package com.melvotia.lpt.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

/**
 * Binds the login form; next, forget, the agreement link and the mode switch go to onViewClicked.
 */
public class LoginFragment2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is caught.
   */
  private LoginFragment2 target;

  /**
   * The clickable views are also kept here, uncast, so unbind can remove their listeners after the
   * fragment's own fields have been cleared.
   */
  private View nextView;

  private View forgetView;

  private View tvChangeView;

  private View tvAgreementView;

  @UiThread
  public LoginFragment2_ViewBinding(final LoginFragment2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so a layout change fails at bind time rather than later as a
    // NullPointerException.
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
    target.passWord = Utils.findRequiredViewAsType(source, R.id.pass_word, "field 'passWord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    nextView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before it re-enables itself, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures target, so each view keeps the fragment reachable until unbind
        // removes the listener.
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.forget, "field 'forget' and method 'onViewClicked'");
    target.forget = Utils.castView(view, R.id.forget, "field 'forget'", TextView.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    tvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only bound, with no listener; taps are taken by tvAgreement.
    target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment2 target = this.target;
    // A second unbind finds target already null and throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account = null;
    target.passWord = null;
    target.next = null;
    target.toolbar = null;
    target.forget = null;
    target.tvChange = null;
    target.tvAgreement = null;
    target.llAgreement = null;

    // Removing each listener drops the reference from the view back to the fragment.
    nextView.setOnClickListener(null);
    nextView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
  }
}
