/*
 * Binds the complaint list fragment's toolbar, title, list and refresh layout from the inflated
 * view by id, failing at bind time if any is missing, and clears them again in unbind. No click
 * handlers are attached.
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

public class MyShopComplaintFragment_ViewBinding implements Unbinder {
  private MyShopComplaintFragment target;

  @UiThread
  public MyShopComplaintFragment_ViewBinding(MyShopComplaintFragment target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShopComplaintFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target doubles as the bound flag, so once it is cleared a repeated unbind throws above.
    this.target = null;

    // Drops the fragment's references to the views so they are no longer reachable through it
    // after unbind.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.recycleView = null;
    target.swipeRefresh = null;
  }
}
