/*
 * Opens one shop's details by adding a ShopDetailsFragment, built from the intent's shop id, to
 * the container of the shared simple layout when the activity initialises.
 */
package com.melvotia.lpt.ui.activity.details;

import android.os.Bundle;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.ui.fragment.shop.ShopDetailsFragment;
import com.melvotia.lpt.utils.FragmentUtils;

/**
 * Hosts ShopDetailsFragment for the shop in the "orgid" extra.
 */
public class ShopDetailsActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A missing extra gives null, which is passed on unchanged to newInstance.
        String orgid = getIntent().getStringExtra("orgid");
        FragmentUtils.addFragment(R.id.container, ShopDetailsFragment.newInstance(orgid), getSupportFragmentManager());
    }

    @Override
    protected void initData() {

    }
}
