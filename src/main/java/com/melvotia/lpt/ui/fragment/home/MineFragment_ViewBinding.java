/*
 * Connects MineFragment's bound fields to views found in the inflated layout and sends clicks on
 * the settings row and the avatar to onViewClicked through ButterKnife's debouncing listener. The
 * binding keeps its target and both clickable views so that unbind can clear the fields and remove
 * the listeners. A second unbind throws IllegalStateException.
 */
package com.melvotia.lpt.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;
import com.melvotia.lpt.ui.view.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View settingView;
  private View logoView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and the method, when the id is missing from the
    // layout, so a layout lacking these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", LinearLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logo, "field 'logo' and method 'onViewClicked'");
    target.logo = Utils.castView(view, R.id.logo, "field 'logo'", CircleImageView.class);
    logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.manageRecyclerView = Utils.findRequiredViewAsType(source, R.id.manage_recycler_view, "field 'manageRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // target doubles as the bound flag; it is nulled before anything else so a repeat call is
    // caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setting = null;
    target.logo = null;
    target.userName = null;
    target.phone = null;
    target.manageRecyclerView = null;

    // Removing the listeners means the views no longer call back into the fragment after unbind.
    settingView.setOnClickListener(null);
    settingView = null;
    logoView.setOnClickListener(null);
    logoView = null;
  }
}
