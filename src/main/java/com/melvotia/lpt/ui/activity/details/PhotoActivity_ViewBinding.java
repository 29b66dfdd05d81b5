/*
 * Connects PhotoActivity to its layout. The constructor finds the picture view, stores it in the
 * activity's photo field and sends its clicks to onViewClicked. unbind undoes both and may run
 * only once.
 */
package com.melvotia.lpt.ui.activity.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

/**
 * Binds the picture; a click on it goes to onViewClicked.
 */
public class PhotoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and refused with
   * IllegalStateException.
   */
  private PhotoActivity target;

  private View photoView;

  @UiThread
  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.photo, "field 'photo' and method 'onViewClicked'");
    target.photo = Utils.castView(view, R.id.photo, "field 'photo'", ImageView.class);
    // Kept so unbind can still remove the click listener after target.photo has been cleared.
    photoView = view;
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
    PhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo = null;

    photoView.setOnClickListener(null);
    photoView = null;
  }
}
