/*
 * Connects the shop application fragment's fields to views in its layout, and wires ten clickable
 * views to the fragment's single onViewClicked handler. The constructor does every lookup in one
 * pass on the UI thread. Each clickable view is stored twice: once in the fragment's field and
 * once in a private field here, so unbind can still reach it after the fragment's fields are
 * cleared. unbind must run once, after the constructor. It nulls every fragment field, detaches
 * each click listener and drops the stored views, and a second call throws.
 */
package com.melvotia.lpt.ui.fragment.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

/**
 * Binds the shop application form; the region rows, the coordinate, the five photos and the
 * submit button go to onViewClicked.
 */
public class ShopEnterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null in unbind, and that null is how a repeated unbind is
   * detected.
   */
  private ShopEnterFragment target;

  /**
   * Kept apart from target.provinceLayout so that unbind can remove its listener after the
   * fragment field is nulled; the other private View fields below follow the same rule.
   */
  private View provinceLayoutView;

  private View cityLayoutView;

  private View areaLayoutView;

  private View coordinateView;

  private View codeImageView;

  private View legalImageView;

  private View idCardUpImageView;

  private View idCardDownImageView;

  private View tobaccoCardView;

  private View nextView;

  @UiThread
  public ShopEnterFragment_ViewBinding(final ShopEnterFragment target, View source) {
    this.target = target;

    // Reused for each clickable view. It holds the raw lookup result before the cast, so the same
    // view can be stored both as its widget type and as a plain View.
    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // class, and the message names the field. A mismatched layout therefore fails here at bind
    // time, not later with a null.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.zero = Utils.findRequiredViewAsType(source, R.id.zero, "field 'zero'", RadioButton.class);
    target.wholesalers = Utils.findRequiredViewAsType(source, R.id.wholesalers, "field 'wholesalers'", RadioButton.class);
    target.province = Utils.findRequiredViewAsType(source, R.id.province, "field 'province'", TextView.class);
    target.provinceCheckBox = Utils.findRequiredViewAsType(source, R.id.province_checkBox, "field 'provinceCheckBox'", CheckBox.class);
    // The description names both the field and the click method, so a missing view reports which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.province_layout, "field 'provinceLayout' and method 'onViewClicked'");
    target.provinceLayout = Utils.castView(view, R.id.province_layout, "field 'provinceLayout'", RelativeLayout.class);
    provinceLayoutView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap does not run
    // onViewClicked twice. Every listener passes the tapped view, and the fragment tells the ten
    // sources apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.cityCheckBox = Utils.findRequiredViewAsType(source, R.id.city_checkBox, "field 'cityCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.city_layout, "field 'cityLayout' and method 'onViewClicked'");
    target.cityLayout = Utils.castView(view, R.id.city_layout, "field 'cityLayout'", RelativeLayout.class);
    cityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The area row's text and check box use the ids regin and regin_checkBox, while its clickable
    // row uses area_layout; all three names must match the layout.
    target.regin = Utils.findRequiredViewAsType(source, R.id.regin, "field 'regin'", TextView.class);
    target.reginCheckBox = Utils.findRequiredViewAsType(source, R.id.regin_checkBox, "field 'reginCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.area_layout, "field 'areaLayout' and method 'onViewClicked'");
    target.areaLayout = Utils.castView(view, R.id.area_layout, "field 'areaLayout'", RelativeLayout.class);
    areaLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    // The coordinate is a TextView that both shows the value and is the click target for setting
    // it.
    view = Utils.findRequiredView(source, R.id.coordinate, "field 'coordinate' and method 'onViewClicked'");
    target.coordinate = Utils.castView(view, R.id.coordinate, "field 'coordinate'", TextView.class);
    coordinateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", EditText.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.legalAddress = Utils.findRequiredViewAsType(source, R.id.legal_address, "field 'legalAddress'", EditText.class);
    target.legalName = Utils.findRequiredViewAsType(source, R.id.legal_name, "field 'legalName'", EditText.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'idCard'", EditText.class);
    // This starts the five photo slots (code, legal, both ID card sides, tobacco card). Each is an
    // ImageView with the same shared handler.
    view = Utils.findRequiredView(source, R.id.code_image, "field 'codeImage' and method 'onViewClicked'");
    target.codeImage = Utils.castView(view, R.id.code_image, "field 'codeImage'", ImageView.class);
    codeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.legal_image, "field 'legalImage' and method 'onViewClicked'");
    target.legalImage = Utils.castView(view, R.id.legal_image, "field 'legalImage'", ImageView.class);
    legalImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_card_up_image, "field 'idCardUpImage' and method 'onViewClicked'");
    target.idCardUpImage = Utils.castView(view, R.id.id_card_up_image, "field 'idCardUpImage'", ImageView.class);
    idCardUpImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_card_down_image, "field 'idCardDownImage' and method 'onViewClicked'");
    target.idCardDownImage = Utils.castView(view, R.id.id_card_down_image, "field 'idCardDownImage'", ImageView.class);
    idCardDownImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tobacco_card, "field 'tobaccoCard' and method 'onViewClicked'");
    target.tobaccoCard = Utils.castView(view, R.id.tobacco_card, "field 'tobaccoCard'", ImageView.class);
    tobaccoCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three payment account inputs are plain fields with no listener.
    target.payNum = Utils.findRequiredViewAsType(source, R.id.pay_num, "field 'payNum'", EditText.class);
    target.weixinNum = Utils.findRequiredViewAsType(source, R.id.weixin_num, "field 'weixinNum'", EditText.class);
    target.unionpayNum = Utils.findRequiredViewAsType(source, R.id.unionpay_num, "field 'unionpayNum'", EditText.class);
    // The submit button is the last clickable view, and it also goes to onViewClicked. The
    // fragment separates it from the other nine only by its id.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    nextView = view;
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
    // The target is copied to a local and this.target is nulled before any field is touched. A
    // second call therefore throws at the check instead of working on cleared state.
    ShopEnterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment instance can outlive its view hierarchy without holding
    // it. Any fragment code that reads these fields after unbind gets null.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.zero = null;
    target.wholesalers = null;
    target.province = null;
    target.provinceCheckBox = null;
    target.provinceLayout = null;
    target.city = null;
    target.cityCheckBox = null;
    target.cityLayout = null;
    target.regin = null;
    target.reginCheckBox = null;
    target.areaLayout = null;
    target.address = null;
    target.coordinate = null;
    target.info = null;
    target.num = null;
    target.code = null;
    target.legalAddress = null;
    target.legalName = null;
    target.idCard = null;
    target.codeImage = null;
    target.legalImage = null;
    target.idCardUpImage = null;
    target.idCardDownImage = null;
    target.tobaccoCard = null;
    target.payNum = null;
    target.weixinNum = null;
    target.unionpayNum = null;
    target.next = null;

    // Removing the listeners drops their references to the fragment. Each stored View is non-null
    // here because the constructor assigned all ten.
    provinceLayoutView.setOnClickListener(null);
    provinceLayoutView = null;
    cityLayoutView.setOnClickListener(null);
    cityLayoutView = null;
    areaLayoutView.setOnClickListener(null);
    areaLayoutView = null;
    coordinateView.setOnClickListener(null);
    coordinateView = null;
    codeImageView.setOnClickListener(null);
    codeImageView = null;
    legalImageView.setOnClickListener(null);
    legalImageView = null;
    idCardUpImageView.setOnClickListener(null);
    idCardUpImageView = null;
    idCardDownImageView.setOnClickListener(null);
    idCardDownImageView = null;
    tobaccoCardView.setOnClickListener(null);
    tobaccoCardView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
