/*
 * Binds MyShopFragment's toolbar, logo, shop and company name text views and menu RecyclerView by
 * resource ID, and loads its icon array from the root view's resources. Lookups go through
 * ButterKnife's Utils, which throws if a view is missing or has the wrong type. unbind nulls the
 * view fields and marks this binding as used.
 */
package com.melvotia.lpt.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class MyShopFragment_ViewBinding implements Unbinder {
  private MyShopFragment target;

  @UiThread
  public MyShopFragment_ViewBinding(MyShopFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.manageRecyclerView = Utils.findRequiredViewAsType(source, R.id.manage_recycler_view, "field 'manageRecyclerView'", RecyclerView.class);
    // The TypedArray is obtained again each time a binding is made. unbind does not touch it,
    // because unbind clears only the five view fields.
    target.MyShopIcon = source.getContext().getResources().obtainTypedArray(R.array.MyShopIcon);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShopFragment target = this.target;
    // A second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.logo = null;
    target.shopName = null;
    target.company = null;
    target.manageRecyclerView = null;
  }
}
