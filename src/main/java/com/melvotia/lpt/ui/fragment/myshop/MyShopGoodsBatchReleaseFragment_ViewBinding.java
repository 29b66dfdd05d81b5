/*
 * Binds the batch-release fragment's views to its fields and routes six clickable views to its
 * single onViewClicked handler, which tells them apart by view id. The constructor looks up each
 * view in the given root and fails if a required one is missing. unbind then reverses all of it:
 * it nulls the fragment's view fields and removes the click listeners it set. The fragment creates
 * this binding in onCreateView and calls unbind in onDestroyView, in that order. A second unbind
 * throws because target is cleared on the first.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class MyShopGoodsBatchReleaseFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; it doubles as the already-unbound marker.
   */
  private MyShopGoodsBatchReleaseFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners, including ones such as help
   * that have no field on the fragment.
   */
  private View viewHelp;

  private View viewTvLeibie;

  private View viewBtnSearch;

  private View viewTvZimu;

  private View viewTvSend;

  private View viewTvOneKey;

  /**
   * Each findRequiredView… call throws if the id is missing from source or the view has the wrong
   * type, so a layout change shows up here as soon as the fragment binds.
   */
  @UiThread
  public MyShopGoodsBatchReleaseFragment_ViewBinding(final MyShopGoodsBatchReleaseFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.m_spinner, "field 'mSpinner'", Spinner.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.lineZimu = Utils.findRequiredView(source, R.id.line_zimu, "field 'lineZimu'");
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods_result, "field 'rvGoods'", RecyclerView.class);
    // tv_send is both a field and a click source. The view is looked up once, cast for the field
    // and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    viewTvSend = view;
    // A debouncing listener, so quick repeat taps don't start several submits or requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_leibie, "field 'tvLeibie' and method 'onViewClicked'");
    target.tvLeibie = Utils.castView(view, R.id.tv_leibie, "field 'tvLeibie'", TextView.class);
    viewTvLeibie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_search, help, tv_zimu and tv_one_key are only click sources and set no field on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    viewBtnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "method 'onViewClicked'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zimu, "method 'onViewClicked'");
    viewTvZimu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one_key, "method 'onViewClicked'");
    viewTvOneKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShopGoodsBatchReleaseFragment target = this.target;
    // Calling unbind twice fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etSearch = null;
    target.mSpinner = null;
    target.llSearch = null;
    target.lineZimu = null;
    target.rvGoods = null;
    target.tvSend = null;
    target.refreshLayout = null;
    target.tvLeibie = null;

    // Listeners are removed as well, so views that outlive the binding no longer call back into
    // the fragment.
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewTvLeibie.setOnClickListener(null);
    viewTvLeibie = null;
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewTvZimu.setOnClickListener(null);
    viewTvZimu = null;
    viewTvOneKey.setOnClickListener(null);
    viewTvOneKey = null;
  }
}
