/*
 * Connects `MyComplanDetailsFragment` to its inflated layout. The constructor looks up each
 * required view by id, casts it into the fragment's matching field, and routes clicks on the order
 * row and the reply button to `onViewClicked` through debouncing listeners. Those two clickable
 * views are also kept here so `unbind` can detach their listeners. `unbind` then nulls every field
 * and may run only once.
 */
package com.melvotia.lpt.ui.fragment.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class MyComplanDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by `unbind`; a null value means bindings are gone.
   */
  private MyComplanDetailsFragment target;

  /**
   * Kept only so `unbind` can remove the click listener, which holds a reference to the fragment.
   */
  private View orderNumLayoutView;
  private View revertView;

  @UiThread
  public MyComplanDetailsFragment_ViewBinding(final MyComplanDetailsFragment target, View source
  ) {
    this.target = target;

    View view;
    // `findRequiredView` fails with this description if the layout has no view with this id, so
    // every bound id must exist in `fragment_my_complan_details`.
    view = Utils.findRequiredView(source, R.id.order_num_layout,
            "field 'orderNumLayout' and method 'onViewClicked'");
    target.orderNumLayout = Utils.castView(view, R.id.order_num_layout,
            "field 'orderNumLayout'", RelativeLayout.class);
    orderNumLayoutView = view;
    // Both clickable views share `onViewClicked`, which tells them apart by view id; the
    // debouncing listener suppresses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'",
            TextView.class);
    view = Utils.findRequiredView(source, R.id.revert, "field 'revert' and method 'onViewClicked'");
    target.revert = Utils.castView(view, R.id.revert, "field 'revert'", Button.class);
    revertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title,
            "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
            Toolbar.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'",
            TextView.class);
    target.personName = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'personName'",
            TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'",
            RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyComplanDetailsFragment target = this.target;
    // A second `unbind` throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNumLayout = null;
    target.time = null;
    target.revert = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.orderNum = null;
    target.personName = null;
    target.recycleView = null;

    // Removing the listeners stops the views from keeping the fragment reachable after unbinding.
    orderNumLayoutView.setOnClickListener(null);
    orderNumLayoutView = null;
    revertView.setOnClickListener(null);
    revertView = null;
  }
}
