/*
 * Reads the String extras in init and adds a GoodsDetailsFragment to the container, choosing the
 * factory by whether a "from" extra was given.
 */
package com.melvotia.lpt.ui.activity.details;

import android.content.Intent;
import android.os.Bundle;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.ui.fragment.shop.GoodsDetailsFragment;
import com.melvotia.lpt.utils.FragmentUtils;

/**
 * Hosts GoodsDetailsFragment. Extras: "dpspid" (always), "goodId" (only from the goods list) and
 * "from" ("SpecialOffers" hides the pay-now button).
 */
public class GoodsDetailsActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String dpspid = intent.getStringExtra("dpspid");
        // goodId is null when the screen is not opened from the goods list; both factories receive
        // it as it is.
        String goodId = intent.getStringExtra("goodId");
        String from = intent.getStringExtra("from");
        // With no "from" the plain factory is used; e.g. from "SpecialOffers" goes through
        // newInstanceFrom as the third argument.
        if (from == null) {
            FragmentUtils.addFragment(R.id.container, GoodsDetailsFragment.newInstance(goodId, dpspid), getSupportFragmentManager());
        } else {
            FragmentUtils.addFragment(R.id.container, GoodsDetailsFragment.newInstanceFrom(goodId, dpspid, from), getSupportFragmentManager());
        }
    }

    @Override
    protected void initData() {

    }
}
