package com.melvotia.lpt.ui.activity.classifyall;

import android.content.Intent;
import android.os.Bundle;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.ui.fragment.classifyall.AllClassifyFragment;
import com.melvotia.lpt.utils.FragmentUtils;

/**
 * Hosts AllClassifyFragment. Extras: "type" ("0" hides the header title) and "forSearch" (pick a
 * category and return it as the result instead of opening its goods).
 */
public class ClassifyAllActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        // The fragment compares type with "0", so it must not be null.
        if (type == null) {
            // A missing extra acts like "0", so the header title is hidden.
            type = "0";
        }
        // Defaults to false, so a plain launch opens the chosen category's goods.
        boolean forSearch = intent.getBooleanExtra("forSearch", false);
        FragmentUtils.addFragment(R.id.container, AllClassifyFragment.newInstance(type, forSearch), getSupportFragmentManager());
    }

    @Override
    protected void initData() {

    }
}
