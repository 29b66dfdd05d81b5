/*
 * Binds PasswordProtectionFragment's toolbar, title, list and add-question views from its inflated
 * root view. It also routes taps on add_question to onViewClicked through a debouncing listener.
 * unbind clears those fields and the listener, and calling it a second time throws.
 */
package com.melvotia.lpt.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class PasswordProtectionFragment_ViewBinding implements Unbinder {
  private PasswordProtectionFragment fragment;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View viewAddQuestion;

  @UiThread
  public PasswordProtectionFragment_ViewBinding(final PasswordProtectionFragment fragment, View source) {
    this.fragment = fragment;
    fragment.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.protection = Utils.findRequiredViewAsType(source, R.id.protection, "field 'protection'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_question, "field 'addQuestion' and method 'onViewClicked'");
    fragment.addQuestion = Utils.castView(view, R.id.add_question, "field 'addQuestion'", TextView.class);
    viewAddQuestion = view;
    // A debouncing listener, so rapid repeated taps do not open several add dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    PasswordProtectionFragment target = this.fragment;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.fragment = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.protection = null;
    target.addQuestion = null;

    viewAddQuestion.setOnClickListener(null);
    viewAddQuestion = null;
  }
}
