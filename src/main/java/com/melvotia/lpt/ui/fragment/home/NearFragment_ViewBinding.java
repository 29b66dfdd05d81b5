/*
 * Assigns NearFragment's title, toolbar, list, refresh layout and scan icon from the inflated
 * layout, and routes scan-icon clicks through ButterKnife's debouncing listener to onViewClicked.
 * unbind nulls those fields and detaches the listener. It throws IllegalStateException if the
 * bindings were already cleared.
 */
package com.melvotia.lpt.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class NearFragment_ViewBinding implements Unbinder {
  private NearFragment target;

  private View qrCodeView;

  @UiThread
  public NearFragment_ViewBinding(final NearFragment target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.nearShop = Utils.findRequiredViewAsType(source, R.id.near_shop, "field 'nearShop'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.q_r_code, "field 'qRCode' and method 'onViewClicked'");
    target.qRCode = Utils.castView(view, R.id.q_r_code, "field 'qRCode'", ImageView.class);
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because onViewClicked takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NearFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released, so the check above catches a repeat
    // call.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.nearShop = null;
    target.swipeRefresh = null;
    target.qRCode = null;

    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
  }
}
