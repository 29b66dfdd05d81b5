/*
 * Binds PublishNoticeActivity's title TextView and Toolbar from a source view, and unbind releases
 * them. Both lookups are required views, so a missing or wrongly typed id fails in the
 * constructor. unbind clears its target first, so calling it twice throws IllegalStateException.
 */
package com.melvotia.lpt.ui.activity.myshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class PublishNoticeActivity_ViewBinding implements Unbinder {
  private PublishNoticeActivity target;

  @UiThread
  public PublishNoticeActivity_ViewBinding(PublishNoticeActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishNoticeActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
  }
}
