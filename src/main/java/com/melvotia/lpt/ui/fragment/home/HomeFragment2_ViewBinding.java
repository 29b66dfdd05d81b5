/*
 * Connects HomeFragment2 to its inflated layout. The constructor looks up each view by id, assigns
 * it to the matching fragment field, and routes clicks on the scan icon and the search view to the
 * fragment's onClick. unbind undoes this by nulling the fields and removing both listeners, and it
 * may run only once per binding.
 */
package com.melvotia.lpt.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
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

public class HomeFragment2_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fragment. unbind sets it to null, which is what makes a second
   * unbind throw.
   */
  private HomeFragment2 target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the fragment
   * fields are nulled.
   */
  private View qRCodeView;
  private View searchView;

  @UiThread
  public HomeFragment2_ViewBinding(final HomeFragment2 target, View source) {
    this.target = target;

      // Each required lookup throws, naming the field, when the id is missing from the layout or
      // the view has a different type.
      target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
      target.goodsRecyclerView = Utils.findRequiredViewAsType(source, R.id.goods_recycler_view, "field 'goodsRecyclerView'", RecyclerView.class);

        View view;

      view = Utils.findRequiredView(source, R.id.q_r_code, "field 'qRCode' and method 'onClick'");
      target.qRCode = Utils.castView(view, R.id.q_r_code, "field 'qRCode'", ImageView.class);
    qRCodeView = view;
    // The debouncing listener drops rapid repeat clicks before passing the view to target.onClick,
    // which tells the two views apart by id.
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
      target.tvDpCnt = Utils.findRequiredViewAsType(source, R.id.tv_dp_cnt, "field 'tvDpCnt'", TextView.class);
      target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment2 target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.banner = null;
      target.goodsRecyclerView = null;
    target.qRCode = null;
    target.search = null;
    target.swipeRefresh = null;
    target.qRCodeSearchLayout = null;
      target.tvDpCnt =null;
      target.tabLayout =null;
      // Listeners are removed through the kept views, because the fragment fields that pointed to
      // them were nulled above.
      qRCodeView.setOnClickListener(null);
    qRCodeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
