/*
 * Resets a forgotten password in two steps on one form. The get-code button checks that an account
 * was typed, asks the server to send a code, then starts a one-minute countdown that keeps the
 * button disabled. The next button validates the account, code and matching passwords and sends
 * them with the password encrypted. On success the fragment either pops the back stack or finishes
 * its host activity. Network calls go into the base fragment's compositeDisposable, and each
 * subscriber receives the loading dialog shown for it.
 */
package com.melvotia.lpt.ui.fragment.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.EncryptUtils;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;

/**
 * Forgotten password: an SMS code is sent to the phone of the account, then the account, the code
 * and the new password (entered twice) reset it.
 */
public class ForgetFragment extends BaseFragment {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.validation_code)
    EditText validationCode;
    @BindView(R.id.get_check_code)
    Button getCheckCode;
    @BindView(R.id.check_code_layout)
    LinearLayout checkCodeLayout;
    @BindView(R.id.pass_word)
    EditText passWord;
    @BindView(R.id.pass_word_again)
    EditText passWordAgain;
    @BindView(R.id.next)
    Button next;

    /**
     * Created on the first successful send and reused for later sends, so one timer drives the
     * button text.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds the dialog of the latest request; each request replaces it.
     */
    private LoadingDialog loadingDialog;

    public static ForgetFragment newInstance() {
        Bundle args = new Bundle();
        ForgetFragment fragment = new ForgetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the title as a side effect each time the base class asks for the toolbar.
     */
    @Override
    public Toolbar getToolbar() {
        toolbarTitle.setText("忘记密码");
        return toolbar;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_forget;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.get_check_code, R.id.next})
    public void onViewClicked(View view) {
        // Read before the switch because both buttons need the account.
        final String username = account.getText().toString().trim();
        switch (view.getId()) {
            case R.id.get_check_code:
                if (username.isEmpty()) {
                    ToastUtils.show(context, "请输入账号");
                    return;
                }
                loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
                // The code goes to the phone bound to the account; the countdown starts only once
                // it has been sent.
                compositeDisposable.add(RetrofitClient.getApiService()
                        .captchaByUser(username)
                        .compose(new SimpleTransFormer<String>(String.class))
                        .subscribeWith(new DisposableWrapper<String>(loadingDialog) {
                            @Override
                            public void onNext(String s) {
                                ToastUtils.show(context, "验证码已发送");
                                startCountDown();
                            }
                        }));
                break;
            case R.id.next:
                String code = validationCode.getText().toString().trim();
                String password = passWord.getText().toString().trim();
                String passwordAgain = passWordAgain.getText().toString().trim();
                // Checks run in order and only the first failing one is shown, e.g. an empty code
                // with mismatched passwords reports only the missing code. Both passwords are
                // trimmed before comparing, so " abc" and "abc" count as equal.
                if (username.isEmpty()) {
                    ToastUtils.show(context, "请输入账号");
                } else if (code.isEmpty()) {
                    ToastUtils.show(context, "请输入验证码");
                } else if (password.isEmpty()) {
                    ToastUtils.show(context, "请输入新密码");
                } else if (!password.equals(passwordAgain)) {
                    ToastUtils.show(context, "两次输入的密码不一致");
                } else {
                    resetPassword(username, password, code);
                }
                break;
        }
    }

    /**
     * The password is encrypted the same way as at login.
     */
    private void resetPassword(String username, String password, String code) {
        loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService()
                .resetPassByTel(username, EncryptUtils.encrypt(password), code)
                .compose(new SimpleTransFormer<String>(String.class))
                .subscribeWith(new DisposableWrapper<String>(loadingDialog) {
                    @Override
                    public void onNext(String s) {
                        ToastUtils.show(context, "密码修改成功");
                        // Stacked over the login screen it goes back there; as the only page of
                        // ForgetActivity it closes the activity.
                        if (!FragmentUtils.popBackStack(getFragmentManager())) {
                            Navigator.getInstance().finishActivity(getActivity());
                        }
                    }
                }));
    }

    private void startCountDown() {
        if (countDownTimer == null) {
            // 60 000 ms in total with a tick every 1 000 ms; the label shows the remaining whole
            // seconds, e.g. 59 500 ms left shows 59.
            countDownTimer = new CountDownTimer(1000 * 60, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // When the fragment has lost its activity or its views, the timer cancels
                    // itself instead of touching them. onFinish then does not run, so the button
                    // is not re-enabled.
                    if (getActivity() != null && getCheckCode != null) {
                        getCheckCode.setEnabled(false);
                        getCheckCode.setText(String.format(getString(R.string.resend_code_tip),
                                String.valueOf(millisUntilFinished / 1000)));
                    } else {
                        cancel();
                    }
                }

                @Override
                public void onFinish() {
                    // Resets the button only while the view still exists.
                    if (getCheckCode != null) {
                        getCheckCode.setText("获取验证码");
                        getCheckCode.setEnabled(true);
                    }
                }
            };
        }
        countDownTimer.start();
    }
}
