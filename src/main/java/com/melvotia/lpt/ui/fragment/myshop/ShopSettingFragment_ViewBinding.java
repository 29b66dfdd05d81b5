/*
 * Binds the views of the shop-setting layout to ShopSettingFragment and sends clicks on five of
 * them to its onViewClicked. The constructor finds each view by id and casts it to the field type.
 * For the edit, logo, next, close-time and open-time views, it also keeps the view in its own
 * field and installs a debouncing click listener. unbind reverses both steps: it nulls the
 * fragment's bound fields, then detaches each stored listener, and it may be called only once.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;

public class ShopSettingFragment_ViewBinding implements Unbinder {
    private ShopSettingFragment target;

    /**
     * These are kept only so unbind can detach the listeners it installed, since the fragment
     * fields that point to the same views are nulled first.
     */
    private View editClickView;
    private View shopLogoClickView;
    private View nextClickView;
    private View closeTimeClickView;
    private View openTimeClickView;

    @UiThread
    public ShopSettingFragment_ViewBinding(final ShopSettingFragment target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        View view;
        // For clickable views the lookup and the cast are separate steps, so one View object
        // serves both the field and the listener. A missing id or a wrong type throws with the
        // quoted description.
        view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onViewClicked'");
        target.edit = Utils.castView(view, R.id.edit, "field 'edit'", TextView.class);
        editClickView = view;
        // ButterKnife's debouncing listener drops a second click that arrives before the first has
        // been handled. The same pattern repeats for the other four clickable views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", EditText.class);
        target.zero = Utils.findRequiredViewAsType(source, R.id.zero, "field 'zero'", RadioButton.class);
        target.wholesalers = Utils.findRequiredViewAsType(source, R.id.wholesalers, "field 'wholesalers'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.shop_logo, "field 'shopLogo' and method 'onViewClicked'");
        target.shopLogo = Utils.castView(view, R.id.shop_logo, "field 'shopLogo'", ImageView.class);
        shopLogoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.payNum = Utils.findRequiredViewAsType(source, R.id.pay_num, "field 'payNum'", EditText.class);
        target.weixinNum = Utils.findRequiredViewAsType(source, R.id.weixin_num, "field 'weixinNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
        target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
        nextClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        // Only the group itself is bound here. The fragment sets its checked-change listener in
        // init.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_close_time, "field 'tvCloseTime' and method 'onViewClicked'");
        target.tvCloseTime = Utils.castView(view, R.id.tv_close_time, "field 'tvCloseTime'", TextView.class);
        closeTimeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_open_time, "field 'tvOpenTime' and method 'onViewClicked'");
        target.tvOpenTime = Utils.castView(view, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
        openTimeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEdtConsumption = Utils.findRequiredViewAsType(source, R.id.edt_min_consumption, "field 'mEdtConsumption'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopSettingFragment target = this.target;
        // A second unbind throws here instead of reaching the click views, which are already null
        // by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.edit = null;
        target.toolbar = null;
        target.shopName = null;
        target.zero = null;
        target.wholesalers = null;
        target.shopLogo = null;
        target.payNum = null;
        target.weixinNum = null;
        target.next = null;
        target.phone = null;
        target.radioGroup = null;
        target.tvCloseTime = null;
        target.tvOpenTime = null;
        target.mEdtConsumption = null;

        // Listeners are removed through the stored views rather than the fragment fields, because
        // those fields were nulled just above.
        editClickView.setOnClickListener(null);
        editClickView = null;
        shopLogoClickView.setOnClickListener(null);
        shopLogoClickView = null;
        nextClickView.setOnClickListener(null);
        nextClickView = null;
        closeTimeClickView.setOnClickListener(null);
        closeTimeClickView = null;
        openTimeClickView.setOnClickListener(null);
        openTimeClickView = null;
    }
}
