/*
 * Reads the username and orgid extras from the launching intent. It passes them in that order to
 * MySsListFragment.newInstance, then adds the fragment to the single container layout.
 */
package com.melvotia.lpt.ui.activity.manage;

import android.os.Bundle;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.ui.fragment.mine.MySsListFragment;
import com.melvotia.lpt.utils.FragmentUtils;

public class MySsActivity  extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        String username = getIntent().getStringExtra("username");
        String orgid = getIntent().getStringExtra("orgid");

        // Argument order matters here: both values are Strings, so swapping them would still
        // compile but give the fragment the wrong values.
        FragmentUtils.addFragment(R.id.container,MySsListFragment.newInstance(username,orgid),getSupportFragmentManager());
    }

    @Override
    protected void initData() {

    }
}
