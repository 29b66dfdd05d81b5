/*
 * Binds the four view fields of MoreGoodsFragment to views looked up by id in the given root, and
 * clears them again on unbind. The constructor fails if any required view is missing or has the
 * wrong type. unbind may run only once, and afterwards the fragment's view fields are null.
 */
package com.melvotia.lpt.ui.fragment.search;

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

public class MoreGoodsFragment_ViewBinding implements Unbinder {
  private MoreGoodsFragment target;

  @UiThread
  public MoreGoodsFragment_ViewBinding(MoreGoodsFragment target, View source) {
    this.target = target;

    target.shopRecyclerView = Utils.findRequiredViewAsType(source, R.id.shop_recycler_view, "field 'shopRecyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreGoodsFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopRecyclerView = null;
    target.swipeRefresh = null;
    target.mTvTitle = null;
    target.toolbar = null;
  }
}
