/*
 * Shows the total and withdrawable balance strings received as arguments, and opens the withdrawal
 * page or the balance history page from two text entries. newInstance stores both strings under
 * "balance" and "able_balance", init reads them back, and initData writes them into the labels, so
 * init must run before initData.
 */
package com.melvotia.lpt.ui.fragment.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.utils.FragmentUtils;

/**
 * Account balance: the total and the withdrawable part, passed in by the profile screen. Leads to
 * the withdrawal (提现) and the balance details (余额明细); the withdrawal page closes the activity
 * itself with the amount as its result.
 */
public class AccountFragment extends BaseFragment {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.able_balance)
    TextView ableBalance;
    @BindView(R.id.deposite)
    TextView deposite;
    @BindView(R.id.record)
    TextView record;

    /**
     * Both values are kept and shown as raw strings, with no parsing or formatting.
     */
    private String balanceValue;
    private String ableBalanceValue;

    public static AccountFragment newInstance(String balance, String ableBalance) {
        Bundle args = new Bundle();
        args.putString("balance", balance);
        args.putString("able_balance", ableBalance);
        AccountFragment fragment = new AccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Toolbar getToolbar() {
        toolbarTitle.setText("账户余额");
        return toolbar;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_account;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        balanceValue = getArguments().getString("balance");
        ableBalanceValue = getArguments().getString("able_balance");
    }

    @Override
    protected void initData() {
        balance.setText(balanceValue);
        // The same withdrawable string is both shown here and later handed to the withdrawal page.
        ableBalance.setText("可提现余额：" + ableBalanceValue);
    }

    @OnClick({R.id.deposite, R.id.record})
    public void onViewClicked(View view) {
        // Ids other than the two bound entries fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.deposite:
                // The withdrawal page receives the withdrawable amount exactly as this page
                // received it.
                FragmentUtils.addFragment(R.id.container, DepositeFragment.newInstance(ableBalanceValue), getFragmentManager(), "提现");
                break;
            case R.id.record:
                FragmentUtils.addFragment(R.id.container, RecordFragment.newInstance("1"), getFragmentManager(), "余额明细");
                break;
        }
    }
}
