/*
 * Hosts the forgotten-password screen by adding a new ForgetFragment to the shared
 * single-container layout. The activity reads no intent extras and loads no data of its own.
 */
package com.melvotia.lpt.ui.activity.login;

import android.os.Bundle;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.ui.fragment.login.ForgetFragment;
import com.melvotia.lpt.utils.FragmentUtils;

/**
 *@描述 忘记密码
 */
public class ForgetActivity extends BaseActivity{


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The fragment is placed into R.id.container, so activity_simple_container must contain a
        // view with that id.
        FragmentUtils.addFragment(R.id.container, ForgetFragment.newInstance(),getSupportFragmentManager());
    }

    @Override
    protected void initData() {

    }
}
