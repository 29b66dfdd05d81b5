/*
 * Looks up the views of a GoodsReferenceFragment layout by id, stores them in the fragment's
 * fields, and sends clicks on four of them (edit, search layout, search text, scan icon) to the
 * fragment's single onViewClicked handler. The constructor runs once on the UI thread against the
 * inflated root. unbind reverses it by nulling the fragment's fields and detaching the four
 * listeners. The binding holds the fragment reference until unbind, and unbind can succeed only
 * once.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;
import com.melvotia.lpt.ui.view.SearchToggleLayout;

public class GoodsReferenceFragment_ViewBinding implements Unbinder {
  private GoodsReferenceFragment target;

  /**
   * The clickable views are kept here, apart from the fragment's fields, so that unbind can still
   * reach them to remove their listeners after it has nulled those fields.
   */
  private View editView;

  private View searchLayoutView;

  private View searchTextView;

  private View ivScanView;

  @UiThread
  public GoodsReferenceFragment_ViewBinding(final GoodsReferenceFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Clickable views are fetched untyped first and cast afterwards because the raw View is kept
    // for unbind. findRequiredView throws if the id is absent from the layout, so a layout without
    // it fails at bind time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onViewClicked'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", TextView.class);
    editView = view;
    // All four listeners call the same onViewClicked, so the fragment must tell them apart by view
    // id. After one click, the debouncing base class ignores further clicks on any debounced view
    // until the main thread has run the reset posted by the first click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.search_layout, "field 'searchLayout' and method 'onViewClicked'");
    target.searchLayout = Utils.castView(view, R.id.search_layout, "field 'searchLayout'", SearchToggleLayout.class);
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_text, "field 'searchText' and method 'onViewClicked'");
    target.searchText = Utils.castView(view, R.id.search_text, "field 'searchText'", TextView.class);
    searchTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsReferenceFragment target = this.target;
    // target doubles as the bound flag. Clearing it first makes a second call throw here instead
    // of failing on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.edit = null;
    target.toolbar = null;
    target.searchLayout = null;
    target.searchEdit = null;
    target.searchText = null;
    target.recycleView = null;
    target.swipeRefresh = null;
    target.ivScan = null;

    editView.setOnClickListener(null);
    editView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    searchTextView.setOnClickListener(null);
    searchTextView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
  }
}
