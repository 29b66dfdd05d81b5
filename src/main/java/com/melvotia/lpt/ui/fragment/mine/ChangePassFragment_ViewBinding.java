/*
 * Connects a ChangePassFragment to its layout. Ten required views are found by id and assigned to
 * the fragment's fields, and the next button gets a debounced click listener that calls
 * onViewClicked. unbind sets every bound field to null, detaches that listener, and throws if the
 * binding was already cleared.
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

public class ChangePassFragment_ViewBinding implements Unbinder {
  private ChangePassFragment target;

  /**
   * Only the next button gets a listener, so it is the one view kept for unbind to detach.
   */
  private View nextView;

  @UiThread
  public ChangePassFragment_ViewBinding(final ChangePassFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required, so a layout missing any of these ids fails while binding
    // rather than later, when the field is first used.
    target.oldPass = Utils.findRequiredViewAsType(source, R.id.old_pass, "field 'oldPass'", EditText.class);
    target.newPass = Utils.findRequiredViewAsType(source, R.id.new_pass, "field 'newPass'", EditText.class);
    target.again = Utils.findRequiredViewAsType(source, R.id.again, "field 'again'", EditText.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", TextView.class);
    target.qusetionEdit = Utils.findRequiredViewAsType(source, R.id.qusetion_edit, "field 'qusetionEdit'", EditText.class);
    target.questionTwo = Utils.findRequiredViewAsType(source, R.id.question_two, "field 'questionTwo'", TextView.class);
    target.qusetionEditTwo = Utils.findRequiredViewAsType(source, R.id.qusetion_edit_two, "field 'qusetionEditTwo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    nextView = view;
    // The debouncing listener ignores clicks that arrive before it resets, so a fast double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    // The toolbar views are bound after the button. Each lookup is independent of the others, so
    // this order does not matter.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw at the check above.
    this.target = null;

    target.oldPass = null;
    target.newPass = null;
    target.again = null;
    target.question = null;
    target.qusetionEdit = null;
    target.questionTwo = null;
    target.qusetionEditTwo = null;
    target.next = null;
    target.toolbarTitle = null;
    target.toolbar = null;

    // Removing the listener stops clicks from reaching the fragment after its view fields have
    // been set to null.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
