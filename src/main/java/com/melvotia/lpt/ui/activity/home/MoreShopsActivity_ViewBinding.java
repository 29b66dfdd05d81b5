/*
 * Fills MoreShopsActivity's four view fields from its layout, with no click handling. unbind
 * clears them again and refuses a second call.
 */
package com.melvotia.lpt.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

/**
 * Binds the toolbar, the refresh layout and the shop list.
 */
public class MoreShopsActivity_ViewBinding implements Unbinder {
  private MoreShopsActivity target;

  @UiThread
  public MoreShopsActivity_ViewBinding(MoreShopsActivity target, View source) {
    // Kept only so unbind can reach the activity; set to null there to mark the bindings as
    // cleared.
    this.target = target;

    // findRequiredViewAsType both looks up and casts, failing with the quoted field name if the id
    // is absent or the view has another type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.shopRecyclerView = Utils.findRequiredViewAsType(source, R.id.shop_recycler_view, "field 'shopRecyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreShopsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.shopRecyclerView = null;
    target.swipeRefresh = null;
  }
}
