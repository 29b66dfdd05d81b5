/*
 * Binds the balance page's labels and its two clickable entries, withdraw and details, to the
 * fragment. Both entries share the fragment's onViewClicked handler. Their views are also kept
 * here so unbind can detach the listeners after clearing the fragment fields.
 */
package com.melvotia.lpt.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

/**
 * Binds the balance page; the withdraw and details entries go to onViewClicked.
 */
public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which makes a second unbind throw.
   */
  private AccountFragment target;

  /**
   * Held separately so the listener can be removed after target.deposite is nulled.
   */
  private View depositeView;

  private View recordView;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.ableBalance = Utils.findRequiredViewAsType(source, R.id.able_balance, "field 'ableBalance'", TextView.class);
    // A missing or wrongly typed deposite view throws at bind time, and the message names both the
    // field and the click method.
    view = Utils.findRequiredView(source, R.id.deposite, "field 'deposite' and method 'onViewClicked'");
    target.deposite = Utils.castView(view, R.id.deposite, "field 'deposite'", TextView.class);
    depositeView = view;
    // Debouncing suppresses rapid repeated taps, so a quick double tap does not open two
    // withdrawal pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.record, "field 'record' and method 'onViewClicked'");
    target.record = Utils.castView(view, R.id.record, "field 'record'", TextView.class);
    recordView = view;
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
    AccountFragment target = this.target;
    // The local copy is taken and this.target nulled before any clearing, so a repeated call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.balance = null;
    target.ableBalance = null;
    target.deposite = null;
    target.record = null;

    // Detaching the listeners drops their references to the fragment; both views are non-null
    // because the constructor assigned them.
    depositeView.setOnClickListener(null);
    depositeView = null;
    recordView.setOnClickListener(null);
    recordView = null;
  }
}
