/*
 * Hosts MoreGoodsFragment, created without arguments, in the shared single-container layout;
 * unlike the sibling screens it adds the fragment in initData, and init stays empty.
 */
package com.melvotia.lpt.ui.activity.search;

import android.os.Bundle;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.ui.fragment.search.MoreGoodsFragment;
import com.melvotia.lpt.utils.FragmentUtils;

public class MoreGoodsActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        FragmentUtils.addFragment(R.id.container, MoreGoodsFragment.newInstance(), getSupportFragmentManager());
    }
}
