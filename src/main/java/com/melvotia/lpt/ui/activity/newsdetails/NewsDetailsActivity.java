/*
 * Hosts a news detail screen: the bean passed in the intent under "NewsListBean" is handed to a
 * detail fragment placed in the container of the shared single-container layout.
 */
package com.melvotia.lpt.ui.activity.newsdetails;

import android.os.Bundle;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.data.model.NewsListBean;
import com.melvotia.lpt.ui.fragment.newdetails.NewsDetailsFragment;
import com.melvotia.lpt.utils.FragmentUtils;

public class NewsDetailsActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The extra is cast as-is, so when it is missing, newInstance receives a null bean.
        FragmentUtils.addFragment(R.id.container, NewsDetailsFragment.newInstance((NewsListBean) getIntent().getSerializableExtra("NewsListBean")), getSupportFragmentManager());
    }

    @Override
    protected void initData() {

    }
}
