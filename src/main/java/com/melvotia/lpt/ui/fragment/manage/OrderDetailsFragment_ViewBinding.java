/*
 * Connects OrderDetailsFragment to its inflated layout. The constructor looks up each required
 * view by id, checks and casts its type, and stores it in the fragment's package-private fields.
 * Six of those views get debounced click listeners that all forward to onViewClicked. unbind
 * undoes this: it sets the fields to null, removes the listeners, and throws if called a second
 * time. The constructor must run before the fragment's init uses its views, and unbind must come
 * after their last use.
 */
package com.melvotia.lpt.ui.fragment.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class OrderDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here as its marker that bindings
     * are already cleared.
     */
    private OrderDetailsFragment target;

    /**
     * The six clickable views are kept here so unbind can remove their listeners after the
     * fragment's fields are set to null.
     */
    private View addressLayoutView;
    private View cancelOrderView;
    private View nowOrderView;
    private View complaintsOrderView;
    private View returnOrderView;
    private View sureGetOrderView;

    /**
     * source is the inflated root. When an id is missing or has the wrong type, the lookup fails
     * with the quoted description, which names the field and, for clickable views, the method.
     */
    @UiThread
    public OrderDetailsFragment_ViewBinding(final OrderDetailsFragment target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);

        // address_layout is both stored as a field and given a click listener, so it needs the
        // two-step find-then-cast form.
        View view = Utils.findRequiredView(source, R.id.address_layout, "field 'addressLayout' and method 'onViewClicked'");
        target.addressLayout = Utils.castView(view, R.id.address_layout, "field 'addressLayout'", LinearLayout.class);
        addressLayoutView = view;
        // DebouncingOnClickListener ignores clicks that follow another in quick succession, so a
        // rapid double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", RecyclerView.class);
        target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
        target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);

        View view1 = Utils.findRequiredView(source, R.id.cancel_order, "field 'cancelOrder' and method 'onViewClicked'");
        target.cancelOrder = Utils.castView(view1, R.id.cancel_order, "field 'cancelOrder'", TextView.class);
        cancelOrderView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.now_order, "field 'nowOrder' and method 'onViewClicked'");
        target.nowOrder = Utils.castView(view2, R.id.now_order, "field 'nowOrder'", TextView.class);
        nowOrderView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // alreadyPlaceOrderLayout is only stored; it has no click handler.
        target.alreadyPlaceOrderLayout = Utils.findRequiredViewAsType(source, R.id.already_place_order_layout, "field 'alreadyPlaceOrderLayout'", LinearLayout.class);
        View view3 = Utils.findRequiredView(source, R.id.complaints_order, "field 'complaintsOrder' and method 'onViewClicked'");
        target.complaintsOrder = Utils.castView(view3, R.id.complaints_order, "field 'complaintsOrder'", TextView.class);
        complaintsOrderView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view4 = Utils.findRequiredView(source, R.id.return_order, "field 'returnOrder' and method 'onViewClicked'");

        target.returnOrder = Utils.castView(view4, R.id.return_order, "field 'returnOrder'", TextView.class);
        returnOrderView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view5 = Utils.findRequiredView(source, R.id.sure_get_order, "field 'sureGetOrder' and method 'onViewClicked'");
        target.sureGetOrder = Utils.castView(view5, R.id.sure_get_order, "field 'sureGetOrder'", TextView.class);
        sureGetOrderView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // These last four views are display-only and get no listeners.
        target.alreadyPayLayout = Utils.findRequiredViewAsType(source, R.id.already_pay_layout, "field 'alreadyPayLayout'", LinearLayout.class);
        target.deliveryMan = Utils.findRequiredViewAsType(source, R.id.delivery_man, "field 'deliveryMan'", TextView.class);
        target.deliveryTime = Utils.findRequiredViewAsType(source, R.id.delivery_time, "field 'deliveryTime'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailsFragment target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a call that fails partway cannot run the
        // clearing again.
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.name = null;
        target.address = null;
        target.addressLayout = null;
        target.goodsList = null;
        target.orderNum = null;
        target.orderTime = null;
        target.cancelOrder = null;
        target.nowOrder = null;
        target.alreadyPlaceOrderLayout = null;
        target.complaintsOrder = null;
        target.returnOrder = null;
        target.sureGetOrder = null;
        target.alreadyPayLayout = null;
        target.deliveryMan = null;
        target.deliveryTime = null;
        target.layout = null;

        // Removing the listeners stops later clicks from reaching the fragment after its fields
        // are null.
        addressLayoutView.setOnClickListener(null);
        addressLayoutView = null;

        cancelOrderView.setOnClickListener(null);
        cancelOrderView = null;

        nowOrderView.setOnClickListener(null);
        nowOrderView = null;

        complaintsOrderView.setOnClickListener(null);
        complaintsOrderView = null;

        returnOrderView.setOnClickListener(null);
        returnOrderView = null;

        sureGetOrderView.setOnClickListener(null);
        sureGetOrderView = null;
    }
}
