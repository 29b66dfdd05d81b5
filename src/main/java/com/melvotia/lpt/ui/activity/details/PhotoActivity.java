package com.melvotia.lpt.ui.activity.details;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.utils.ImageLoader;

/**
 * Shows one goods picture (extra "url", a full image URL) over the whole screen; a tap closes it.
 */
public class PhotoActivity extends BaseActivity {
    @BindView(R.id.photo)
    ImageView photo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // A missing "url" extra reaches ImageLoader as null.
        ImageLoader.load(this, getIntent().getStringExtra("url"), photo);
    }

    @OnClick(R.id.photo)
    public void onViewClicked() {
        // Any tap on the picture closes the screen; nothing is returned.
        finish();
    }
}
