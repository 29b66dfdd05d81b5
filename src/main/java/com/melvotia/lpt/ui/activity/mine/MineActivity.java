/*
 * Shell activity that puts a SettingFragment into the container of the shared single-container
 * layout during init. All screen content comes from that fragment, and initData is left empty.
 */
package com.melvotia.lpt.ui.activity.mine;

import android.os.Bundle;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.ui.fragment.mine.SettingFragment;
import com.melvotia.lpt.utils.FragmentUtils;

public class MineActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        FragmentUtils.addFragment(R.id.container, SettingFragment.newInstance(), getSupportFragmentManager());
    }

    @Override
    protected void initData() {

    }
}
