/*
 * Opens the shop-entry screen. It forwards the phone string extra from the launching intent to
 * ShopEnterFragment, which is added to the shared container.
 */
package com.melvotia.lpt.ui.activity.manage;

import android.os.Bundle;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.ui.fragment.manage.ShopEnterFragment;
import com.melvotia.lpt.utils.FragmentUtils;

public class ShopEnterActivity  extends   BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

            // This is null when the caller put no "phone" extra, and it is forwarded to the
            // fragment unchanged.
            String phone = getIntent().getStringExtra("phone");

            FragmentUtils.addFragment(R.id.container, ShopEnterFragment.newInstance(phone),getSupportFragmentManager());
    }

    @Override
    protected void initData() {

    }



}
