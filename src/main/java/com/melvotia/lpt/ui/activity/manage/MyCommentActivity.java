/*
 * Shows comment management by adding a CommentManageFragment to the shared container. The fragment
 * is created with an empty-string argument, and no intent extras are read.
 */
package com.melvotia.lpt.ui.activity.manage;

import android.os.Bundle;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.ui.fragment.myshop.CommentManageFragment;
import com.melvotia.lpt.utils.FragmentUtils;

public class MyCommentActivity  extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The argument is a literal, so every launch of this activity builds the fragment the same
        // way.
        FragmentUtils.addFragment(R.id.container,CommentManageFragment.newInstance(""),getSupportFragmentManager());
    }

    @Override
    protected void initData() {

    }


}
