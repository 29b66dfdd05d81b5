/*
 * Binds the four view fields of `MyComplanFrangment` to its layout by id in the constructor and
 * clears them in `unbind`. No click listeners are attached here, so `unbind` only has to null the
 * fields.
 */
package com.melvotia.lpt.ui.fragment.manage;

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

public class MyComplanFrangment_ViewBinding implements Unbinder {
  /**
   * Cleared by `unbind`; a second `unbind` then throws `IllegalStateException`.
   */
  private MyComplanFrangment target;

  @UiThread
  public MyComplanFrangment_ViewBinding(MyComplanFrangment target, View source
  ) {
    this.target = target;

    // Each lookup requires the id to exist in `fragment_my_complan`, and the description names the
    // field in the failure message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title,
            "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
            Toolbar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'",
            RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'",
            SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyComplanFrangment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.recycleView = null;
    target.swipeRefresh = null;
  }
}
