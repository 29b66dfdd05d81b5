/*
 * Binds the fragment's seven view fields from the inflated layout and clears them again on unbind.
 */
package com.melvotia.lpt.ui.fragment.myshop;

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

//订单管理
public class OrderManageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind and checked there, which is how a second unbind is detected.
   */
  private OrderManageFragment target;

  @UiThread
  public OrderManageFragment_ViewBinding(OrderManageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in its message.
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
    OrderManageFragment target = this.target;
    // A second unbind throws instead of nulling the fields twice.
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
