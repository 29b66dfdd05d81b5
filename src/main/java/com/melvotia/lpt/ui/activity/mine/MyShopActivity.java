/*
 * Shell activity that shows a MyShopFragment inside the shared single-container layout, adding it
 * during init. Unlike its sibling shells, it also turns on a translucent status bar.
 */
package com.melvotia.lpt.ui.activity.mine;

import android.os.Bundle;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.ui.fragment.mine.MyShopFragment;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.StatusBarUtils;

public class MyShopActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        // The translucent status bar is set as a side effect of supplying the layout id, so it
        // runs whenever the base class asks for the layout.
        StatusBarUtils.setTranslucentStatus(this);
        return R.layout.activity_simple_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        FragmentUtils.addFragment(R.id.container, MyShopFragment.newInstance(), getSupportFragmentManager());
    }

    @Override
    protected void initData() {

    }
}
