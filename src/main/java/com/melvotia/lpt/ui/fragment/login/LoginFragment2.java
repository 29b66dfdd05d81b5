/*
 * Runs a two-mode sign-in screen that starts in SMS-code mode and switches to account-and-password
 * mode through tv_change. In code mode, the forget button requests a code and then counts down 60
 * seconds on itself, and submit calls phoneLogin with the phone number, the code and two values
 * split from the generalizeId argument. In password mode, forget opens ForgetFragment and submit
 * sends the encrypted password through appLogin. Both logins save the returned user, register its
 * id as the JPush alias, and then either finish the host activity, open ShopDetailsActivity for
 * orgId, or, after a code login whose reply lacks a password, show SetPwdFragment. The
 * already-logged-in error offers a forced logout, whose success handler retries only the password
 * login.
 */
package com.melvotia.lpt.ui.fragment.login;

import io.reactivex.Flowable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.ResponseError;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.base.SimpleTransFormerNotBody;
import com.melvotia.lpt.base.TextWatcherWrapper;
import com.melvotia.lpt.data.model.LoginBean;
import com.melvotia.lpt.data.model.SimpleString;
import com.melvotia.lpt.data.model.User;
import com.melvotia.lpt.ui.activity.details.ShopDetailsActivity;
import com.melvotia.lpt.ui.fragment.home.MineFragment;
import com.melvotia.lpt.ui.view.AppDialog;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.EncryptUtils;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.StatusBarUtils;
import com.melvotia.lpt.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Set;
import java.util.concurrent.TimeUnit;

