/*
 * Binds ShoppingCarFragment's views by id when its layout is created and releases them again. The
 * constructor looks up each required view, casts it into the fragment's field, and wires the three
 * clickable views (q_r_code, edit and buy) to onViewClicked through debouncing listeners. unbind
 * then nulls every field and listener. It may run only once, because a second call throws.
 */
package com.melvotia.lpt.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class ShoppingCarFragment_ViewBinding implements Unbinder {
  private ShoppingCarFragment target;

  /**
   * The clickable views are kept here so unbind can detach their click listeners.
   */
  private View qRCode;

  private View editView;

  private View buyView;

  @UiThread
  public ShoppingCarFragment_ViewBinding(final ShoppingCarFragment target, View source) {
    this.target = target;

    // findRequiredView throws an exception that names the field when the id is missing from the
    // layout.
    View view = Utils.findRequiredView(source, R.id.q_r_code, "field 'qRCode' and method 'onViewClicked'");
    target.qRCode = Utils.castView(view, R.id.q_r_code, "field 'qRCode'", ImageView.class);
    qRCode = view;
    // The debouncing listener ignores further clicks until the current one has been handled, which
    // keeps a quick double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onViewClicked'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", RecyclerView.class);
    target.allSelecter = Utils.findRequiredViewAsType(source, R.id.all_selecter, "field 'allSelecter'", CheckBox.class);
    target.allMoney = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'allMoney'", TextView.class);
    target.freight = Utils.findRequiredViewAsType(source, R.id.freight, "field 'freight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy, "field 'buy' and method 'onViewClicked'");
    target.buy = Utils.castView(view, R.id.buy, "field 'buy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moneyLayout = Utils.findRequiredViewAsType(source, R.id.money_layout, "field 'moneyLayout'", LinearLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qRCode = null;
    target.toolbarTitle = null;
    target.edit = null;
    target.toolbar = null;
    target.goodsList = null;
    target.allSelecter = null;
    target.allMoney = null;
    target.freight = null;
    target.buy = null;
    target.moneyLayout = null;
    target.swipeRefresh = null;

    // The listeners hold a reference to the fragment, so they are removed before the views are
    // released.
    qRCode.setOnClickListener(null);
    qRCode = null;
    editView.setOnClickListener(null);
    editView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
