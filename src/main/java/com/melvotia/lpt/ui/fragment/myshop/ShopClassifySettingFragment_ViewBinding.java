/*
 * Wires the views of a classify-setting layout into fields of ShopClassifySettingFragment and
 * later lets them go. The constructor looks up fifteen views by id in the inflated source view and
 * assigns each one to the matching field of the target. unbind clears those same fields and drops
 * the target. It must run once, after the constructor, when the view is torn down.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class ShopClassifySettingFragment_ViewBinding implements Unbinder {
    /**
     * This is held only between construction and unbind. Once it is null, the bindings count as
     * released.
     */
    private ShopClassifySettingFragment target;

    @UiThread
    public ShopClassifySettingFragment_ViewBinding(ShopClassifySettingFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has a different
        // type, and the quoted string names the field in that error. Four rows of text, check box
        // and container follow, then the list.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.one = Utils.findRequiredViewAsType(source, R.id.one, "field 'one'", TextView.class);
        target.oneCheckBox = Utils.findRequiredViewAsType(source, R.id.one_checkBox, "field 'oneCheckBox'", CheckBox.class);
        target.oneLevel = Utils.findRequiredViewAsType(source, R.id.one_level, "field 'oneLevel'", RelativeLayout.class);
        target.two = Utils.findRequiredViewAsType(source, R.id.two, "field 'two'", TextView.class);
        target.twoCheckBox = Utils.findRequiredViewAsType(source, R.id.two_checkBox, "field 'twoCheckBox'", CheckBox.class);
        target.twoLevel = Utils.findRequiredViewAsType(source, R.id.two_level, "field 'twoLevel'", RelativeLayout.class);
        target.three = Utils.findRequiredViewAsType(source, R.id.three, "field 'three'", TextView.class);
        target.threeCheckBox = Utils.findRequiredViewAsType(source, R.id.three_checkBox, "field 'threeCheckBox'", CheckBox.class);
        target.threeLevel = Utils.findRequiredViewAsType(source, R.id.three_level, "field 'threeLevel'", RelativeLayout.class);
        target.four = Utils.findRequiredViewAsType(source, R.id.four, "field 'four'", TextView.class);
        target.fourCheckBox = Utils.findRequiredViewAsType(source, R.id.four_checkBox, "field 'fourCheckBox'", CheckBox.class);
        target.fourLevel = Utils.findRequiredViewAsType(source, R.id.four_level, "field 'fourLevel'", RelativeLayout.class);
        target.levelList = Utils.findRequiredViewAsType(source, R.id.level_list, "field 'levelList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopClassifySettingFragment target = this.target;
        // A second unbind fails here instead of clearing the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so this binding stops referencing the fragment
        // even though it still uses the local copy below.
        this.target = null;

        // Nulling each field removes the fragment's references into the old view hierarchy, while
        // the fragment instance itself can outlive it.
        target.toolbarTitle = null;
        target.toolbar = null;
        target.one = null;
        target.oneCheckBox = null;
        target.oneLevel = null;
        target.two = null;
        target.twoCheckBox = null;
        target.twoLevel = null;
        target.three = null;
        target.threeCheckBox = null;
        target.threeLevel = null;
        target.four = null;
        target.fourCheckBox = null;
        target.fourLevel = null;
        target.levelList = null;
    }
}
