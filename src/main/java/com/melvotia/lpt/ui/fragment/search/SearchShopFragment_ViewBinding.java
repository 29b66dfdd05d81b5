/*
 * Attaches a SearchShopFragment to its layout. The constructor fills tabLayout, shopRecyclerView
 * and swipeRefresh from source by id, and unbind nulls them so the fragment stops referring to the
 * views.
 */
package com.melvotia.lpt.ui.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class SearchShopFragment_ViewBinding implements Unbinder {
  private SearchShopFragment target;

  @UiThread
  public SearchShopFragment_ViewBinding(SearchShopFragment target, View source) {
    this.target = target;

    // If an id is missing or the view is of another type, binding throws here rather than later in
    // the fragment.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.shopRecyclerView = Utils.findRequiredViewAsType(source, R.id.shop_recycler_view, "field 'shopRecyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchShopFragment target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.shopRecyclerView = null;
    target.swipeRefresh = null;
  }
}
