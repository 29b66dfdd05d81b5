/*
 * Connects each @BindView field of MyShopOrderDetailsFragment to its view in the inflated layout
 * and clears those fields again. The constructor looks up each id with findRequiredViewAsType,
 * which throws an exception naming the field when a view is missing. unbind sets every bound field
 * back to null and may run only once per binding.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class MyShopOrderDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which uses its null state to detect a second call.
   */
  private MyShopOrderDetailsFragment target;

  @UiThread
  public MyShopOrderDetailsFragment_ViewBinding(MyShopOrderDetailsFragment target, View source) {
    this.target = target;

    // source must be the fragment's inflated root, since every id listed here is looked up beneath
    // it.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", LinearLayout.class);
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", RecyclerView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.deliveryMan = Utils.findRequiredViewAsType(source, R.id.delivery_man, "field 'deliveryMan'", TextView.class);
    target.deliveryTime = Utils.findRequiredViewAsType(source, R.id.delivery_time, "field 'deliveryTime'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShopOrderDetailsFragment target = this.target;
    // A second unbind throws here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding holds no reference to the fragment afterwards.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.name = null;
    target.address = null;
    target.addressLayout = null;
    target.goodsList = null;
    target.orderNum = null;
    target.orderTime = null;
    target.deliveryMan = null;
    target.deliveryTime = null;
    target.next = null;
    target.layout = null;
  }
}
