/*
 * Shows the goods-management screen by adding a new GoodsManageFragment to the shared container
 * layout. It reads no extras and loads no data itself.
 */
package com.melvotia.lpt.ui.activity.manage;

import android.os.Bundle;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.ui.fragment.manage.GoodsManageFragment;
import com.melvotia.lpt.utils.FragmentUtils;

public class GoodsManageActivity  extends BaseActivity{


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // The fragment is built without arguments, so any caller intent works unchanged.
        FragmentUtils.addFragment(R.id.container, GoodsManageFragment.newInstance(),getSupportFragmentManager());


    }

    @Override
    protected void initData() {

    }


}
