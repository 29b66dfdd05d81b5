/*
 * Connects a ChangeNewPhoneFragment to its layout. Six required views are looked up by id and
 * assigned to the fragment's fields. The get-code and confirm buttons both get a debounced
 * listener that passes the clicked view to onViewClicked, which branches on the view's id. unbind
 * clears those fields and listeners, and it throws if it is called a second time.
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

public class ChangeNewPhoneFragment_ViewBinding implements Unbinder {
  private ChangeNewPhoneFragment target;

  /**
   * Kept, together with confirmView, so that unbind can detach the listeners from these exact
   * views.
   */
  private View getCodeView;

  private View confirmView;

  @UiThread
  public ChangeNewPhoneFragment_ViewBinding(final ChangeNewPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEdtNewPhone = Utils.findRequiredViewAsType(source, R.id.edt_new_phone, "field 'mEdtNewPhone'", EditText.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'mEdtCode'", EditText.class);
    // The button is first fetched as a plain View so the listener can be attached. It is then cast
    // to Button for the fragment's field, and the cast fails if the layout has a different widget
    // type there.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'onViewClicked'");
    target.mBtnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'", Button.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passing clickedView lets one handler in the fragment tell the two buttons apart by id.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNewPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second call hits the null check above and throws.
    this.target = null;

    target.mTvTitle = null;
    target.toolbar = null;
    target.mEdtNewPhone = null;
    target.mEdtCode = null;
    target.mBtnGetCode = null;
    target.mBtnConfirm = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
