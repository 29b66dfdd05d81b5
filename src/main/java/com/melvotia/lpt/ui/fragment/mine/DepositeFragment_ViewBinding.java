/*
 * Connects DepositeFragment's annotated fields and click handler to views found under source. The
 * constructor looks up each view by id and assigns it to the fragment. On the three clickable
 * views it sets a debouncing listener that forwards to onViewClicked, and it keeps those views for
 * later. unbind clears the fragment's fields and detaches those listeners, and it can succeed only
 * once.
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

public class DepositeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the bindings as already cleared.
   */
  private DepositeFragment target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View getCodeView;

  private View confirmView;

  private View rightTitleView;

  @UiThread
  public DepositeFragment_ViewBinding(final DepositeFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEdtDepositeMoney = Utils.findRequiredViewAsType(source, R.id.edt_deposite_money, "field 'mEdtDepositeMoney'", EditText.class);
    target.mEdtPsw = Utils.findRequiredViewAsType(source, R.id.edt_psw, "field 'mEdtPsw'", EditText.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'mEdtCode'", EditText.class);
    // One view serves both the field and the click binding, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'onViewClicked'");
    target.mBtnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'", Button.class);
    getCodeView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right, "field 'mTvTitleRight' and method 'onViewClicked'");
    target.mTvTitleRight = Utils.castView(view, R.id.title_right, "field 'mTvTitleRight'", TextView.class);
    rightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositeFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding drops its reference; the local copy is still used to null the
    // fields.
    this.target = null;

    target.mTvTitle = null;
    target.toolbar = null;
    target.mEdtDepositeMoney = null;
    target.mEdtPsw = null;
    target.mEdtCode = null;
    target.mBtnGetCode = null;
    target.mBtnConfirm = null;
    target.mTvTitleRight = null;

    // Removing the listeners means the views no longer reach the fragment through the forwarding
    // listeners.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
  }
}
