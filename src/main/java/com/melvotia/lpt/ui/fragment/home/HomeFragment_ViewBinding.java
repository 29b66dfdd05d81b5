/*
 * Connects HomeFragment to its inflated layout by looking up the carousel, the classification,
 * shop, goods and nearby lists, the refresh layout, the scan row and the scroll container. Each
 * view is assigned to the matching fragment field. Clicks on the scan icon and the search view are
 * passed to HomeFragment.onClick. unbind nulls every field and removes both listeners, and it may
 * run only once.
 */
package com.melvotia.lpt.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.melvotia.lpt.R;
import com.melvotia.lpt.ui.view.ScrollViewChossesStareBar;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * unbind nulls this, so a second unbind throws.
   */
  private HomeFragment target;

  /**
   * Kept so unbind can remove the click listeners from these two views.
   */
  private View qRCodeView;
  private View searchView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the id is missing or the view has a
    // different type.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.classifyRecyclerView = Utils.findRequiredViewAsType(source, R.id.classify_recycler_view, "field 'classifyRecyclerView'", RecyclerView.class);
    target.shopRecyclerView = Utils.findRequiredViewAsType(source, R.id.shop_recycler_view, "field 'shopRecyclerView'", RecyclerView.class);
    target.goodsRecyclerView = Utils.findRequiredViewAsType(source, R.id.goods_recycler_view, "field 'goodsRecyclerView'", RecyclerView.class);
    View view;
    // The scan icon is looked up once as a plain view so it can be cast into the qRCode field,
    // receive the click listener and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.q_r_code, "field 'qRCode' and method 'onClick'");
    target.qRCode = Utils.castView(view, R.id.q_r_code, "field 'qRCode'", ImageView.class);
    qRCodeView = view;
    // The debouncing listener ignores rapid repeat clicks before passing the clicked view on to
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.qRCodeSearchLayout = Utils.findRequiredViewAsType(source, R.id.q_r_code_search_layout, "field 'qRCodeSearchLayout'", LinearLayout.class);
    // The scrollView id must be a ScrollViewChossesStareBar in the layout, or this lookup fails.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollViewChossesStareBar.class);
    // The nearRecycleView field takes its view from the recommend_near id.
    target.nearRecycleView = Utils.findRequiredViewAsType(source,R.id.recommend_near,"field 'nearRecycleView'",
            RecyclerView.class);


  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Once target is null, any further call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.classifyRecyclerView = null;
    target.shopRecyclerView = null;
    target.goodsRecyclerView = null;
    target.qRCode = null;
    target.search = null;
    target.swipeRefresh = null;
    target.qRCodeSearchLayout = null;
    target.scrollView = null;
    target.nearRecycleView = null;

    // Listeners are removed through the kept views, since the fragment fields for them are already
    // null.
    qRCodeView.setOnClickListener(null);
    qRCodeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
