/*
 * Binds a ShopAllGoodsClassifyFragment to its layout by finding the toolbar title, menu icon,
 * toolbar and recycler view in source by id and assigning them to the fragment's fields. Clicks on
 * the menu icon call the fragment's no-argument onViewClicked. unbind clears those fields and the
 * menu listener, and may run only once.
 */
package com.melvotia.lpt.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class ShopAllGoodsClassifyFragment_ViewBinding implements Unbinder {
  private ShopAllGoodsClassifyFragment target;

  /**
   * Kept so that unbind can remove the listener after the fragment's toolbarMenu field has been
   * nulled.
   */
  private View toolbarMenuView;

  @UiThread
  public ShopAllGoodsClassifyFragment_ViewBinding(final ShopAllGoodsClassifyFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_menu, "field 'toolbarMenu' and method 'onViewClicked'");
    target.toolbarMenu = Utils.castView(view, R.id.toolbar_menu, "field 'toolbarMenu'", ImageView.class);
    toolbarMenuView = view;
    // The debouncing listener drops a repeat tap that lands before the previous click's reset
    // runs, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopAllGoodsClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarMenu = null;
    target.toolbar = null;
    target.recyclerView = null;

    toolbarMenuView.setOnClickListener(null);
    toolbarMenuView = null;
  }
}
