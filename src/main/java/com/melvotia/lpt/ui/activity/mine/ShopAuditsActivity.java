/*
 * Shell activity that adds a ShopAuditsFragment to the container of the shared single-container
 * layout during init. It reads no extras and its initData is empty.
 */
package com.melvotia.lpt.ui.activity.mine;

import android.os.Bundle;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.ui.fragment.mine.ShopAuditsFragment;
import com.melvotia.lpt.utils.FragmentUtils;

public class ShopAuditsActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        FragmentUtils.addFragment(R.id.container, ShopAuditsFragment.newInstance(), getSupportFragmentManager());
    }

    @Override
    protected void initData() {

    }
}
