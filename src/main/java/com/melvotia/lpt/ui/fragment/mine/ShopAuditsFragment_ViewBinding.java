/*
 * Connects ShopAuditsFragment's four annotated fields to their views in the layout. The
 * constructor looks up each one by id as a required view of the right type. unbind clears them all
 * again.
 */
package com.melvotia.lpt.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class ShopAuditsFragment_ViewBinding implements Unbinder {
    private ShopAuditsFragment target;

    @UiThread
    public ShopAuditsFragment_ViewBinding(ShopAuditsFragment target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.retailerRecycle = Utils.findRequiredViewAsType(source, R.id.shop_recycler_view, "field 'retailerRecycle'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    /**
     * Throws if called twice. It nulls every field it set, so the fragment keeps no destroyed
     * views.
     */
    @Override
    @CallSuper
    public void unbind() {
        ShopAuditsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.toolbar = null;
        target.retailerRecycle = null;
        target.refreshLayout = null;
    }
}
