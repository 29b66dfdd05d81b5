/*
 * Ties HomeActivity's five bottom-bar TextViews to the layout and makes each of them call the same
 * onViewClicked, which tells the tabs apart by view id. The constructor repeats one pattern per
 * tab: find the required view, cast it into the activity field, remember it and attach a
 * debouncing listener. unbind clears the fields and listeners and fails if it is called twice.
 */
package com.melvotia.lpt.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

/**
 * Binds the five tabs of the bottom bar; a click on any of them goes to onViewClicked.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what the "already cleared" check tests.
   */
  private HomeActivity target;

  /**
   * The five view fields keep the tab views themselves, so unbind can still remove their listeners
   * after the activity's fields are nulled.
   */
  private View tabHomeView;

  private View tabNearView;

  private View tabNewsView;

  private View tabCarView;

  private View tabMineView;

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every tab id
    // must exist in the activity's layout.
    view = Utils.findRequiredView(source, R.id.tab_home, "field 'tabHome' and method 'onViewClicked'");
    target.tabHome = Utils.castView(view, R.id.tab_home, "field 'tabHome'", TextView.class);
    tabHomeView = view;
    // The debouncing listener lets a very quick double tap on a tab reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on because onViewClicked picks the tab index from its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_near, "field 'tabNear' and method 'onViewClicked'");
    target.tabNear = Utils.castView(view, R.id.tab_near, "field 'tabNear'", TextView.class);
    tabNearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_news, "field 'tabNews' and method 'onViewClicked'");
    target.tabNews = Utils.castView(view, R.id.tab_news, "field 'tabNews'", TextView.class);
    tabNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_car, "field 'tabCar' and method 'onViewClicked'");
    target.tabCar = Utils.castView(view, R.id.tab_car, "field 'tabCar'", TextView.class);
    tabCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_mine, "field 'tabMine' and method 'onViewClicked'");
    target.tabMine = Utils.castView(view, R.id.tab_mine, "field 'tabMine'", TextView.class);
    tabMineView = view;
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
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabHome = null;
    target.tabNear = null;
    target.tabNews = null;
    target.tabCar = null;
    target.tabMine = null;

    // Listeners are removed before the references are dropped, so a view that is still alive no
    // longer calls into the activity.
    tabHomeView.setOnClickListener(null);
    tabHomeView = null;
    tabNearView.setOnClickListener(null);
    tabNearView = null;
    tabNewsView.setOnClickListener(null);
    tabNewsView = null;
    tabCarView.setOnClickListener(null);
    tabCarView = null;
    tabMineView.setOnClickListener(null);
    tabMineView = null;
  }
}
