/*
 * Binds four views of ShopSsListFragment by id from the given root view and clears them again on
 * unbind. The constructor fills the fragment's fields, and unbind nulls them and may run only once
 * per binding.
 */
package com.melvotia.lpt.ui.fragment.myshop;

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

public class ShopSsListFragment_ViewBinding implements Unbinder {

  private ShopSsListFragment target;

  @UiThread
  public ShopSsListFragment_ViewBinding(ShopSsListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has a different type; the
    // string names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSsListFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets the guard above detect a repeated call.
    this.target = null;

    // Nulling the fields drops the fragment's references to views that no longer belong to it
    // after unbinding.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.recycleView = null;
    target.swipeRefresh = null;
  }
}
