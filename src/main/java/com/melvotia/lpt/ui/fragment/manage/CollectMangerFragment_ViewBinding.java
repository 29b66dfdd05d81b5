/*
 * Connects CollectMangerFragment's five annotated view fields to the inflated layout and clears
 * them again on unbind. No click listeners are attached here, since the fragment handles clicks
 * through its adapter and tab listeners, so unbind only nulls fields.
 */
package com.melvotia.lpt.ui.fragment.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class CollectMangerFragment_ViewBinding implements Unbinder {
    private CollectMangerFragment target;

    @UiThread
    public CollectMangerFragment_ViewBinding(CollectMangerFragment target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing or the view is of another type, so
        // the layout must contain all five views.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectMangerFragment target = this.target;
        // this.target is cleared before the fields, so any later call meets the null check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields lets the views be released while the fragment object lives on.
        target.toolbarTitle = null;
        target.toolbar = null;
        target.tabLayout = null;

        target.recycleView = null;
        target.swipeRefresh = null;
    }
}
