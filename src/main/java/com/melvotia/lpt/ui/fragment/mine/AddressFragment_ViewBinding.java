/*
 * Connects an AddressFragment to its inflated layout. The constructor looks up four required views
 * by id, stores them in the fragment's fields, and gives the add-address view a debounced click
 * listener that calls the fragment's onViewClicked. unbind undoes this by clearing those fields
 * and removing the listener, and it can run only once per binding.
 */
package com.melvotia.lpt.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class AddressFragment_ViewBinding implements Unbinder {
  private AddressFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view the constructor attached
   * it to.
   */
  private View addAddressView;

  @UiThread
  public AddressFragment_ViewBinding(final AddressFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.addressList = Utils.findRequiredViewAsType(source, R.id.address_list, "field 'addressList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_address, "field 'addAddress' and method 'onViewClicked'");
    target.addAddress = Utils.castView(view, R.id.add_address, "field 'addAddress'", TextView.class);
    addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressFragment target = this.target;
    // A second unbind call finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.addressList = null;
    target.addAddress = null;

    addAddressView.setOnClickListener(null);
    addAddressView = null;
  }
}
