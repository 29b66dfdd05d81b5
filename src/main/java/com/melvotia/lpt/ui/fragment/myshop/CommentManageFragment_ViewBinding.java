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

/**
 * Binds the toolbar, the refresh layout and the comment list.
 */
public class CommentManageFragment_ViewBinding implements Unbinder {
  private CommentManageFragment target;

  /**
   * Each lookup throws if the view is missing or is not of the given type; the quoted text names
   * the field in that error.
   */
  @UiThread
  public CommentManageFragment_ViewBinding(CommentManageFragment target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentManageFragment target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the fragment object itself lives on.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.swipeRefresh = null;
    target.commentList = null;
  }
}
