/*
 * Reads four String extras in init and adds a GoodsListFragment built from them to the container;
 * all the work happens in init, and initData is empty.
 */
package com.melvotia.lpt.ui.activity.classifyall;

import android.content.Intent;
import android.os.Bundle;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.ui.fragment.classifyall.GoodsListFragment;
import com.melvotia.lpt.utils.FragmentUtils;

/**
 * Hosts GoodsListFragment for one category. Extras (all String): "title", "code", "level" and,
 * for a single shop's goods, "orgid".
 */
public class ClassifyGoodsListActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String code = intent.getStringExtra("code");
        String level = intent.getStringExtra("level");
        // A missing extra comes back as null, e.g. orgid when the list is not for one shop, and is
        // handed to newInstance unchanged.
        String orgid = intent.getStringExtra("orgid");
        FragmentUtils.addFragment(R.id.container, GoodsListFragment.newInstance(title, code, level, orgid), getSupportFragmentManager());
    }

    @Override
    protected void initData() {

    }
}
