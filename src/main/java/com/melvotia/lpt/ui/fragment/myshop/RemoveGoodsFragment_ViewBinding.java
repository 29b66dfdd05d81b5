/*
 * Connects the fragment's annotated view fields to the views in the inflated layout and later
 * releases them. The constructor looks up each view by id and type and assigns it to the target;
 * unbind nulls the same fields and forgets the target.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class RemoveGoodsFragment_ViewBinding implements Unbinder {
  private RemoveGoodsFragment target;

  @UiThread
  public RemoveGoodsFragment_ViewBinding(RemoveGoodsFragment target, View source) {
    this.target = target;

    // Each lookup carries the field name, so a missing or wrongly typed view fails with a message
    // naming that field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoveGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the null check above makes any repeat unbind throw.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.recycleView = null;
    target.swipeRefresh = null;
  }
}
