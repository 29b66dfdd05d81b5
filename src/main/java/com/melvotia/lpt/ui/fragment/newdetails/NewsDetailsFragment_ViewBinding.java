/*
 * Binds NewsDetailsFragment's views by id and routes clicks on the revert button to onViewClicked.
 * unbind clears the fields and removes the click listener, and it may run only once.
 */
package com.melvotia.lpt.ui.fragment.newdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class NewsDetailsFragment_ViewBinding implements Unbinder {

  private NewsDetailsFragment target;

  /**
   * Kept so unbind can remove the click listener from the button after the fragment's field is
   * cleared.
   */
  private View revertView;

  @UiThread
  public NewsDetailsFragment_ViewBinding(final NewsDetailsFragment target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    View view;
    // The view is looked up untyped first because it serves both as the revert field and as the
    // host of the click listener.
    view = Utils.findRequiredView(source, R.id.revert, "field 'revert' and method 'onViewClicked'");
    target.revert = Utils.castView(view, R.id.revert, "field 'revert'", Button.class);
    revertView = view;
    // DebouncingOnClickListener ignores further clicks arriving in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailsFragment target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.title = null;
    target.recycleView = null;
    target.revert = null;

    // Removing the listener stops the button from holding a reference to the fragment through this
    // binding.
    revertView.setOnClickListener(null);
    revertView = null;
  }
}
