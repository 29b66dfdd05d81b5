/*
 * Hosts the account-balance screen. It uses the shared single-container layout, and during init it
 * adds an AccountFragment built from the launching intent's "balance" and "able_balance" string
 * extras. initData does nothing.
 */
package com.melvotia.lpt.ui.activity.mine;

import android.os.Bundle;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.ui.fragment.mine.AccountFragment;
import com.melvotia.lpt.utils.FragmentUtils;

public class AccoutBalanceActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // If either extra is missing, getStringExtra returns null, and that null is passed to the
        // fragment unchanged.
        FragmentUtils.addFragment(
                R.id.container, AccountFragment.newInstance(getIntent().getStringExtra("balance"), getIntent().getStringExtra("able_balance")), getSupportFragmentManager());
    }

    @Override
    protected void initData() {

    }
}
