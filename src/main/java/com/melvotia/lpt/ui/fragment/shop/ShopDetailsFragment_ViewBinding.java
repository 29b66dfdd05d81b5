/*
 * Binds the views of a shop details layout to fields of a ShopDetailsFragment and sends clicks on
 * eight of those views to the fragment's single onViewClicked handler. The constructor looks up
 * each view by resource id inside the given source view, assigns it to the fragment, and keeps its
 * own reference to every clickable view. unbind reverses this: it clears the fragment's view
 * fields and detaches every click listener, and it may be called only once per binding.
 */
package com.melvotia.lpt.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;
import com.melvotia.lpt.ui.view.CircleImageView;
import com.melvotia.lpt.ui.view.SearchToggleLayout;

public class ShopDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which is how a second unbind call is detected and
   * rejected.
   */
  private ShopDetailsFragment target;

  /**
   * Clickable views are held here, apart from the fragment's fields, so unbind can still reach
   * them to remove their listeners.
   */
  private View toolbarSearchView;

  private View shopCollectView;

  private View shopMapView;

  private View layoutView;

  private View tvClearGwcView;

  private View aniClickView;

  private View tvSettlementView;

  private View llOutView;

  /**
   * Annotated to run on the UI thread. Every lookup is required: if an id is absent from source or
   * the view has the wrong type, the call throws, and the quoted description names the field or
   * method in the error message.
   */
  @UiThread
  public ShopDetailsFragment_ViewBinding(final ShopDetailsFragment target, View source) {
    this.target = target;

    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", SearchToggleLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", TextView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll, "field 'scrollView'", NestedScrollView.class);
    // Reused for each clickable view; each one is found once, cast into its fragment field, stored
    // for unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_search, "field 'toolbarSearch' and method 'onViewClicked'");
    target.toolbarSearch = Utils.castView(view, R.id.toolbar_search, "field 'toolbarSearch'", ImageView.class);
    toolbarSearchView = view;
    // The debouncing listener drops further clicks until its pending re-enable step has run on the
    // main thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view calls the same handler with the clicked view, so onViewClicked must
        // tell them apart by id.
        target.onViewClicked(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.shopLogo = Utils.findRequiredViewAsType(source, R.id.shop_logo, "field 'shopLogo'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.shopPhone = Utils.findRequiredViewAsType(source, R.id.shop_phone, "field 'shopPhone'", TextView.class);
    target.shopDisyance = Utils.findRequiredViewAsType(source, R.id.shop_disyance, "field 'shopDisyance'", TextView.class);
    target.tvShopOpen = Utils.findRequiredViewAsType(source, R.id.tv_shop_open, "field 'tvShopOpen'", TextView.class);
    target.tvShopClose = Utils.findRequiredViewAsType(source, R.id.tv_shop_close, "field 'tvShopClose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shop_collect, "field 'shopCollect' and method 'onViewClicked'");
    target.shopCollect = Utils.castView(view, R.id.shop_collect, "field 'shopCollect'", TextView.class);
    shopCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_map, "field 'shopMap' and method 'onViewClicked'");
    target.shopMap = Utils.castView(view, R.id.shop_map, "field 'shopMap'", CircleImageView.class);
    shopMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recommendRecycleView = Utils.findRequiredViewAsType(source, R.id.recommend_recycle_view, "field 'recommendRecycleView'", RecyclerView.class);
    target.newRecycleView = Utils.findRequiredViewAsType(source, R.id.new_recycle_view, "field 'newRecycleView'", RecyclerView.class);
    // fenleiRecycle is filled from R.id.recommend_near, an id that does not match the field name,
    // so a rename of either must keep this pairing.
    target.fenleiRecycle = Utils.findRequiredViewAsType(source, R.id.recommend_near, "field 'fenleiRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout, "field 'layout' and method 'onViewClicked'");
    target.layout = Utils.castView(view, R.id.layout, "field 'layout'", LinearLayout.class);
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // tvTitle is likewise filled from R.id.tv_fenlei_title rather than an id matching its name.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_fenlei_title, "field 'tvTitle'", TextView.class);
    target.llGwc = Utils.findRequiredViewAsType(source, R.id.ll_gwc, "field 'llGwc'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_gwc, "field 'tvClearGwc' and method 'onViewClicked'");
    target.tvClearGwc = Utils.castView(view, R.id.tv_clear_gwc, "field 'tvClearGwc'", TextView.class);
    tvClearGwcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvGwcInfo = Utils.findRequiredViewAsType(source, R.id.rv_gwc_info, "field 'rvGwcInfo'", RecyclerView.class);
    target.tvShopTime = Utils.findRequiredViewAsType(source, R.id.tv_shop_time, "field 'tvShopTime'", TextView.class);
    // aniView is kept as a plain View with no cast, so any view type at R.id.view is accepted; its
    // click reference is named aniClickView.
    view = Utils.findRequiredView(source, R.id.view, "field 'aniView' and method 'onViewClicked'");
    target.aniView = view;
    aniClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_settlement, "field 'tvSettlement' and method 'onViewClicked'");
    target.tvSettlement = Utils.castView(view, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
    tvSettlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    // This view only takes clicks and fills no fragment field, so llOutView is the sole reference
    // to it and the only way unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ll_out, "method 'onViewClicked'");
    llOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Annotated CallSuper, so an override must call this method. It must follow the constructor
   * exactly once; a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so a repeated
    // call fails at the null check instead of clearing twice.
    ShopDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to every bound view; code in the
    // fragment that reads them after unbind sees null.
    target.searchLayout = null;
    target.searchEdit = null;
    target.searchText = null;
    target.scrollView = null;
    target.toolbarSearch = null;
    target.toolbar = null;
    target.shopLogo = null;
    target.shopName = null;
    target.shopPhone = null;
    target.shopDisyance = null;
    target.tvShopOpen = null;
    target.tvShopClose = null;
    target.shopCollect = null;
    target.shopMap = null;
    target.recommendRecycleView = null;
    target.newRecycleView = null;
    target.fenleiRecycle = null;
    target.layout = null;
    target.swipeRefresh = null;
    target.tvTitle = null;
    target.llGwc = null;
    target.tvClearGwc = null;
    target.rvGwcInfo = null;
    target.tvShopTime = null;
    target.aniView = null;
    target.tvNumber = null;
    target.tvMoney = null;
    target.tvSettlement = null;
    target.rlParent = null;

    // The constructor set all eight clickable references, so none is null on the first unbind;
    // removing each listener stops these views from calling back into the fragment, and nulling
    // the reference releases the view from this binding.
    toolbarSearchView.setOnClickListener(null);
    toolbarSearchView = null;
    shopCollectView.setOnClickListener(null);
    shopCollectView = null;
    shopMapView.setOnClickListener(null);
    shopMapView = null;
    layoutView.setOnClickListener(null);
    layoutView = null;
    tvClearGwcView.setOnClickListener(null);
    tvClearGwcView = null;
    aniClickView.setOnClickListener(null);
    aniClickView = null;
    tvSettlementView.setOnClickListener(null);
    tvSettlementView = null;
    // llOutView has no fragment field to clear above, so this is its only cleanup.
    llOutView.setOnClickListener(null);
    llOutView = null;
  }
}
