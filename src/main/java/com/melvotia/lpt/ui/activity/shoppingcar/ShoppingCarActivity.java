/*
 * Shows only the shared single-container layout; with init and initData both empty, this class
 * adds nothing to the container.
 */
package com.melvotia.lpt.ui.activity.shoppingcar;

import android.os.Bundle;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;

public class ShoppingCarActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }
}
