/*
 * Shows a help screen whose content comes entirely from the fragment_submit_help layout. The only
 * code sets the toolbar title when the toolbar is requested; init and initData do nothing.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseFragment;

public class HelpFragment extends BaseFragment {

  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @Override
  protected void initData() {

  }

  @Override
  protected Toolbar getToolbar() {
    toolbarTitle.setText("查询方法说明");
    return toolbar;
  }

  @Override
  protected void init(Bundle savedInstanceState) {

  }

  @Override
  protected int getLayoutRes() {
    return R.layout.fragment_submit_help;
  }
}