public class LoginFragment2 extends BaseFragment {
    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.pass_word)
    EditText passWord;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.forget)
    TextView forget;
    @BindView(R.id.tv_change )
    TextView tvChange;
    @BindView(R.id.tv_agreement )
    TextView tvAgreement;
    private LoadingDialog loadingDialog;
    String alias;
    private String orgId;
    private boolean passwordLogin = false; //默认验证码登陆  true 为账号密码登陆
    /**
     * Created lazily by startCountdown and reused afterwards. Switching to password mode cancels
     * it and drops it, so the next countdown builds a new one.
     */
    private CountDownTimer countDownTimer;
    // 0：未获取验证码  1：已获取验证码(倒计时中）
    int codeState = 0;
    @BindView(R.id.ll_agreement )
    LinearLayout llAgreement;
    /**
     * Leaves "generalizeId" unset, so init reads null for it; loginWithCode treats null the same
     * as empty.
     */
    public static LoginFragment2 newInstance(boolean loginOut,String id) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("loginOut", loginOut);
        bundle.putString("orgid", id);
        LoginFragment2 loginFragment = new LoginFragment2();
        loginFragment.setArguments(bundle);
        return loginFragment;
    }

    /**
     * Sets only "generalizeId", so init reads loginOut as false and orgId as null, and a
     * successful login just finishes the host.
     */
    public static LoginFragment2 newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("generalizeId", id);
        LoginFragment2 loginFragment = new LoginFragment2();
        loginFragment.setArguments(bundle);
        return loginFragment;
    }

    private boolean loginOut;
    @Override
    protected void initData() {

    }

    /**
     * Makes the status bar and toolbar white, then copies all three arguments into fields,
     * replacing the "" default of generalizeId.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor2(getActivity(), R.color.white);
        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_back_black);
        generalizeId = getArguments().getString("generalizeId");
        loginOut = getArguments().getBoolean("loginOut");
        orgId = getArguments().getString("orgid");
        TextWatcherWrapper textWatcher = new TextWatcherWrapper() {
            // The same gate applies in both modes: the button becomes active once the account is
            // non-empty and the second field has at least six characters. In code mode, a code
            // shorter than six characters keeps the gray background.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                //判断全部赋值后颜色变换，并且按钮可操作
                if (!TextUtils.isEmpty(account.getText().toString()) && passWord.getText().toString().length() > 5) {
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.selector_login_button_bg);
                } else {   next.setBackgroundResource(R.drawable.simple_gray_login);
                }
            }
        };
        account.addTextChangedListener(textWatcher);
        passWord.addTextChangedListener(textWatcher);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_login_2;
    }

    /**
     * Every action depends on passwordLogin. Next logs in by password or by code. Forget opens
     * password recovery, or requests a code when the phone field is non-empty. tv_change flips the
     * mode. tv_agreement opens the terms page through Navigator.
     */
    @OnClick({R.id.next, R.id.forget, R.id.tv_agreement, R.id.tv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next:
                if (passwordLogin){
                    loginWithPassword();
                    break;
                } else {
                //登陆
                loginWithCode();
                break;
                }
            case R.id.forget:
                if (passwordLogin){
                    FragmentUtils.showFragment(R.id.container, ForgetFragment.newInstance(), getFragmentManager(), "忘记密码");
                    break;
                } else {
                    //获取验证码
                    if(TextUtils.isEmpty(account.getText().toString())) {
                        Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    } else {
                        sendVerifyCode();
                    }
                    break;
                }
            case R.id.tv_change:
                // The flag must flip before switchLoginMode, which reads it to choose hints and
                // labels.
                if (passwordLogin) passwordLogin = false;
                else passwordLogin = true;
                switchLoginMode();
                break;
            case R.id.tv_agreement:
                Navigator.getInstance().openUrl("http://service.example/admin/sysUser/term");
                break;
        }
    }

    /**
     * Clears the saved user on success. The queued re-login is retried only in password mode; in
     * code mode, pendingForceLogin stays set and no new login starts.
     */
    public void logout(final String onlineSign) {
        compositeDisposable.add(RetrofitClient.getApiService().logout(onlineSign)
                .compose(new SimpleTransFormer<SimpleString>(SimpleString.class))
                .subscribeWith(new DisposableWrapper<SimpleString>() {
                    @Override
                    public void onNext(SimpleString o) {
                        UserUtils.clearUser(context);
                        if (pendingForceLogin&&passwordLogin) {
                            pendingForceLogin = false;
                            loginWithPassword();
                        }
                    }
                }));
    }

    /**
     * Reuses a single LoadingDialog, creating it on first use. Then it splits generalizeId on '#':
     * with no '#', the whole value goes into generatlize and userId stays empty. Otherwise, the
     * text between the first and last '#' goes into generatlize, and everything after the last '#'
     * becomes userId.
     */
    private void loginWithCode(){
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        } else {
            loadingDialog.show();
        }
        String generatlize ="";
        String userId ="";
        if (!TextUtils.isEmpty(generalizeId)) {
            if (!generalizeId.contains("#")) generatlize = generalizeId;
            else {
                // For "a#g1#u2", start is 1 and end is 4, which gives "g1" and "u2", and the
                // leading "a" is dropped. For "g1#u2", start and end are both 2, so Math.min keeps
                // the range valid, generatlize is "" and userId is "u2".
                int start  = generalizeId.indexOf("#");
                int end = generalizeId.lastIndexOf("#");
                generatlize = generalizeId.substring(Math.min(start + 1, end), end);
                userId = generalizeId.substring(end+1, generalizeId.length());
            }
        }
        String registrationID = JPushInterface.getRegistrationID(context);
        // The code goes out exactly as typed, without EncryptUtils, unlike the password path.
        compositeDisposable.add(RetrofitClient.getApiService().phoneLogin(account.getText().toString(), passWord.getText().toString(),generatlize,userId,registrationID)
                .compose(new SimpleTransFormer<LoginBean>(LoginBean.class))
                .subscribeWith(new DisposableWrapper<LoginBean>(loadingDialog) {
                    @Override
                    public void onNext(LoginBean o) {
                        if (o != null) {
                            User user = new User(o.username, o.userid, o.onlineSign, o.loginDatetime);
                            UserUtils.saveUser(context, user);
                            MineFragment.enabled = true;
                            setAlias(o.userid);

                            // With an orgId, RESULT_OK is set first, but an empty password in the
                            // reply shows SetPwdFragment instead of opening the shop. Without an
                            // orgId, RESULT_OK is set only on the branch that finishes the host.
                            if (!TextUtils.isEmpty(orgId)){
                                getActivity().setResult(Activity.RESULT_OK);
                                if (TextUtils.isEmpty(o.password)){
                                    FragmentUtils.showFragment(R.id.container, SetPwdFragment.newInstance(orgId), getFragmentManager(), "设置密码");
                                } else {
                                    Navigator.getInstance().finishActivity(getActivity());
                                    Navigator.getInstance().startActivity(new Intent(context, ShopDetailsActivity.class).putExtra("orgid",orgId));
                                }
                            } else {
                                if (TextUtils.isEmpty(o.password)){
                                    FragmentUtils.showFragment(R.id.container, SetPwdFragment.newInstance(orgId), getFragmentManager(), "设置密码");
                                } else {
                                    getActivity().setResult(Activity.RESULT_OK);
                                    Navigator.getInstance().finishActivity(getActivity());
                                }
                            }
                        }}
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (e instanceof ResponseError) {
                            final ResponseError error = (ResponseError) e;
                            if ("03".equals(error.getErrorCode()) && "用户已经登录!".equals(error.getMessage())) {
                                forceLogoutDialog = AppDialog.showHintNoTitleDialog(context, "您已登陆，是否强制下线", null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        final LoginBean loginBean = error.getBody();
                                        forceLogoutDialog.dismiss();
                                        if (loginBean != null) {
                                            logout(error.getBody().onlineSign);
                                            pendingForceLogin = true;
                                        }
                                    }
                                }); }}}}));
    }

    /**
     * Sends the account, the password encrypted with EncryptUtils, and the JPush registration ID.
     * On success it saves the user, sets RESULT_OK and finishes the host, also opening
     * ShopDetailsActivity when orgId is non-empty. This is also the method the logout handler
     * retries after a forced logout.
     */
    private void loginWithPassword(){
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        } else {
            loadingDialog.show();
        }
        String registrationID = JPushInterface.getRegistrationID(context);
        compositeDisposable.add(RetrofitClient.getApiService().appLogin(account.getText().toString(), EncryptUtils.encrypt(passWord.getText().toString()),registrationID)
                .compose(new SimpleTransFormer<LoginBean>(LoginBean.class))
                .subscribeWith(new DisposableWrapper<LoginBean>(loadingDialog) {
                    @Override
                    public void onNext(LoginBean o) {
                        if (o != null) {
                            User user = new User(o.username, o.userid, o.onlineSign, o.loginDatetime);
                            UserUtils.saveUser(context, user);
                            MineFragment.enabled = true;
                            setAlias(o.userid);

                            if (!TextUtils.isEmpty(orgId)){
                                getActivity().setResult(Activity.RESULT_OK);
                                Navigator.getInstance().finishActivity(getActivity());
                                Navigator.getInstance().startActivity(new Intent(context, ShopDetailsActivity.class).putExtra("orgid",orgId));
                            } else{
                                getActivity().setResult(Activity.RESULT_OK);
                                Navigator.getInstance().finishActivity(getActivity()); }}}
                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first. Only code "03" together with the exact
                        // already-logged-in message opens the force-offline prompt, and confirming
                        // it queues a retry only when the body carries an onlineSign.
                        super.onError(e);
                        if (e instanceof ResponseError) {
                            final ResponseError error = (ResponseError) e;
                            if ("03".equals(error.getErrorCode()) && "用户已经登录!".equals(error.getMessage())) {
                                forceLogoutDialog = AppDialog.showHintNoTitleDialog(context, "您已登陆，是否强制下线", null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        final LoginBean loginBean = error.getBody();
                                        forceLogoutDialog.dismiss();
                                        if (loginBean != null) {
                                            logout(error.getBody().onlineSign);
                                            pendingForceLogin = true;
                                        }
                                    }
                                }); }}}}));
    }


    /**
     * Stores the alias before the JPush call so the delayed retry in aliasCallback can resend it;
     * tags are passed as null.
     */
    public void setAlias(String alis) {
        alias = alis;
        JPushInterface.setAliasAndTags(context, alis, null, aliasCallback);
    }

    /**
     * Held in a field so the dialog's own click listener can dismiss it.
     */
    private Dialog forceLogoutDialog;
    private boolean pendingForceLogin = false;
    /**
     * The "" default is overwritten in init by the argument value, which may be null.
     */
    private String generalizeId = "";
    /**
     * Only result codes 6002 and 6014 start a 60-second timer. The timer runs on the io scheduler,
     * is observed on the main thread, and then calls setAlias again with the stored alias. Other
     * codes are ignored.
     */
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int i, String s, Set<String> set) {
            switch (i) {
                case 6002:
                    Flowable.timer(60, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() { //60秒后重新设置别名
                        @Override
                        public void accept(Long aLong)  throws Exception {
                            //设置极光别名
                            setAlias(alias);
                        }
                    });
                    break;
                case 6014:
                    Flowable.timer(60, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() { //60秒后重新设置别名
                        @Override
                        public void accept(Long aLong)  throws Exception {
                            //设置极光别名
                            setAlias(alias );
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Requests an SMS code for the number in the account field, reading the reply through
     * SimpleTransFormerNotBody. Only a successful emission starts the countdown, so a failed
     * request leaves the forget button unchanged.
     */
    private void sendVerifyCode(){
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        } else {
            loadingDialog.show();
        }
        compositeDisposable.add(RetrofitClient.getApiService().sendCaptcha(account.getText().toString())
                .compose(new SimpleTransFormerNotBody<SimpleString>(SimpleString.class))
                .subscribeWith(new DisposableWrapper<SimpleString>(loadingDialog) {
                    @Override
                    public void onNext(SimpleString o) {
                        startCountdown();
                    }}));
    }


    /**
     * Sets codeState to 1 and counts 60 seconds in 1-second ticks on the forget button.
     */
    private void startCountdown(){
        codeState = 1;
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick disables the button and shows the whole seconds left; for example,
                    // 42800 ms remaining shows 42. If the fragment has no activity, the timer
                    // cancels itself instead of touching the view.
                    if (getActivity() != null) {
                        forget.setEnabled(false);
                        forget.setText(String.format(getString(R.string.resend_code_tip), String.valueOf(millisUntilFinished / 1000)));
                    } else {
                        cancel();
                    }
                }
                @Override
                public void onFinish() {
                    // Resets codeState to 0 and restores the button's label and enabled state, so
                    // another code can be requested.
                    codeState = 0;
                    forget.setText("获取验证码");
                    forget.setEnabled(true);
                }
            };
        }
        // Calling start() on a reused timer restarts it from the full 60 seconds.
        countDownTimer.start();
    }

    /**
     * Clears both fields first, which fires the text watcher and turns the button background gray.
     * Password mode hides the agreement row, relabels and recolors forget, and cancels any
     * countdown. Code mode restores the phone and code hints and the accent color.
     */
    private void switchLoginMode(){
        account.setText("");
        passWord.setText("");
        if (passwordLogin) {
            account.setHint("请输入帐户名");
            passWord.setHint("请输入密码");
            forget.setText("忘记密码");
            forget.setTextColor(ContextCompat.getColor(getContext(),R.color.gray_80));
            llAgreement.setVisibility(View.INVISIBLE);
            tvChange.setText("短信验证码登陆");
            next.setText("登陆");
            // Nulling the timer makes startCountdown build a fresh one next time. Enabling forget
            // undoes the disable from the last tick, so password recovery stays reachable.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
                forget.setEnabled(true);
            }
        } else {
            llAgreement.setVisibility(View.VISIBLE);
            account.setHint("请输入手机号码");
            passWord.setHint("请输入验证码");
            forget.setText("获取验证码");
            next.setText("注册/登陆");
            tvChange.setText("账户密码登陆");
            forget.setTextColor(ContextCompat.getColor(getContext(),R.color.colorPrimaryDark));
        }

    }

    /**
     * Cancels a countdown that may still be running, so no tick touches the views after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }
}
