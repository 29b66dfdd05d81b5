/*
 * Looks up SpecialGoodsFragment's title, toolbar, list and refresh views by id in the inflated
 * layout and assigns them to its fields; unbind clears them all again.
 */
package com.melvotia.lpt.ui.fragment.home;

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

public class SpecialGoodsFragment_ViewBinding implements Unbinder {
  private SpecialGoodsFragment target;

  @UiThread
  public SpecialGoodsFragment_ViewBinding(SpecialGoodsFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type in source; the quoted field name appears
    // in the error if the lookup fails.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mShopsRecycle = Utils.findRequiredViewAsType(source, R.id.goods_recycler_view, "field 'mShopsRecycle'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialGoodsFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of failing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.toolbar = null;
    target.mShopsRecycle = null;
    target.swipeRefresh = null;
  }
}
