/*
 * Binds an EditAddressFragment's view fields to the views found under a given root view and sends
 * clicks on two of those views to the fragment's onViewClicked. The constructor looks up each view
 * by resource ID through ButterKnife's Utils, which throws if a view is missing or has the wrong
 * type. It also keeps the two clickable views so that unbind can detach their listeners. unbind
 * nulls every field it set, and it can run only once per binding object.
 */
package com.melvotia.lpt.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class EditAddressFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. Null after unbind, which is how a second unbind call is
   * detected.
   */
  private EditAddressFragment target;

  /**
   * Kept only so that unbind can remove the click listener after target.edit has been nulled.
   */
  private View editView;

  private View linearLayoutView;

  @UiThread
  public EditAddressFragment_ViewBinding(final EditAddressFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The view is fetched as a plain View and then cast, so the same instance both fills the field
    // and receives the listener. The quoted description appears in the exception if the lookup
    // fails.
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onViewClicked'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", TextView.class);
    editView = view;
    // Both listeners pass the clicked view to the same onViewClicked, so the fragment has to tell
    // the edit view and the linear layout apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    // The resource ID is spelled linearLyout while the field is linearLayout. The two names must
    // stay as they are, because the ID has to match the layout.
    view = Utils.findRequiredView(source, R.id.linearLyout, "field 'linearLayout' and method 'onViewClicked'");
    target.linearLayout = Utils.castView(view, R.id.linearLyout, "field 'linearLayout'", LinearLayout.class);
    linearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.province = Utils.findRequiredViewAsType(source, R.id.province, "field 'province'", TextView.class);
    target.provinceCheckBox = Utils.findRequiredViewAsType(source, R.id.province_checkBox, "field 'provinceCheckBox'", CheckBox.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.cityCheckBox = Utils.findRequiredViewAsType(source, R.id.city_checkBox, "field 'cityCheckBox'", CheckBox.class);
    target.regin = Utils.findRequiredViewAsType(source, R.id.regin, "field 'regin'", TextView.class);
    target.reginCheckBox = Utils.findRequiredViewAsType(source, R.id.regin_checkBox, "field 'reginCheckBox'", CheckBox.class);
    target.coordinate = Utils.findRequiredViewAsType(source, R.id.coordinate, "field 'coordinate'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.addressHao = Utils.findRequiredViewAsType(source, R.id.address_hao, "field 'addressHao'", EditText.class);
    target.provinceLayout = Utils.findRequiredViewAsType(source, R.id.province_layout, "field 'provinceLayout'", RelativeLayout.class);
    target.cityLayout = Utils.findRequiredViewAsType(source, R.id.city_layout, "field 'cityLayout'", RelativeLayout.class);
    target.areaLayout = Utils.findRequiredViewAsType(source, R.id.area_layout, "field 'areaLayout'", RelativeLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before the clearing starts, so a
    // repeated call reaches the null check and throws IllegalStateException.
    EditAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.edit = null;
    target.toolbar = null;
    target.name = null;
    target.linearLayout = null;
    target.phone = null;
    target.province = null;
    target.provinceCheckBox = null;
    target.city = null;
    target.cityCheckBox = null;
    target.regin = null;
    target.reginCheckBox = null;
    target.coordinate = null;
    target.address = null;
    target.addressHao = null;
    target.provinceLayout = null;
    target.cityLayout = null;
    target.areaLayout = null;
    target.recycleView = null;

    // editView and linearLayoutView were assigned in the constructor, so they are non-null on the
    // first unbind. Removing their listeners drops the anonymous classes that hold the fragment.
    editView.setOnClickListener(null);
    editView = null;
    linearLayoutView.setOnClickListener(null);
    linearLayoutView = null;
  }
}
