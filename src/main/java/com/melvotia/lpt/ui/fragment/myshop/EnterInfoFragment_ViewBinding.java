/*
 * Connects EnterInfoFragment's view fields to the views of its inflated layout and later releases
 * them. The constructor looks up each id under the source view and assigns the typed result to the
 * matching field of the target. unbind reverses this by nulling the same fields. The fragment's
 * fields are only usable between these two calls, and each binding can be unbound once.
 */
package com.melvotia.lpt.ui.fragment.myshop;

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
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class EnterInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set by the constructor and cleared by unbind, and it doubles
   * as the record that the bindings are still live.
   */
  private EnterInfoFragment target;

  /**
   * Must run on the UI thread, as the annotation marks; source is the root view under which every
   * id is searched.
   */
  @UiThread
  public EnterInfoFragment_ViewBinding(EnterInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing from the layout or the view is not of the
    // given class, and the quoted text names the field in that error. Dropping any of these ids
    // from the layout therefore breaks binding for the whole fragment.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.zero = Utils.findRequiredViewAsType(source, R.id.zero, "field 'zero'", RadioButton.class);
    target.wholesalers = Utils.findRequiredViewAsType(source, R.id.wholesalers, "field 'wholesalers'", RadioButton.class);
    target.province = Utils.findRequiredViewAsType(source, R.id.province, "field 'province'", TextView.class);
    target.provinceCheckBox = Utils.findRequiredViewAsType(source, R.id.province_checkBox, "field 'provinceCheckBox'", CheckBox.class);
    target.provinceLayout = Utils.findRequiredViewAsType(source, R.id.province_layout, "field 'provinceLayout'", RelativeLayout.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.cityCheckBox = Utils.findRequiredViewAsType(source, R.id.city_checkBox, "field 'cityCheckBox'", CheckBox.class);
    target.cityLayout = Utils.findRequiredViewAsType(source, R.id.city_layout, "field 'cityLayout'", RelativeLayout.class);
    target.regin = Utils.findRequiredViewAsType(source, R.id.regin, "field 'regin'", TextView.class);
    target.reginCheckBox = Utils.findRequiredViewAsType(source, R.id.regin_checkBox, "field 'reginCheckBox'", CheckBox.class);
    target.areaLayout = Utils.findRequiredViewAsType(source, R.id.area_layout, "field 'areaLayout'", RelativeLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.coordinate = Utils.findRequiredViewAsType(source, R.id.coordinate, "field 'coordinate'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", EditText.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.legalAddress = Utils.findRequiredViewAsType(source, R.id.legal_address, "field 'legalAddress'", EditText.class);
    target.legalName = Utils.findRequiredViewAsType(source, R.id.legal_name, "field 'legalName'", EditText.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'idCard'", EditText.class);
    // These five ImageView bindings are the views fillOrgInfo loads pictures into and
    // disableEditing switches off.
    target.codeImage = Utils.findRequiredViewAsType(source, R.id.code_image, "field 'codeImage'", ImageView.class);
    target.legalImage = Utils.findRequiredViewAsType(source, R.id.legal_image, "field 'legalImage'", ImageView.class);
    target.idCardUpImage = Utils.findRequiredViewAsType(source, R.id.id_card_up_image, "field 'idCardUpImage'", ImageView.class);
    target.idCardDownImage = Utils.findRequiredViewAsType(source, R.id.id_card_down_image, "field 'idCardDownImage'", ImageView.class);
    target.tobaccoCard = Utils.findRequiredViewAsType(source, R.id.tobacco_card, "field 'tobaccoCard'", ImageView.class);
    target.payNum = Utils.findRequiredViewAsType(source, R.id.pay_num, "field 'payNum'", EditText.class);
    target.weixinNum = Utils.findRequiredViewAsType(source, R.id.weixin_num, "field 'weixinNum'", EditText.class);
    target.unionpayNum = Utils.findRequiredViewAsType(source, R.id.unionpay_num, "field 'unionpayNum'", EditText.class);
    // The next button is bound last; EnterInfoFragment only ever disables it.
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterInfoFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the check above.
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree. After this,
    // calling a method on any of these fields throws NullPointerException.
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
  }
}
