/*
 * Connects GoodsListFragment to its inflated layout. The constructor looks up the toolbar views,
 * tab layout, goods list and swipe-refresh container by id, casts each to its field type and
 * assigns it to the fragment, then routes menu icon clicks to onViewClicked. unbind clears those
 * fields and the icon's listener, and it throws if called a second time.
 */
package com.melvotia.lpt.ui.fragment.classifyall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class GoodsListFragment_ViewBinding implements Unbinder {
  private GoodsListFragment target;

  private View viewToolbarMenu;

  /**
   * Each lookup throws, naming the field from its description string, if source lacks the id or
   * the view has the wrong type.
   */
  @UiThread
  public GoodsListFragment_ViewBinding(final GoodsListFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_menu, "field 'toolbarMenu' and method 'onViewClicked'");
    target.toolbarMenu = Utils.castView(view, R.id.toolbar_menu, "field 'toolbarMenu'", ImageView.class);
    // The menu icon view is kept so unbind can detach its listener.
    viewToolbarMenu = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.shopRecyclerView = Utils.findRequiredViewAsType(source, R.id.shop_recycler_view, "field 'shopRecyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListFragment target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no views from the released layout.
    target.toolbarTitle = null;
    target.toolbarMenu = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.shopRecyclerView = null;
    target.swipeRefresh = null;

    viewToolbarMenu.setOnClickListener(null);
    viewToolbarMenu = null;
  }
}
