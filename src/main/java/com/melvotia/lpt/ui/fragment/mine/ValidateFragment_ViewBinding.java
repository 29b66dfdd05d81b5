/*
 * Binds the phone-check form to its fragment: two buttons, the code input, the toolbar and its
 * title. Clicks on get-code and next both reach the fragment's onViewClicked, which tells them
 * apart by view id. Both button views are also kept here so unbind can detach their listeners
 * after clearing the fragment fields.
 */
package com.melvotia.lpt.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

/**
 * Binds the phone-check form and sends clicks on the get-code and next buttons to onViewClicked.
 */
public class ValidateFragment_ViewBinding implements Unbinder {
  private ValidateFragment target;

  /**
   * Kept so unbind can remove the get-code listener after target.mBtnGetCode is nulled.
   */
  private View mBtnGetCodeView;

  private View mBtnNextView;

  @UiThread
  public ValidateFragment_ViewBinding(final ValidateFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'onViewClicked'");
    target.mBtnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'", Button.class);
    mBtnGetCodeView = view;
    // Debouncing suppresses rapid repeated taps, so a double tap does not request two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    mBtnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title field is named mTvTitle in the fragment but is bound to the shared toolbar_title
    // id.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'mEdtCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidateFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnGetCode = null;
    target.mBtnNext = null;
    target.mTvTitle = null;
    target.toolbar = null;
    target.mEdtCode = null;

    // Both button views are non-null here because the constructor assigned them; removing the
    // listeners drops their references to the fragment.
    mBtnGetCodeView.setOnClickListener(null);
    mBtnGetCodeView = null;
    mBtnNextView.setOnClickListener(null);
    mBtnNextView = null;
  }
}
