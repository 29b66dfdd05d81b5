/*
 * Connects MySsDetailFragment's title, toolbar, edit and content fields to their views, and routes
 * clicks on edit to onViewClicked through a debouncing listener. unbind clears those fields,
 * removes the listener and may run only once.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class MySsDetailFragment_ViewBinding implements Unbinder {
  private MySsDetailFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View editView;

  @UiThread
  public MySsDetailFragment_ViewBinding(final MySsDetailFragment target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onViewClicked'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", TextView.class);
    editView = view;
    // DebouncingOnClickListener drops taps that arrive while an earlier one is still being
    // handled, which limits repeated reply submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySsDetailFragment target = this.target;
    // A second unbind throws here instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.edit = null;
    target.content = null;

    // The anonymous listener captures target, so removing it drops the last reference to the
    // fragment from the view.
    editView.setOnClickListener(null);
    editView = null;
  }
}
