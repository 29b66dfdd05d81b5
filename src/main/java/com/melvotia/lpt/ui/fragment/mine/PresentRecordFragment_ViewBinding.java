/*
 * Butter Knife binding for PresentRecordFragment. The constructor finds the four required views in
 * the inflated layout, assigns them to the fragment's fields, and attaches a debounced click
 * listener to the root view that forwards to onViewClicked. unbind nulls those fields and detaches
 * the listener; a second call throws IllegalStateException.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class PresentRecordFragment_ViewBinding implements Unbinder {
  private PresentRecordFragment target;

  /**
   * Root view holding the click listener, kept so unbind can remove it.
   */
  private View viewSource;

  @UiThread
  public PresentRecordFragment_ViewBinding(final PresentRecordFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type, and names the field
    // in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecycleRecord = Utils.findRequiredViewAsType(source, R.id.recycle_record, "field 'mRecycleRecord'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The handler's @OnClick lists no ids, so the listener goes on the source view itself.
    view = source;
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PresentRecordFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.toolbar = null;
    target.mRecycleRecord = null;
    target.refreshLayout = null;

    // Detaching the listener stops the root view from keeping a reference to the fragment.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
