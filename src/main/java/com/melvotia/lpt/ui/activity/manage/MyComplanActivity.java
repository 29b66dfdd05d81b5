/*
 * Shows the complaint screen by adding a new MyComplanFrangment to the shared container layout. It
 * reads no intent extras, and initData is empty.
 */
package com.melvotia.lpt.ui.activity.manage;

import android.os.Bundle;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.ui.fragment.manage.MyComplanFrangment;
import com.melvotia.lpt.utils.FragmentUtils;

public class MyComplanActivity  extends BaseActivity  {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The fragment takes no arguments, so nothing from the launching intent reaches it.
        FragmentUtils.addFragment(R.id.container, MyComplanFrangment.newInstance(),getSupportFragmentManager());

    }

    @Override
    protected void initData() {

    }



}
