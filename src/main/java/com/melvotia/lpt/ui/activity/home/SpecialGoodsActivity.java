package com.melvotia.lpt.ui.activity.home;

import android.os.Bundle;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.ui.fragment.home.SpecialGoodsFragment;
import com.melvotia.lpt.utils.FragmentUtils;

/**
 * Shows the special offers (特惠商品) list, opened from the home category tiles; no extras.
 */
public class SpecialGoodsActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // No extras are read, so every launch shows the same list.
        FragmentUtils.addFragment(R.id.container, SpecialGoodsFragment.newInstance(), getSupportFragmentManager());
    }

    @Override
    protected void initData() {

    }
}
