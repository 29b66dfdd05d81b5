/*
 * Connects SettingFragment's annotated fields and click handler to its layout. The constructor
 * looks up each required view by id and stores it into the fragment's field. It then attaches a
 * debouncing click listener that forwards to onViewClicked. The clickable views are also kept in
 * private fields, so that unbind can detach those listeners and null every reference it set.
 */
package com.melvotia.lpt.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotia.lpt.R;
import com.melvotia.lpt.ui.view.CustomMineItemView;

public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind also uses it to detect a second call.
     */
    private SettingFragment target;

    /**
     * Each clickable view is kept here so that unbind can remove its listener; the suffixes simply
     * name the fields.
     */
    private View view2131755288;
    private View view2131755418;
    private View view2131755419;
    private View view2131755420;
    private View view2131755421;
    private View view2131755422;
    private View view2131755423;
    private View view2131755424;

    /**
     * Each required lookup fails at once if the layout lacks the id. The message passed with it
     * names the field, or the field and method, that needed it.
     */
    @UiThread
    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Same pattern for every clickable row: find the view, cast it to the field's type, keep
        // it for unbind, then send its clicks to the fragment.
        view = Utils.findRequiredView(source, R.id.person_info, "field 'personInfo' and method 'onViewClicked'");
        target.personInfo = Utils.castView(view, R.id.person_info, "field 'personInfo'", CustomMineItemView.class);
        view2131755288 = view;
        // DebouncingOnClickListener drops a rapid repeat tap, so one tap does not push the same
        // sub-screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'onViewClicked'");
        target.address = Utils.castView(view, R.id.address, "field 'address'", CustomMineItemView.class);
        view2131755418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.change_password, "field 'changePassword' and method 'onViewClicked'");
        target.changePassword = Utils.castView(view, R.id.change_password, "field 'changePassword'", CustomMineItemView.class);
        view2131755419 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.security_question, "field 'securityQuestion' and method 'onViewClicked'");
        target.securityQuestion = Utils.castView(view, R.id.security_question, "field 'securityQuestion'", CustomMineItemView.class);
        view2131755420 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_update, "field 'checkUpdate' and method 'onViewClicked'");
        target.checkUpdate = Utils.castView(view, R.id.check_update, "field 'checkUpdate'", CustomMineItemView.class);
        view2131755422 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_cache, "field 'clearCache' and method 'onViewClicked'");
        target.clearCache = Utils.castView(view, R.id.clear_cache, "field 'clearCache'", CustomMineItemView.class);
        view2131755423 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_out, "field 'loginOut' and method 'onViewClicked'");
        target.loginOut = Utils.castView(view, R.id.login_out, "field 'loginOut'", Button.class);
        view2131755424 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // about_us is bound to both handlers, so each tap runs onViewClicked(View) first and then
        // onViewClicked().
        view = Utils.findRequiredView(source, R.id.about_us, "field 'aboutUs', method 'onViewClicked', and method 'onViewClicked'");
        target.aboutUs = Utils.castView(view, R.id.about_us, "field 'aboutUs'", CustomMineItemView.class);
        view2131755421 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
                target.onViewClicked();
            }
        });
    }

    /**
     * A second call throws IllegalStateException. Nulling the fields keeps the fragment from
     * holding destroyed views. Clearing the listeners stops those views from keeping the fragment
     * alive through the anonymous listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        SettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.personInfo = null;
        target.address = null;
        target.changePassword = null;
        target.securityQuestion = null;
        target.checkUpdate = null;
        target.clearCache = null;
        target.loginOut = null;
        target.aboutUs = null;

        view2131755288.setOnClickListener(null);
        view2131755288 = null;
        view2131755418.setOnClickListener(null);
        view2131755418 = null;
        view2131755419.setOnClickListener(null);
        view2131755419 = null;
        view2131755420.setOnClickListener(null);
        view2131755420 = null;
        view2131755422.setOnClickListener(null);
        view2131755422 = null;
        view2131755423.setOnClickListener(null);
        view2131755423 = null;
        view2131755424.setOnClickListener(null);
        view2131755424 = null;
        view2131755421.setOnClickListener(null);
        view2131755421 = null;
    }
}
