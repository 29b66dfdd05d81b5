/*
 * Connects CommentFragment's annotated fields and click handler to the inflated layout. The
 * constructor finds each view by id, casts it to the field's type and assigns it. For the ten
 * clickable views it also installs a listener that forwards to target.onViewClicked, and it keeps
 * those views in this object's own fields so unbind can detach their listeners later. unbind
 * clears every assigned field on the fragment, removes the listeners and drops the target, and it
 * can succeed only once per instance.
 */
package com.melvotia.lpt.ui.fragment.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;
import com.melvotia.lpt.ui.view.MyRatingBar;

public class CommentFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private CommentFragment target;

  /**
   * Kept only so unbind can remove the listener from this view; the same holds for the other View
   * fields below.
   */
  private View goodMannerView;

  private View centreMannerView;

  private View differenceMannerView;

  private View goodSendView;

  private View centreSendView;

  private View differenceSendView;

  private View goodQualityView;

  private View centreQualityView;

  private View differenceQualityView;

  private View nextView;

  /**
   * Must run on the UI thread. source is the root view that contains every id looked up below.
   */
  @UiThread
  public CommentFragment_ViewBinding(final CommentFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The
    // description string names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", MyRatingBar.class);
    // For clickable views, the view is found first and cast separately, so the same uncast
    // reference can take the listener and be stored for unbind.
    view = Utils.findRequiredView(source, R.id.good_manner, "field 'goodManner' and method 'onViewClicked'");
    target.goodManner = Utils.castView(view, R.id.good_manner, "field 'goodManner'", TextView.class);
    goodMannerView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on a button
    // such as next reaches onViewClicked once rather than submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.centre_manner, "field 'centreManner' and method 'onViewClicked'");
    target.centreManner = Utils.castView(view, R.id.centre_manner, "field 'centreManner'", TextView.class);
    centreMannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.difference_manner, "field 'differenceManner' and method 'onViewClicked'");
    target.differenceManner = Utils.castView(view, R.id.difference_manner, "field 'differenceManner'", TextView.class);
    differenceMannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.good_send, "field 'goodSend' and method 'onViewClicked'");
    target.goodSend = Utils.castView(view, R.id.good_send, "field 'goodSend'", TextView.class);
    goodSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.centre_send, "field 'centreSend' and method 'onViewClicked'");
    target.centreSend = Utils.castView(view, R.id.centre_send, "field 'centreSend'", TextView.class);
    centreSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.difference_send, "field 'differenceSend' and method 'onViewClicked'");
    target.differenceSend = Utils.castView(view, R.id.difference_send, "field 'differenceSend'", TextView.class);
    differenceSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.good_quality, "field 'goodQuality' and method 'onViewClicked'");
    target.goodQuality = Utils.castView(view, R.id.good_quality, "field 'goodQuality'", TextView.class);
    goodQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.centre_quality, "field 'centreQuality' and method 'onViewClicked'");
    target.centreQuality = Utils.castView(view, R.id.centre_quality, "field 'centreQuality'", TextView.class);
    centreQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.difference_quality, "field 'differenceQuality' and method 'onViewClicked'");
    target.differenceQuality = Utils.castView(view, R.id.difference_quality, "field 'differenceQuality'", TextView.class);
    differenceQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // content has no click handler, so it only gets the typed lookup and is not stored for unbind.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like content and the toolbar views, orderNum only gets its field set and no listener.
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target and then clearing it before any other work makes a second call fail at the
    // check instead of touching views that were already released.
    CommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the old view hierarchy, so fragment
    // code that reads them after this point sees null.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.ratingBar = null;
    target.goodManner = null;
    target.centreManner = null;
    target.differenceManner = null;
    target.goodSend = null;
    target.centreSend = null;
    target.differenceSend = null;
    target.goodQuality = null;
    target.centreQuality = null;
    target.differenceQuality = null;
    target.content = null;
    target.next = null;
    target.orderNum = null;

    // Listeners are removed too, because each one captures target and would otherwise keep the
    // fragment reachable from the views.
    goodMannerView.setOnClickListener(null);
    goodMannerView = null;
    centreMannerView.setOnClickListener(null);
    centreMannerView = null;
    differenceMannerView.setOnClickListener(null);
    differenceMannerView = null;
    goodSendView.setOnClickListener(null);
    goodSendView = null;
    centreSendView.setOnClickListener(null);
    centreSendView = null;
    differenceSendView.setOnClickListener(null);
    differenceSendView = null;
    goodQualityView.setOnClickListener(null);
    goodQualityView = null;
    centreQualityView.setOnClickListener(null);
    centreQualityView = null;
    differenceQualityView.setOnClickListener(null);
    differenceQualityView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
