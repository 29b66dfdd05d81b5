/*
 * Shows a fixed page under a toolbar titled 发布须知 whose back arrow closes it; all content comes
 * from the layout and nothing is loaded.
 */
package com.melvotia.lpt.ui.activity.myshop;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;

/**
 * Static notice (发布须知) for the batch-release screen, opened from its help button.
 */
public class PublishNoticeActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_publish_notice;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        toolbarTitle.setText("发布须知");
        // Besides the system back key, the navigation icon is the way out; it just finishes the
        // activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
