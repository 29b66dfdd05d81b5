/*
 * Binds the fragment's seven view fields to views found by id under the given root view, and sets
 * them back to null on unbind. Every lookup is required, so a missing id or a view of the wrong
 * type fails at bind time, and the field name appears in the message.
 */
package com.melvotia.lpt.ui.fragment.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;
import com.melvotia.lpt.ui.view.childGridView;

public class GoodsManageFragment_ViewBinding implements Unbinder {
    private GoodsManageFragment target;

    /**
     * Keeps the target so that unbind clears the same fragment's fields.
     */
    @UiThread
    public GoodsManageFragment_ViewBinding(GoodsManageFragment target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", childGridView.class);
        target.expandBtn = Utils.findRequiredViewAsType(source, R.id.expand_btn, "field 'expandBtn'", CheckBox.class);
        target.createHistory = Utils.findRequiredViewAsType(source, R.id.create_history, "field 'createHistory'", RelativeLayout.class);
        target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbind works once: target is set to null first, so a second call throws
        // IllegalStateException, and after that the fragment's view fields are null.
        GoodsManageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.title = null;
        target.expandBtn = null;
        target.createHistory = null;
        target.goodsList = null;
        target.swipeRefresh = null;
    }
}
