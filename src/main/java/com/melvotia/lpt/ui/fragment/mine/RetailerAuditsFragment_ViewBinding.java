/*
 * Butter Knife binding for RetailerAuditsFragment. The constructor assigns thirteen view fields
 * from the inflated layout and wires the two buttons so a click reaches onViewClicked through a
 * debounced listener. The two button views are kept in their own fields so unbind can detach their
 * listeners. unbind also nulls every bound field and throws IllegalStateException if the bindings
 * were already cleared.
 */
package com.melvotia.lpt.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class RetailerAuditsFragment_ViewBinding implements Unbinder {
  private RetailerAuditsFragment target;

  /**
   * Button view for the status "3" action, kept so unbind can remove its click listener.
   */
  private View viewTvConform;

  /**
   * Button view for the status "2" action, kept for the same reason.
   */
  private View viewTvBack;

  @UiThread
  public RetailerAuditsFragment_ViewBinding(final RetailerAuditsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing or the view is of another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvDress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvDress'", TextView.class);
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
    target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", ImageView.class);
    target.iv_3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv_3'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editText'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    // The button is found once as a plain View and then cast for the field, so one instance gets
    // both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_conform, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_conform, "field 'tvConfirm'", TextView.class);
    viewTvConform = view;
    // The debouncing listener ignores further clicks until the main thread has moved past the
    // current one, so one quick double tap sends a single audit request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RetailerAuditsFragment target = this.target;
    // Clearing target first makes a second unbind throw here rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.toolbar = null;
    target.mTvName = null;
    target.tvTel = null;
    target.tvDress = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;
    target.editText = null;
    target.scrollView = null;
    target.rlParent = null;
    target.tvConfirm = null;
    target.tvBack = null;

    // Detaching the listeners stops the buttons from keeping a reference to the fragment.
    viewTvConform.setOnClickListener(null);
    viewTvConform = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
  }
}
