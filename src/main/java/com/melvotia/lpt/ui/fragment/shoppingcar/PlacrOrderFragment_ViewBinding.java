/*
 * Performs ButterKnife binding for PlacrOrderFragment: it looks up each view in the inflated
 * layout, assigns it to the fragment's field and routes clicks on the toolbar menu, address row,
 * grab button and place-order button to onViewClicked. unbind undoes all of this, and it can only
 * be called once.
 */
package com.melvotia.lpt.ui.fragment.shoppingcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class PlacrOrderFragment_ViewBinding implements Unbinder {
  private PlacrOrderFragment target;

  /**
   * References to the four clickable views are kept so that unbind can detach their listeners
   * after the fragment's fields are cleared.
   */
  private View viewAddressLayout;

  private View viewToolbarMenu;

  private View viewRobOrder;

  private View viewPlaceOrder;

  @UiThread
  public PlacrOrderFragment_ViewBinding(final PlacrOrderFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if a view id is missing or has the wrong type, so a layout change
    // fails at bind time rather than later.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_menu, "field 'toolbarMenu' and method 'onViewClicked'");
    target.toolbarMenu = Utils.castView(view, R.id.toolbar_menu, "field 'toolbarMenu'", ImageView.class);
    viewToolbarMenu = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // reset after a frame, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_layout, "field 'addressLayout' and method 'onViewClicked'");
    target.addressLayout = Utils.castView(view, R.id.address_layout, "field 'addressLayout'", LinearLayout.class);
    viewAddressLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rob_order, "field 'robOrder' and method 'onViewClicked'");
    target.robOrder = Utils.castView(view, R.id.rob_order, "field 'robOrder'", TextView.class);
    viewRobOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.place_order, "field 'placeOrder' and method 'onViewClicked'");
    target.placeOrder = Utils.castView(view, R.id.place_order, "field 'placeOrder'", TextView.class);
    viewPlaceOrder = view;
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
    PlacrOrderFragment target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that touches these views will get null.
    target.toolbarTitle = null;
    target.toolbarMenu = null;
    target.toolbar = null;
    target.name = null;
    target.address = null;
    target.addressLayout = null;
    target.recycleView = null;
    target.money = null;
    target.robOrder = null;
    target.placeOrder = null;

    // Listeners are removed so that the views no longer hold a reference back to the fragment.
    viewToolbarMenu.setOnClickListener(null);
    viewToolbarMenu = null;
    viewAddressLayout.setOnClickListener(null);
    viewAddressLayout = null;
    viewRobOrder.setOnClickListener(null);
    viewRobOrder = null;
    viewPlaceOrder.setOnClickListener(null);
    viewPlaceOrder = null;
  }
}
