/*
 * Binds the complaint detail fragment's views by id and routes clicks on the order row and the
 * reply button to its onViewClicked, which tells them apart by id. The two clickable views are
 * also held here so that unbind can detach their listeners after nulling the fragment's fields.
 * unbind throws if called a second time.
 */
package com.melvotia.lpt.ui.fragment.myshop;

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

public class MyShopComplanDetailsFragment_ViewBinding implements Unbinder {
  private MyShopComplanDetailsFragment target;

  /**
   * Kept alongside the fragment's fields because unbind nulls those before it removes the
   * listeners.
   */
  private View orderNumLayoutView;

  private View revertView;

  @UiThread
  public MyShopComplanDetailsFragment_ViewBinding(final MyShopComplanDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
    // findRequiredView throws if the id is absent, then castView checks the type. The untyped view
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.order_num_layout, "field 'orderNumLayout' and method 'onViewClicked'");
    target.orderNumLayout = Utils.castView(view, R.id.order_num_layout, "field 'orderNumLayout'", RelativeLayout.class);
    orderNumLayoutView = view;
    // Debounced: after one click, further clicks on any debounced view are ignored until the main
    // thread runs the reset that the first click posted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.personName = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'personName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.revert, "field 'revert' and method 'onViewClicked'");
    target.revert = Utils.castView(view, R.id.revert, "field 'revert'", Button.class);
    revertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShopComplanDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNum = null;
    target.orderNumLayout = null;
    target.personName = null;
    target.time = null;
    target.revert = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.recycleView = null;

    // Removing the listeners stops the views from calling into the fragment after unbind, since
    // each listener holds the fragment.
    orderNumLayoutView.setOnClickListener(null);
    orderNumLayoutView = null;
    revertView.setOnClickListener(null);
    revertView = null;
  }
}
