/*
 * Binds the goods-edit fragment's views, twenty of them, to its fields and sets up three click
 * sources. The edit label and the classify label call the fragment's onViewClicked(View), and the
 * q_r_code image calls its no-argument onClick(). The constructor requires every view to exist in
 * the given root with the expected type. unbind nulls all the fields and removes the three
 * listeners. A second unbind call throws IllegalStateException.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;
import com.melvotia.lpt.ui.view.InputEditText;

public class MyShopGoodsEditFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind and checked there, so the binding can be undone only once.
   */
  private MyShopGoodsEditFragment target;

  /**
   * The clickable views are held separately from the fragment's fields so their listeners can be
   * removed in unbind.
   */
  private View viewEdit;

  private View viewGoodsClassify;

  private View viewQRCode;

  /**
   * Each field is looked up by id under source and checked against its declared type; a missing or
   * mismatched view throws during binding.
   */
  @UiThread
  public MyShopGoodsEditFragment_ViewBinding(final MyShopGoodsEditFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The edit view is fetched once and used both as the edit field and as a click source passing
    // itself to onViewClicked.
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onViewClicked'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", TextView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.goods_classify, "field 'goodsClassify' and method 'onViewClicked'");
    target.goodsClassify = Utils.castView(view, R.id.goods_classify, "field 'goodsClassify'", TextView.class);
    viewGoodsClassify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both price fields are bound as the app's InputEditText rather than a plain EditText, so the
    // layout must use that class for these ids.
    target.goodsOldMoney = Utils.findRequiredViewAsType(source, R.id.goods_old_money, "field 'goodsOldMoney'", InputEditText.class);
    target.goodsMoney = Utils.findRequiredViewAsType(source, R.id.goods_money, "field 'goodsMoney'", InputEditText.class);
    target.goodsFactory = Utils.findRequiredViewAsType(source, R.id.goods_factory, "field 'goodsFactory'", EditText.class);
    target.goodsSpecification = Utils.findRequiredViewAsType(source, R.id.goods_specification, "field 'goodsSpecification'", EditText.class);
    target.goodsCommodity = Utils.findRequiredViewAsType(source, R.id.goods_commodity, "field 'goodsCommodity'", EditText.class);
    target.goodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goodsNum'", EditText.class);
    // zero and wholesalers are bound as RadioButtons next to the radioGroup field, but nothing
    // here links them to each other.
    target.zero = Utils.findRequiredViewAsType(source, R.id.zero, "field 'zero'", RadioButton.class);
    target.wholesalers = Utils.findRequiredViewAsType(source, R.id.wholesalers, "field 'wholesalers'", RadioButton.class);
    target.goodsQeCode = Utils.findRequiredViewAsType(source, R.id.goods_qe_code, "field 'goodsQeCode'", EditText.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.oldlinear = Utils.findRequiredViewAsType(source, R.id.oldlinear, "field 'oldlinear'", LinearLayout.class);
    target.numlinear = Utils.findRequiredViewAsType(source, R.id.numlinear, "field 'numlinear'", LinearLayout.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'mEditCode'", EditText.class);
    // Unlike the other two clicks, this one calls onClick() with no argument. The tapped view is
    // not passed on.
    view = Utils.findRequiredView(source, R.id.q_r_code, "field 'qRCode' and method 'onClick'");
    target.qRCode = Utils.castView(view, R.id.q_r_code, "field 'qRCode'", ImageView.class);
    viewQRCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShopGoodsEditFragment target = this.target;
    // Reached only on a repeated unbind, after target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.edit = null;
    target.toolbar = null;
    target.goodsName = null;
    target.goodsClassify = null;
    target.goodsOldMoney = null;
    target.goodsMoney = null;
    target.goodsFactory = null;
    target.goodsSpecification = null;
    target.goodsCommodity = null;
    target.goodsNum = null;
    target.zero = null;
    target.wholesalers = null;
    target.goodsQeCode = null;
    target.recycleView = null;
    target.radioGroup = null;
    target.oldlinear = null;
    target.numlinear = null;
    target.mEditCode = null;
    target.qRCode = null;

    // Removing the listeners stops the views from calling into the fragment after unbind.
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewGoodsClassify.setOnClickListener(null);
    viewGoodsClassify = null;
    viewQRCode.setOnClickListener(null);
    viewQRCode = null;
  }
}
