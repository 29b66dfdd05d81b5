/*
 * Butter Knife binding for NewsFragment. The constructor looks up each bound view in source,
 * stores it in the fragment's fields and wires the scan icon's click to onViewClicked. unbind
 * undoes this once, clearing those fields and the listener.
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

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  private View qRCodeView;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has the wrong type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.newsList = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'newsList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.q_r_code, "field 'qRCode' and method 'onViewClicked'");
    target.qRCode = Utils.castView(view, R.id.q_r_code, "field 'qRCode'", ImageView.class);
    // The view is kept so unbind can remove its click listener after the fragment's field is
    // cleared.
    qRCodeView = view;
    // Butter Knife's debouncing listener ignores a click that comes right after another, so a
    // double tap does not start the scanner twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.newsList = null;
    target.swipeRefresh = null;
    target.qRCode = null;

    qRCodeView.setOnClickListener(null);
    qRCodeView = null;
  }
}
