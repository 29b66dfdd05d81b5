/*
 * Connects a GoodsDetailsFragment to its layout. The constructor finds each required view in
 * source by id, casts it to the field's type and assigns it to the fragment. For six of the views
 * it also installs a click listener that passes the clicked view to the fragment's single
 * onViewClicked(View), which can tell them apart by that view. These six views are also kept in
 * fields of this class so that unbind can detach their listeners after clearing the fragment's
 * fields; unbind may run only once.
 */
package com.melvotia.lpt.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.melvotia.lpt.R;

public class GoodsDetailsFragment_ViewBinding implements Unbinder {
  private GoodsDetailsFragment target;

  /**
   * References to the six clickable views, held here because unbind nulls the fragment's own
   * fields before it removes the listeners.
   */
  private View rlBackView;

  private View selectView;

  private View collectionView;

  private View shopView;

  private View addShopCarView;

  private View payNowView;

  @UiThread
  public GoodsDetailsFragment_ViewBinding(final GoodsDetailsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and castView then checks that the
    // view is a RelativeLayout. So a layout change that renames or retypes the view fails at bind
    // time rather than at first use.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click's
    // reset has run on the main thread. So rapid double taps on any of these views reach
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.goodName = Utils.findRequiredViewAsType(source, R.id.good_name, "field 'goodName'", TextView.class);
    target.goodMoney = Utils.findRequiredViewAsType(source, R.id.good_money, "field 'goodMoney'", TextView.class);
    target.sale = Utils.findRequiredViewAsType(source, R.id.sale, "field 'sale'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.barCode = Utils.findRequiredViewAsType(source, R.id.bar_code, "field 'barCode'", ImageView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", LinearLayout.class);
    // Bound as a plain View with no cast, so a view of any type with this id is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    // Same pattern as rl_back: find the view, cast it, remember it, then forward clicks with the
    // view itself so the fragment can switch on its id.
    view = Utils.findRequiredView(source, R.id.select, "field 'select' and method 'onViewClicked'");
    target.select = Utils.castView(view, R.id.select, "field 'select'", TextView.class);
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopList = Utils.findRequiredViewAsType(source, R.id.shop_list, "field 'shopList'", RecyclerView.class);
    target.shopLayout = Utils.findRequiredViewAsType(source, R.id.shop_layout, "field 'shopLayout'", LinearLayout.class);
    target.detailsRecycler = Utils.findRequiredViewAsType(source, R.id.details_recycler, "field 'detailsRecycler'", RecyclerView.class);
    target.goodsPhoto = Utils.findRequiredViewAsType(source, R.id.goods_photo, "field 'goodsPhoto'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.collection, "field 'collection' and method 'onViewClicked'");
    target.collection = Utils.castView(view, R.id.collection, "field 'collection'", TextView.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop, "field 'shop' and method 'onViewClicked'");
    target.shop = Utils.castView(view, R.id.shop, "field 'shop'", TextView.class);
    shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_shop_car, "field 'addShopCar' and method 'onViewClicked'");
    target.addShopCar = Utils.castView(view, R.id.add_shop_car, "field 'addShopCar'", TextView.class);
    addShopCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_now, "field 'payNow' and method 'onViewClicked'");
    target.payNow = Utils.castView(view, R.id.pay_now, "field 'payNow'", TextView.class);
    payNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shList = Utils.findRequiredViewAsType(source, R.id.sh_list, "field 'shList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailsFragment target = this.target;
    // Guards against a second unbind, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.banner = null;
    target.goodName = null;
    target.goodMoney = null;
    target.sale = null;
    target.distance = null;
    target.barCode = null;
    target.address = null;
    target.view = null;
    target.select = null;
    target.shopList = null;
    target.shopLayout = null;
    target.detailsRecycler = null;
    target.goodsPhoto = null;
    target.collection = null;
    target.shop = null;
    target.addShopCar = null;
    target.payNow = null;
    target.shList = null;

    // Removing the listeners stops the views from referring back to the fragment through the
    // anonymous listeners; the references held here are then dropped.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    shopView.setOnClickListener(null);
    shopView = null;
    addShopCarView.setOnClickListener(null);
    addShopCarView = null;
    payNowView.setOnClickListener(null);
    payNowView = null;
  }
}
