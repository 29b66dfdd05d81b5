/*
 * Connects AllClassifyFragment to its inflated layout. The constructor finds each required view by
 * id, casts it, stores it in the fragment's matching field, and routes clicks on the toolbar menu
 * icon to onViewClicked. unbind reverses this by clearing the fragment's view fields and the
 * icon's click listener, and it may run only once.
 */
package com.melvotia.lpt.ui.fragment.classifyall;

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

public class AllClassifyFragment_ViewBinding implements Unbinder {
  private AllClassifyFragment target;

  private View viewToolbarMenu;

  /**
   * Each lookup throws, naming the field from its description string, if source lacks the id or
   * the view has the wrong type.
   */
  @UiThread
  public AllClassifyFragment_ViewBinding(final AllClassifyFragment target, View source) {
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
    target.leftClassifyRecyclerView = Utils.findRequiredViewAsType(source, R.id.left_classify_recycler_view, "field 'leftClassifyRecyclerView'", RecyclerView.class);
    target.rightClassifyRecyclerView = Utils.findRequiredViewAsType(source, R.id.right_classify_recycler_view, "field 'rightClassifyRecyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllClassifyFragment target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no views from the released layout.
    target.toolbarTitle = null;
    target.toolbarMenu = null;
    target.toolbar = null;
    target.leftClassifyRecyclerView = null;
    target.rightClassifyRecyclerView = null;
    target.title = null;

    viewToolbarMenu.setOnClickListener(null);
    viewToolbarMenu = null;
  }
}
