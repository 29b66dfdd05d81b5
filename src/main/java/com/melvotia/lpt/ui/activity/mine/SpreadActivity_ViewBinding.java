/*
 * Binds SpreadActivity's four view fields to views found in a source view, and clears them again.
 * The constructor looks up each id as a required view of the given type. unbind drops its own
 * target reference before nulling the same fields, so a second unbind throws
 * IllegalStateException.
 */
package com.melvotia.lpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class SpreadActivity_ViewBinding implements Unbinder {
  private SpreadActivity target;

  @UiThread
  public SpreadActivity_ViewBinding(SpreadActivity target, View source) {
    this.target = target;

    // The quoted field description is used in the error ButterKnife raises when the id is missing
    // or the view has the wrong type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivPread = Utils.findRequiredViewAsType(source, R.id.erweima, "field 'ivPread'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpreadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first so that a repeat call fails the null check above.
    this.target = null;

    target.mTvTitle = null;
    target.toolbar = null;
    target.ivPread = null;
    target.tvSave = null;
  }
}
