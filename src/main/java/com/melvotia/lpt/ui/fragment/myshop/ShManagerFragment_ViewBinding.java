/*
 * Binds ShManagerFragment's toolbar, title, list and add button by id, routes clicks on the add
 * button to onViewClicked, and reverses all of this in unbind.
 */
package com.melvotia.lpt.ui.fragment.myshop;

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

public class ShManagerFragment_ViewBinding implements Unbinder {
    private ShManagerFragment target;

    private View addAddressView;

    @UiThread
    public ShManagerFragment_ViewBinding(final ShManagerFragment target, View source) {
        this.target = target;

        // ButterKnife's required lookups throw if the id is absent or the view has another type,
        // and the quoted field name appears in the message.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.addressList = Utils.findRequiredViewAsType(source, R.id.address_list, "field 'addressList'", RecyclerView.class);
        View view;
        // A single lookup serves both the addAddress field and the click handler. The view is kept
        // in addAddressView so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.add_address, "field 'addAddress' and method 'onViewClicked'");
        target.addAddress = Utils.castView(view, R.id.add_address, "field 'addAddress'", TextView.class);
        addAddressView = view;
        // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on
        // the main thread, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShManagerFragment target = this.target;
        // target is set to null on the first call, so a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.addressList = null;
        target.addAddress = null;

        // The listener is removed so the view no longer calls into the fragment after unbinding.
        addAddressView.setOnClickListener(null);
        addAddressView = null;
    }
}
