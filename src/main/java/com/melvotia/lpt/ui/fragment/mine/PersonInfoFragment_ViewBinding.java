/*
 * Binds PersonInfoFragment's toolbar, title and six profile rows from its inflated root view. It
 * routes taps on all six rows to the same onViewClicked(View) through debouncing listeners, and
 * the fragment tells the rows apart by view id. unbind nulls the fragment's view fields, removes
 * every listener it set and drops its references. The fields cannot be used before the constructor
 * runs or after unbind, and calling unbind twice throws.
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
import com.melvotia.lpt.ui.view.CustomMineItemView;

public class PersonInfoFragment_ViewBinding implements Unbinder {
  private PersonInfoFragment fragment;

  /**
   * The row views are kept only so unbind can remove their click listeners.
   */
  private View viewLogo;

  private View viewName;

  private View viewPhone;

  private View viewEmail;

  private View viewAccount;

  private View viewSpread;

  @UiThread
  public PersonInfoFragment_ViewBinding(final PersonInfoFragment fragment, View source) {
    this.fragment = fragment;
    fragment.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.logo, "field 'logo' and method 'onViewClicked'");
    fragment.logo = Utils.castView(view, R.id.logo, "field 'logo'", CustomMineItemView.class);
    viewLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on, so onViewClicked switches on its id.
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onViewClicked'");
    fragment.name = Utils.castView(view, R.id.name, "field 'name'", CustomMineItemView.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
    fragment.phone = Utils.castView(view, R.id.phone, "field 'phone'", CustomMineItemView.class);
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.email, "field 'email' and method 'onViewClicked'");
    fragment.email = Utils.castView(view, R.id.email, "field 'email'", CustomMineItemView.class);
    viewEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account, "field 'account' and method 'onViewClicked'");
    fragment.account = Utils.castView(view, R.id.account, "field 'account'", CustomMineItemView.class);
    viewAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // This view's id is weweima, but it is stored in the fragment field named spread.
    view = Utils.findRequiredView(source, R.id.weweima, "field 'spread' and method 'onViewClicked'");
    fragment.spread = Utils.castView(view, R.id.weweima, "field 'spread'", CustomMineItemView.class);
    viewSpread = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    PersonInfoFragment target = this.fragment;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.fragment = null;

    // The fragment's view fields are cleared so it holds no views after unbinding.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.logo = null;
    target.name = null;
    target.phone = null;
    target.email = null;
    target.account = null;
    target.spread = null;

    // Each listener is removed so the row views no longer call into the fragment.
    viewLogo.setOnClickListener(null);
    viewLogo = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewEmail.setOnClickListener(null);
    viewEmail = null;
    viewAccount.setOnClickListener(null);
    viewAccount = null;
    viewSpread.setOnClickListener(null);
    viewSpread = null;
  }
}
