/*
 * Hosts PlacrOrderFragment in the shared single-container layout, passing it the parcelable list
 * and the money string from the launching intent.
 */
package com.melvotia.lpt.ui.activity.shoppingmall;

import android.os.Bundle;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.ui.fragment.shoppingcar.PlacrOrderFragment;
import com.melvotia.lpt.utils.FragmentUtils;

public class PlacrOrderActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Both extras are read as-is: a missing "selecterData" or "money" reaches newInstance as
        // null, and the fragment is added once per call of init.
        FragmentUtils.addFragment(R.id.container,
                PlacrOrderFragment.newInstance(
                        getIntent().getParcelableArrayListExtra("selecterData")
                        , getIntent().getStringExtra("money"))
                , getSupportFragmentManager());
    }

    @Override
    protected void initData() {

    }
}
