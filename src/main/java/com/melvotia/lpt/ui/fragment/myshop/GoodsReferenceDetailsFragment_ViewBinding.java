/*
 * Binds the annotated fields of GoodsReferenceDetailsFragment to views in its inflated layout and
 * later clears them. The constructor resolves each id in the source hierarchy with a type check,
 * failing with the quoted field name if a view is missing or of the wrong class. No listeners are
 * set here, so unbind only nulls fields. unbind works once: it clears the stored target first and
 * throws on any later call.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;
import com.melvotia.lpt.ui.view.InputEditText;

public class GoodsReferenceDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what marks the binding as cleared.
   */
  private GoodsReferenceDetailsFragment target;

  @UiThread
  public GoodsReferenceDetailsFragment_ViewBinding(GoodsReferenceDetailsFragment target,
      View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", EditText.class);
    target.goodsClassify = Utils.findRequiredViewAsType(source, R.id.goods_classify, "field 'goodsClassify'", TextView.class);
    // Both price fields are bound as the custom InputEditText, so the layout must use that class
    // for these ids or the type check fails.
    target.goodsOldMoney = Utils.findRequiredViewAsType(source, R.id.goods_old_money, "field 'goodsOldMoney'", InputEditText.class);
    target.goodsMoney = Utils.findRequiredViewAsType(source, R.id.goods_money, "field 'goodsMoney'", InputEditText.class);
    target.goodsFactory = Utils.findRequiredViewAsType(source, R.id.goods_factory, "field 'goodsFactory'", EditText.class);
    target.goodsSpecification = Utils.findRequiredViewAsType(source, R.id.goods_specification, "field 'goodsSpecification'", EditText.class);
    target.goodsCommodity = Utils.findRequiredViewAsType(source, R.id.goods_commodity, "field 'goodsCommodity'", EditText.class);
    target.goodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goodsNum'", EditText.class);
    target.zero = Utils.findRequiredViewAsType(source, R.id.zero, "field 'zero'", RadioButton.class);
    target.wholesalers = Utils.findRequiredViewAsType(source, R.id.wholesalers, "field 'wholesalers'", RadioButton.class);
    // The group is bound in addition to its two buttons, so the fragment can reach either the
    // buttons or the group directly.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.goodsQeCode = Utils.findRequiredViewAsType(source, R.id.goods_qe_code, "field 'goodsQeCode'", EditText.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsReferenceDetailsFragment target = this.target;
    // A second unbind throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the fragment's references to the view hierarchy it was bound
    // to.
    target.toolbarTitle = null;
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
    target.radioGroup = null;
    target.goodsQeCode = null;
    target.recycleView = null;
  }
}
