/*
 * Binds MySsListFragment's toolbar title, toolbar, RecyclerView and SwipeRefreshLayout by resource
 * ID. Lookups go through ButterKnife's Utils, which throws if a view is missing or has the wrong
 * type. unbind nulls those four fields.
 */
package com.melvotia.lpt.ui.fragment.mine;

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

public class MySsListFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. Nulling it in unbind marks this binding as spent.
   */
  private MySsListFragment target;

  @UiThread
  public MySsListFragment_ViewBinding(MySsListFragment target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySsListFragment target = this.target;
    // Because target was nulled on the first unbind, a second call throws IllegalStateException
    // instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.recycleView = null;
    target.swipeRefresh = null;
  }
}
