/*
 * Hosts ShoppingMallFragment, created without arguments, in the shared single-container layout;
 * all setup happens in init, and initData is empty.
 */
package com.melvotia.lpt.ui.activity.shoppingmall;

import android.os.Bundle;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.ui.fragment.shoppingmall.ShoppingMallFragment;
import com.melvotia.lpt.utils.FragmentUtils;

public class ShoppingMallActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The fragment needs no intent data, so it is added with no extras read.
        FragmentUtils.addFragment(R.id.container, ShoppingMallFragment.newInstance(), getSupportFragmentManager());
    }

    @Override
    protected void initData() {

    }
}
