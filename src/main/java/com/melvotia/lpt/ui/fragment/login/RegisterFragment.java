/*
 * Collects the registration fields, checks them in a fixed order, and submits them. Tapping the
 * get-code button sends an SMS code to the entered phone and, only once that call succeeds, starts
 * a 60-second countdown on the button. Tapping next validates the form and calls register.
 * register splits the promotion code taken from the arguments into shop and promoter, posts the
 * data with the password passed through EncryptUtils.encrypt, and on success goes back to the
 * previous page or closes the activity. Both requests show a LoadingDialog handed to their
 * DisposableWrapper and are added to compositeDisposable.
 */
package com.melvotia.lpt.ui.fragment.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormerNotBody;
import com.melvotia.lpt.data.model.RegisterBean;
import com.melvotia.lpt.data.model.SimpleString;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.EncryptUtils;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;

/**
 * Registration form: user name, password (twice), phone with an SMS code and an optional e-mail.
 * The argument is a promotion code in the form LoginFragment2 reads ("orgid" or "#orgid#userid"),
 * empty when there is none.
 */
public class RegisterFragment extends BaseFragment {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.pass_word)
    EditText passWord;
    @BindView(R.id.pass_word_again)
    EditText passWordAgain;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.validation_code)
    EditText validationCode;
    @BindView(R.id.get_check_code)
    Button getCheckCode;
    @BindView(R.id.mailbox)
    EditText mailbox;
    @BindView(R.id.next)
    Button next;

    /**
     * Promotion code read from the arguments in init; may be empty or null, and then both
     * promotion fields are sent empty.
     */
    private String generalizeId;
    /**
     * Created on the first successful code send and reused for later ones.
     */
    private CountDownTimer countDownTimer;
    private LoadingDialog loadingDialog;

    /**
     * The fragment must be created here, because init reads the argument bundle set by this
     * method.
     */
    public static RegisterFragment newInstance(String generalizeId) {
        Bundle args = new Bundle();
        args.putString("generalizeId", generalizeId);
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Toolbar getToolbar() {
        // Sets the title as a side effect, so the bound title view must exist when the toolbar is
        // requested.
        toolbarTitle.setText("注册");
        return toolbar;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_register;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        generalizeId = getArguments().getString("generalizeId");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.get_check_code, R.id.next})
    public void onViewClicked(View view) {
        // Read once before the switch because both branches need the trimmed phone number.
        String phoneNumber = phone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.get_check_code:
                // Only emptiness is checked; the server decides whether the number is valid.
                if (phoneNumber.isEmpty()) {
                    ToastUtils.show(context, "请输入手机号");
                    return;
                }
                loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
                compositeDisposable.add(RetrofitClient.getApiService()
                        .sendCaptcha(phoneNumber)
                        .compose(new SimpleTransFormerNotBody<SimpleString>(SimpleString.class))
                        .subscribeWith(new DisposableWrapper<SimpleString>(loadingDialog) {
                            @Override
                            public void onNext(SimpleString s) {
                                // The countdown starts only on a successful send, so a failed
                                // request leaves the button enabled for another try.
                                startCountDown();
                            }
                        }));
                break;
            case R.id.next:
                String name = userName.getText().toString().trim();
                String password = passWord.getText().toString().trim();
                String code = validationCode.getText().toString().trim();
                // Checks run in form order and the first failure shows its toast, so a user fixes
                // one field per tap.
                if (name.isEmpty()) {
                    ToastUtils.show(context, "请输入用户名");
                } else if (password.isEmpty()) {
                    ToastUtils.show(context, "请输入密码");
                } else if (!password.equals(passWordAgain.getText().toString().trim())) {
                    ToastUtils.show(context, "两次输入的密码不一致");
                } else if (phoneNumber.isEmpty()) {
                    ToastUtils.show(context, "请输入手机号");
                } else if (code.isEmpty()) {
                    ToastUtils.show(context, "请输入验证码");
                } else {
                    // The e-mail is optional and is passed as it is, possibly empty.
                    register(name, password, phoneNumber, code, mailbox.getText().toString().trim());
                }
                break;
        }
    }

    private void register(String name, String password, String phoneNumber, String code, String mail) {
        // The promotion code is split as at code login: "#orgid#userid" gives the promoting shop
        // and the promoter, a code without '#' is the shop alone.
        String tgorgid = "";
        String tgrgh = "";
        // Example: "#12#34" gives start 0 and end 3, so tgorgid is "12" and tgrgh is "34". "12"
        // has no '#', so tgorgid is "12" and tgrgh stays "".
        if (!TextUtils.isEmpty(generalizeId)) {
            if (!generalizeId.contains("#")) {
                tgorgid = generalizeId;
            } else {
                int start = generalizeId.indexOf("#");
                int end = generalizeId.lastIndexOf("#");
                tgorgid = generalizeId.substring(start + 1, end);
                tgrgh = generalizeId.substring(end + 1);
            }
        }
        loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService()
                .registerUser(name, EncryptUtils.encrypt(password), phoneNumber, code, mail, tgrgh, tgorgid)
                .compose(new SimpleTransFormerNotBody<RegisterBean>(RegisterBean.class))
                .subscribeWith(new DisposableWrapper<RegisterBean>(loadingDialog) {
                    @Override
                    public void onNext(RegisterBean bean) {
                        ToastUtils.show(context, "注册成功，请登录");
                        // Back to the login page it was opened from.
                        if (!FragmentUtils.popBackStack(getFragmentManager())) {
                            Navigator.getInstance().finishActivity(getActivity());
                        }
                    }
                }));
    }

    private void startCountDown() {
        if (countDownTimer == null) {
            // Sixty seconds in total with one tick per second.
            countDownTimer = new CountDownTimer(1000 * 60, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Once the fragment is detached or its views are unbound, the timer cancels
                    // itself rather than touching a missing button.
                    if (getActivity() != null && getCheckCode != null) {
                        getCheckCode.setEnabled(false);
                        // The seconds left are whole seconds rounded down, so 59999 ms shows 59;
                        // they are formatted into the resend_code_tip string.
                        getCheckCode.setText(String.format(getString(R.string.resend_code_tip),
                                String.valueOf(millisUntilFinished / 1000)));
                    } else {
                        cancel();
                    }
                }

                @Override
                public void onFinish() {
                    // The null check covers a finish that arrives after the views are unbound.
                    if (getCheckCode != null) {
                        getCheckCode.setText("获取验证码");
                        getCheckCode.setEnabled(true);
                    }
                }
            };
        }
        // start() counts from the full 60 seconds each time, whether the timer is new or reused.
        countDownTimer.start();
    }
}
