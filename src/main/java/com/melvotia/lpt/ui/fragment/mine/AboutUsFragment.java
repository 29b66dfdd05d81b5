/*
 * Shows a fixed page title and the installed app's version name, which is read from the package
 * manager when the data loads.
 */
package com.melvotia.lpt.ui.fragment.mine;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseFragment;

/**
 * Static "about us" page: the app's name and installed version.
 */
public class AboutUsFragment extends BaseFragment {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    /**
     * The arguments Bundle is empty; this page takes no input values.
     */
    public static AboutUsFragment newInstance() {
        Bundle args = new Bundle();
        AboutUsFragment fragment = new AboutUsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Toolbar getToolbar() {
        // The title is set each time the toolbar is requested, before it is returned.
        toolbarTitle.setText("关于我们");
        return toolbar;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_about_us;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        try {
            // The version is looked up for this app's own package with flags 0.
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            tvVersion.setText("版本号：" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the label is cleared instead of showing the prefix with
            // no version.
            tvVersion.setText("");
        }
    }
}
