/*
 * Lets the user withdraw money from an available balance. newInstance puts that balance into the
 * arguments, init reads it back, and initData shows it in the amount field's hint. The get-code
 * button asks the API for an SMS code for the logged-in username, and a successful reply starts a
 * 60-second countdown that locks the button. The confirm button checks that the amount is between
 * 0.1 and the available balance and that password and code are filled in. It then sends the code,
 * online sign, MD5 of the password and the amount; on success it hands the amount back to the
 * current activity with result code 2 and finishes that activity. The toolbar link opens the
 * withdrawal records list.
 */
package com.melvotia.lpt.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.Md5Util;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.PriceUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UserUtils;

public class DepositeFragment extends BaseFragment {
    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edt_deposite_money)
    EditText mEdtDepositeMoney;
    @BindView(R.id.edt_psw)
    EditText mEdtPsw;
    @BindView(R.id.edt_code)
    EditText mEdtCode;
    @BindView(R.id.btn_get_code)
    Button mBtnGetCode;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    /**
     * Holds the dialog for the request in flight; each button press replaces it and hands it to
     * DisposableWrapper.
     */
    private LoadingDialog loadingDialog;
    /**
     * Available balance as text, read from the arguments in init; it is used as the hint and as
     * the upper limit when confirming.
     */
    private String ableBalance;
    @BindView(R.id.title_right)
    TextView mTvTitleRight;


    public DepositeFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the balance under "able_balance" in the fragment arguments, which init reads back
     * under the same key.
     */
    public static DepositeFragment newInstance(String ableBalance) {
        Bundle bundle = new Bundle();
        bundle.putString("able_balance", ableBalance);
        DepositeFragment fragment = new DepositeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the hint from ableBalance, so init must already have read the arguments; a null value
     * would show as the text null.
     */
    @Override
    protected void initData() {
        mEdtDepositeMoney.setHint("最大可提现" + ableBalance);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // getArguments() is only set when the fragment is built through newInstance or
        // setArguments, so the empty constructor alone leaves nothing to read here.
        ableBalance = (String) getArguments().get("able_balance");

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_deposite;
    }

    /**
     * Sets the title and shows the right-hand records link as side effects before returning the
     * toolbar.
     */
    @Override
    public Toolbar getToolbar() {
        mTvTitle.setText("提现");
        mTvTitleRight.setVisibility(View.VISIBLE);
        mTvTitleRight.setText("提现记录");
        return toolbar;
    }

    @OnClick({R.id.title_right, R.id.btn_get_code, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_right:
                // Adds the records list into R.id.container on the same fragment manager, tagged
                // with the records title.
                FragmentUtils.addFragment(R.id.container, RecordFragment.newInstance("2"), getFragmentManager(), "提现记录");

                break;
            case R.id.btn_get_code:
                // The subscription goes into compositeDisposable, which ties the code request to
                // the fragment's disposable set.
                loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
                compositeDisposable.add(RetrofitClient.getApiService().captchaByUser(UserUtils.getUserInfo().username)
                        .compose(new SimpleTransFormer<>(String.class))
                        .subscribeWith(new DisposableWrapper(loadingDialog){
                            @Override
                            public void onNext(Object o) {
                                // SimpleTransFormer is built for String, so the value is cast to
                                // String; the reply text is ignored and only the countdown starts.
                                onCodeResult((String) o);
                            }

                            public void onCodeResult(String result){
                                startCountDown();
                            }
                        }));
                break;
            case R.id.btn_confirm:
                // An empty or whitespace-only amount falls through to break with no message.
                if (mEdtDepositeMoney.getText().toString() != null && !"".equals(mEdtDepositeMoney.getText().toString().trim())) {
                    // The trimmed text is compared by PriceUtils; for example "0.05" is below 0.1
                    // and stops here before any request.
                    if (!PriceUtils.isGreaterOrEqual(mEdtDepositeMoney.getText().toString().trim(), "0.1")) {
                        ToastUtils.show(context, "最低提现金额0.1元！请重新输入");
                        return;
                    }
                    // Upper bound: with ableBalance "100.00", "150" fails here while "100" passes,
                    // because equality is allowed.
                    if (!PriceUtils.isGreaterOrEqual(ableBalance, mEdtDepositeMoney.getText().toString().trim())) {
                        ToastUtils.show(context, String.format("最大提现金额%s！请重新输入", ableBalance));
                        return;
                    }
                    if (mEdtPsw.getText().toString() != null && !"".equals(mEdtPsw.getText().toString().trim())) {
                        if (mEdtCode.getText().toString() != null && !"".equals(mEdtCode.getText().toString().trim())) {
                            loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
                            // The password is trimmed and MD5-hashed before sending; the code and
                            // amount go as trimmed text.
                            compositeDisposable.add(RetrofitClient.getApiService().toCashAccount(mEdtCode.getText().toString().trim(),
                                    UserUtils.getOnlineSign(context), Md5Util.md5(mEdtPsw.getText().toString().trim()), mEdtDepositeMoney.getText().toString().trim())
                                    .compose(new SimpleTransFormer<>(String.class))
                                    .subscribeWith(new DisposableWrapper(loadingDialog){
                                        @Override
                                        public void onNext(Object o) {
                                            onDepositResult((String) o);
                                        }

                                        public void onDepositResult(String result){
                                            ToastUtils.show(context, "提现成功！");
                                            Intent intent = new Intent();
                                            // The amount is read from the field again when the
                                            // response arrives, so the result carries whatever the
                                            // field holds then.
                                            intent.putExtra("deposite", mEdtDepositeMoney.getText().toString().trim());
                                            // Result code 2 with the "deposite" extra lets the
                                            // launching activity read the withdrawn amount.
                                            Navigator.getInstance().getCurrentActivity().setResult(2, intent);
                                            Navigator.getInstance().finishActivity(Navigator.getInstance().getCurrentActivity());
                                        }
                                    })
                            );
                        } else {
                            ToastUtils.show(context, "请输入短信验证码");
                        }
                    } else {

                        ToastUtils.show(context, "请输入登陆密码");
                    }
                }
                break;
        }
    }

    /**
     * Created on the first successful code request and reused for later ones.
     */
    private CountDownTimer countDownTimer;
    int codeSending = 0;

    private void startCountDown() {
        codeSending = 1;
        if (countDownTimer == null) {
            // Runs 60000 ms with 1000 ms ticks; each tick shows the whole seconds left, e.g. 59500
            // ms left shows 59.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (getActivity() != null) {// stop counting once the fragment is detached
                        mBtnGetCode.setEnabled(false);
                        mBtnGetCode.setText(String.format(getString(R.string.resend_code_tip), String.valueOf(millisUntilFinished / 1000)));
                    } else {
                        // Cancelling keeps later ticks from touching views after the fragment is
                        // detached; a cancelled timer does not call onFinish.
                        super.cancel();
                    }
                }

                @Override
                public void onFinish() {
                    // Restores the label and enables the button so another code can be requested.
                    codeSending = 0;
                    mBtnGetCode.setText("获取验证码");
                    mBtnGetCode.setEnabled(true);
                }
            };
        }
        countDownTimer.start();
    }
}
