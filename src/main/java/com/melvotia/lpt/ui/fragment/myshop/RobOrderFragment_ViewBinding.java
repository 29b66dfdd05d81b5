/*
 * Binds the fragment's four annotated view fields to the inflated layout by id and type, failing
 * on any missing or wrongly typed view. unbind nulls those fields and forgets the target, so a
 * second call throws.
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

public class RobOrderFragment_ViewBinding implements Unbinder {
  private RobOrderFragment target;

  @UiThread
  public RobOrderFragment_ViewBinding(RobOrderFragment target, View source) {
    this.target = target;

    // The string argument names the field, so a lookup that fails reports which binding broke.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields lets the null check above catch any repeat call.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.goodsList = null;
    target.swipeRefresh = null;
  }
}
