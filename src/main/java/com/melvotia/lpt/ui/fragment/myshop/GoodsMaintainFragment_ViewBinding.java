/*
 * Connects a GoodsMaintainFragment to its inflated layout. The constructor looks up each required
 * view in the source hierarchy and stores it in the fragment's fields. It also gives the search
 * button a debounced click listener that forwards to the fragment's onViewClicked. That button is
 * kept in its own field so unbind can detach the listener later. unbind works once: it nulls the
 * fragment's view fields, and any later call throws.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class GoodsMaintainFragment_ViewBinding implements Unbinder {
  private GoodsMaintainFragment target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was set on.
   */
  private View viewSearch;

  @UiThread
  public GoodsMaintainFragment_ViewBinding(final GoodsMaintainFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'edtInput'", EditText.class);
    // Looked up as a plain View first because one view serves both the mTvSearch field and the
    // click handler; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.btn_search, "field 'mTvSearch'", TextView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsMaintainFragment target = this.target;
    // The target is cleared before the fields, so a second unbind fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.recycleView = null;
    target.swipeRefresh = null;
    target.llSearch = null;
    target.edtInput = null;
    target.mTvSearch = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment, so the
    // button can no longer call into it.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
