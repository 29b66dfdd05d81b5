package com.melvotia.lpt.ui.fragment.myshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

/**
 * Binds the after-sales service form; the two images and the save button go to onViewClicked.
 */
public class EditShFragment_ViewBinding implements Unbinder {
  private EditShFragment target;

  /**
   * The clickable views are kept here too, so unbind can remove their listeners after the target
   * fields are cleared.
   */
  private View logoView;

  private View shPicView;

  private View nextView;

  @UiThread
  public EditShFragment_ViewBinding(final EditShFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view is not of the given type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.logo, "field 'logo' and method 'onViewClicked'");
    target.logo = Utils.castView(view, R.id.logo, "field 'logo'", ImageView.class);
    logoView = view;
    // The debouncing listener drops a repeat click that comes in quick succession, so a fast
    // double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sh_pic, "field 'shPic' and method 'onViewClicked'");
    target.shPic = Utils.castView(view, R.id.sh_pic, "field 'shPic'", ImageView.class);
    shPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shTitle = Utils.findRequiredViewAsType(source, R.id.sh_title, "field 'shTitle'", EditText.class);
    target.shContent = Utils.findRequiredViewAsType(source, R.id.sh_content, "field 'shContent'", EditText.class);
    target.etPx = Utils.findRequiredViewAsType(source, R.id.et_px, "field 'etPx'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    nextView = view;
    // Debouncing here means a fast double tap on save sends one request rather than two.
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
    EditShFragment target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.logo = null;
    target.shPic = null;
    target.shTitle = null;
    target.shContent = null;
    target.etPx = null;
    target.next = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listeners.
    logoView.setOnClickListener(null);
    logoView = null;
    shPicView.setOnClickListener(null);
    shPicView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
