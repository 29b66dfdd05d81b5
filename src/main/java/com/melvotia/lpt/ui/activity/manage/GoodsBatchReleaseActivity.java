/*
 * Opens batch goods release for a shop. It reads the orgid and dpmc string extras from the
 * launching intent and hands both to MyShopGoodsBatchReleaseFragment, which is added to the single
 * container.
 */
package com.melvotia.lpt.ui.activity.manage;

import android.os.Bundle;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.ui.fragment.myshop.MyShopGoodsBatchReleaseFragment;
import com.melvotia.lpt.utils.FragmentUtils;

public class GoodsBatchReleaseActivity extends BaseActivity{
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // getStringExtra returns null for an extra the caller did not put. Neither value is
        // checked here before being passed on.
        String orgid = getIntent().getStringExtra("orgid");
        String dpmc = getIntent().getStringExtra("dpmc");

        FragmentUtils.addFragment(R.id.container, MyShopGoodsBatchReleaseFragment.newInstance(orgid,dpmc),getSupportFragmentManager());
    }

    @Override
    protected void initData() {

    }


}
