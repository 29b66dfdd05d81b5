/*
 * Opens the goods edit screen for a shop. It takes the orgid string and a GoodsQueryBean parcel
 * from the intent and passes both to MyShopGoodsEditFragment inside the single container.
 */
package com.melvotia.lpt.ui.activity.manage;

import android.os.Bundle;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.data.model.GoodsQueryBean;
import com.melvotia.lpt.ui.fragment.myshop.MyShopGoodsEditFragment;
import com.melvotia.lpt.utils.FragmentUtils;

public class GoodsPostActivity extends BaseActivity {


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        String orgid = getIntent().getStringExtra("orgid");

        // The key "GoodsQueryBean" must match the caller's putExtra name. If the extra is absent,
        // getParcelableExtra returns null and that null is passed to the fragment as is.
        GoodsQueryBean data = getIntent().getParcelableExtra("GoodsQueryBean");

        FragmentUtils.addFragment(R.id.container,MyShopGoodsEditFragment.newInstance(orgid,data),getSupportFragmentManager());
    }

    @Override
    protected void initData() {

    }
}
