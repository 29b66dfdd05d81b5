/*
 * Lets the user change the account's phone number in two steps. The get-code button sends a
 * captcha request for the typed number. When that succeeds, it starts a 60-second countdown that
 * disables the button and shows the seconds left. The confirm button sends the phone and code to
 * updatePhone. When that succeeds, it writes the new phone into the cached user info, sets
 * activity result 1 and pops navigation back to the current activity. Both requests are added to
 * the base class's compositeDisposable.
 */
package com.melvotia.lpt.ui.fragment.mine;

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
import com.melvotia.lpt.base.SimpleTransFormerNotBody;
import com.melvotia.lpt.data.model.SimpleString;
import com.melvotia.lpt.data.model.UserInfoBean;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UserUtils;
import com.melvotia.lpt.utils.RetrofitClient;

public class ChangeNewPhoneFragment extends BaseFragment {

    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edt_new_phone)
    EditText mEdtNewPhone;
    @BindView(R.id.edt_code)
    EditText mEdtCode;
    @BindView(R.id.btn_get_code)
    Button mBtnGetCode;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    /**
     * Holds 1 while a countdown is running and goes back to 0 in onFinish.
     */
    int countdownActive = 0;
    /**
     * Created on first use and then reused, so each later send restarts the same 60-second timer
     * instead of creating another one.
     */
    private CountDownTimer countDownTimer;
    private LoadingDialog loadingDialog;

    public ChangeNewPhoneFragment() {
    }

    public static ChangeNewPhoneFragment newInstance() {
        Bundle args = new Bundle();
        ChangeNewPhoneFragment fragment = new ChangeNewPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void init(Bundle state) {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_change_phone;
    }

    @Override
    public Toolbar getToolbar() {
        // Sets the title text each time the base class asks for the toolbar.
        mTvTitle.setText("更换手机号");
        return toolbar;
    }

    @OnClick({R.id.btn_get_code, R.id.btn_confirm})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                // An empty phone field only shows a toast, and no request is sent.
                if (mEdtNewPhone.getText().toString() == null || mEdtNewPhone.getText().toString().equals("")) {
                    ToastUtils.show(context, "请输入新的手机号码！");
                } else {
                    loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
                    // This request goes through SimpleTransFormerNotBody, while the confirm
                    // request uses SimpleTransFormer. Both map the response to SimpleString.
                    compositeDisposable.add(RetrofitClient
                            .getApiService()
                            .sendCaptcha(mEdtNewPhone.getText().toString().trim())
                            .compose(new SimpleTransFormerNotBody<>(SimpleString.class))
                            .subscribeWith(new DisposableWrapper<SimpleString>(loadingDialog) {
                                @Override
                                public void onNext(SimpleString simpleString) {
                                    // The countdown starts only after the captcha request
                                    // succeeds, so a failed send leaves the button enabled for
                                    // another try.
                                    startCountDown();
                                }
                            }));
                }
                break;
            case R.id.btn_confirm:
                // Both values are trimmed, so input made only of spaces counts as empty and is
                // rejected below. They are final so the success callback can capture them.
                final String phone = mEdtNewPhone.getText().toString().trim();
                final String code = mEdtCode.getText().toString().trim();

                if (phone.equals("")) {
                    ToastUtils.show(context, "新手机号不能为空！");
                    return;
                } else if (code.equals("")) {
                    ToastUtils.show(context, "短信验证码不能为空！");
                    return;
                } else {
                    compositeDisposable.add(RetrofitClient
                            .getApiService()
                            .updatePhone(phone, code)
                            .compose(new SimpleTransFormer<>(SimpleString.class))
                            .subscribeWith(new DisposableWrapper<SimpleString>() {
                                @Override
                                public void onNext(SimpleString simpleString) {
                                    ToastUtils.show(context, "更新手机号成功");
                                    UserInfoBean userInfoBean = UserUtils.getUserInfo();
                                    // Only the phone field of the cached user info changes. Every
                                    // other field is saved back as it was loaded.
                                    userInfoBean.phone = phone;
                                    UserUtils.saveUserInfo(userInfoBean);
                                    // Result code 1 is set before navigation pops, so the result
                                    // is already in place when this screen is left.
                                    getActivity().setResult(1);
                                    Navigator.getInstance().popTo(Navigator.getInstance().getCurrentActivity());
                                }
                            }));
                }
                break;
        }
    }

    private void startCountDown() {
        countdownActive = 1;
        if (countDownTimer == null) {
            // Runs for 60 000 ms with a tick every 1 000 ms. For example, at 42 500 ms remaining
            // the resend tip shows "42", because integer division drops the fraction.
            countDownTimer = new CountDownTimer(1000 * 60, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Once the fragment is no longer attached to an activity, getString cannot be
                    // used. The timer cancels itself instead of touching the button.
                    if (getActivity() != null) {
                        mBtnGetCode.setEnabled(false);
                        mBtnGetCode.setText(String.format(getString(R.string.resend_code_tip),
                                String.valueOf(millisUntilFinished / 1000)));
                    } else {
                        cancel();
                    }
                }

                @Override
                public void onFinish() {
                    countdownActive = 0;
                    // Restores the button label and enables it again, so the user can request
                    // another code.
                    mBtnGetCode.setText("获取验证码");
                    mBtnGetCode.setEnabled(true);
                }
            };
        }
        countDownTimer.start();
    }
}
