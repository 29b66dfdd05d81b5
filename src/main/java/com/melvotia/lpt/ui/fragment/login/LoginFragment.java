/*
 * Drives an account-and-password sign-in screen. Edits to the two text fields decide whether the
 * submit button looks active. A click sends the account, the encrypted password and the JPush
 * registration ID; a successful reply is saved as the current user, and the host activity is
 * finished with RESULT_OK. When the server reports that the account is already online, a dialog
 * offers a forced logout, and confirming it sets pendingForceLogin so the logout success handler
 * calls login() again. After login the user id is registered as the JPush alias, and two alias
 * result codes schedule a retry a minute later.
 */
package com.melvotia.lpt.ui.fragment.login;

import io.reactivex.Flowable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.ResponseError;
import com.melvotia.lpt.base.SimpleTransFormer;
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
import com.melvotia.lpt.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Set;
import java.util.concurrent.TimeUnit;

public class LoginFragment extends BaseFragment {
    int requestCode = 1001;
    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.pass_word)
    EditText passWord;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.forget)
    TextView forget;
    @BindView(R.id.login_logo)
    ImageView loginLogo;
    @BindView(R.id.register)
    TextView register;
    /**
     * Shown by the submit click and handed to the login subscriber's DisposableWrapper.
     */
    private LoadingDialog loadingDialog;
    /**
     * Last value passed to setAlias; the delayed retry in aliasCallback reads it back, so it must
     * be set before the JPush call.
     */
    String alias;
    /**
     * Comes from the "orgid" argument. When it is non-empty, a successful login also opens
     * ShopDetailsActivity for it.
     */
    private String orgId;

    /**
     * Packs both values into the arguments Bundle; the keys "loginOut" and "orgid" must match the
     * reads in init.
     */
    public static LoginFragment newInstance(boolean loginOut, String id) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("loginOut", loginOut);
        bundle.putString("orgid", id);
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.setArguments(bundle);
        return loginFragment;
    }

    private boolean loginOut;
    /**
     * When the fragment was opened with loginOut set, it signs the stored user out on the server,
     * but only if a user id is saved. Here logout(null) sends no online sign.
     */
    @Override
    protected void initData() {
        if (loginOut) {
            if(TextUtils.isEmpty(UserUtils.getUserId(context))) {
                return;
            }
            logout(null);
        }
    }

    /**
     * Calls the server logout with the given sign. On success the locally saved user is cleared,
     * and if a forced re-login was queued from the already-logged-in dialog, login() runs again
     * with whatever the fields hold now.
     */
    public void logout(final String onlineSign) {
        compositeDisposable.add(RetrofitClient.getApiService().logout(onlineSign)
                .compose(new SimpleTransFormer<SimpleString>(SimpleString.class))
                .subscribeWith(new DisposableWrapper<SimpleString>() {
                    @Override
                    public void onNext(SimpleString o) {
                        UserUtils.clearUser(context);
                        // The flag is cleared before retrying, so one confirmation produces at
                        // most one extra login.
                        if (pendingForceLogin) {
                            pendingForceLogin = false;
                            login();
                        }
                    }
                }));
    }

    /**
     * Sets the title text each time the toolbar is requested, then returns the bound toolbar.
     */
    @Override
    public Toolbar getToolbar() {
        toolbarTitle.setText("登录");
        return toolbar;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Copies the arguments into fields; initData reads loginOut and login() reads orgId.
        loginOut = getArguments().getBoolean("loginOut");
        orgId = getArguments().getString("orgid");
        TextWatcherWrapper textWatcher = new TextWatcherWrapper() {
            // Rechecks both fields on every edit. The button turns active only when the account is
            // non-empty and the password has at least six characters. For example, "abc" with
            // "12345" stays gray, while "abc" with "123456" becomes active.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                //判断全部赋值后颜色变换，并且按钮可操作
                if (!TextUtils.isEmpty(account.getText().toString()) && passWord.getText().toString().length() > 5) {
                    next.setEnabled(true); next.setBackground(getActivity().getDrawable(R.drawable.selector_login_button_bg));
                } else {   next.setBackground(getActivity().getDrawable(R.drawable.simple_gray_login));
                }
            }
        };
        // One watcher is attached to both fields, so editing either one re-evaluates the pair.
        account.addTextChangedListener(textWatcher);
        passWord.addTextChangedListener(textWatcher);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_login;
    }

    /**
     * Submit shows a loading dialog with an empty message before calling login(), which passes
     * that dialog to its subscriber. Register and forget push their fragments into R.id.container
     * under a tag.
     */
    @OnClick({R.id.next, R.id.register, R.id.forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next:
                //登陆
                loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
                login();
                break;
            case R.id.register:
                //注册
                FragmentUtils.showFragment(R.id.container, RegisterFragment.newInstance(""), getFragmentManager(), "注册");
                break;
            case R.id.forget:
                //忘记密码
                FragmentUtils.showFragment(R.id.container, ForgetFragment.newInstance(), getFragmentManager(), "忘记密码");
                break;
        }
    }


    /**
     * Records the alias before registering it with JPush, with null tags, so aliasCallback can
     * resend the same value later.
     */
    public void setAlias(String alis) {
        alias = alis;
        JPushInterface.setAliasAndTags(context, alis, null, aliasCallback);
    }

    /**
     * Kept in a field because the dialog's own click listener dismisses it.
     */
    private Dialog forceLogoutDialog;
    /**
     * Set when the user confirms a forced logout; the logout success handler consumes it to retry
     * login().
     */
    private boolean pendingForceLogin = false;
    /**
     * Reads both fields at call time, encrypts the password with EncryptUtils, and adds the
     * device's JPush registration ID to the request.
     */
    public void login() {
        String registrationID = JPushInterface.getRegistrationID(context);
        compositeDisposable.add(RetrofitClient.getApiService().appLogin(account.getText().toString(), EncryptUtils.encrypt(passWord.getText().toString()),registrationID)
                .compose(new SimpleTransFormer<LoginBean>(LoginBean.class))
                .subscribeWith(new DisposableWrapper<LoginBean>(loadingDialog) {
                    @Override
                    public void onNext(LoginBean o) {
                        // A non-null reply becomes the saved User, MineFragment.enabled is
                        // switched on, and the user id is registered as the push alias.
                        if (o != null) {
                            User user = new User(o.username, o.userid, o.onlineSign, o.loginDatetime);
                            UserUtils.saveUser(context, user);
                            MineFragment.enabled = true;
                            setAlias(o.userid);

                            // Both branches set RESULT_OK before finishing the host. With an
                            // orgId, ShopDetailsActivity is then opened for that id.
                            if (!TextUtils.isEmpty(orgId)){
                                getActivity().setResult(Activity.RESULT_OK);
                                Navigator.getInstance().finishActivity(getActivity());
                                Navigator.getInstance().startActivity(new Intent(context, ShopDetailsActivity.class).putExtra("orgid",orgId));
                            } else{
                                getActivity().setResult(Activity.RESULT_OK);
                                Navigator.getInstance().finishActivity(getActivity()); }}}
                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first. Only a ResponseError with code "03" and
                        // exactly the already-logged-in message opens the force-offline prompt.
                        super.onError(e);
                        if (e instanceof ResponseError) {
                            final ResponseError error = (ResponseError) e;
                            if ("03".equals(error.getErrorCode()) && "用户已经登录!".equals(error.getMessage())) {
                                forceLogoutDialog = AppDialog.showHintNoTitleDialog(context, "您已登陆，是否强制下线", null, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The error body carries the existing session's
                                                // onlineSign. Without a body, nothing is sent and no
                                                // retry is queued.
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
     * Only result codes 6002 and 6014 cause a retry. A 60-second timer on the io scheduler,
     * observed on the main thread, calls setAlias with the stored alias, which registers this
     * callback again. Any other code is ignored.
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
}
