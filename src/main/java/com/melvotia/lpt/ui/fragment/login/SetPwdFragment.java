/*
 * Lets a user enter a new password twice, sends it encrypted to the server, and then either opens
 * a shop's details page or returns RESULT_OK to the calling activity. The org id arrives through
 * the arguments built by newInstance and is read back in init. init also styles the toolbar and
 * attaches one text watcher to both fields, so the next button's enabled state follows their
 * contents. A click on next checks that the two entries match before submitPassword runs, and the
 * logout button clears the stored user once the server replies. Both requests are added to
 * compositeDisposable.
 */
package com.melvotia.lpt.ui.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.base.TextWatcherWrapper;
import com.melvotia.lpt.data.model.SimpleString;
import com.melvotia.lpt.ui.activity.details.ShopDetailsActivity;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.EncryptUtils;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.StatusBarUtils;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UserUtils;

public class SetPwdFragment extends BaseFragment {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_again)
    EditText etPwdAgain;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.btn_logout)
    View btnLogout;

    /**
     * Org id from the arguments; when non-empty, a successful password change leads on to that
     * shop's details page instead of returning a result.
     */
    private String orgId;

    /**
     * Stores the org id under the "orgid" key, the same key init reads back; a null id takes the
     * result-returning path after submit, since TextUtils.isEmpty treats null as empty.
     */
    public static SetPwdFragment newInstance(String orgId) {
        Bundle args = new Bundle();

        SetPwdFragment fragment = new SetPwdFragment();
        args.putString("orgid", orgId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Relies on the fragment having been created through newInstance, which always sets an
        // arguments bundle.
        orgId = getArguments().getString("orgid");
        StatusBarUtils.setStatusBarColor2(getActivity(), R.color.white);
        StatusBarUtils.setStatusBarDarkMode(getActivity());
        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_back_black);

        // One watcher serves both fields, so typing in either re-evaluates the button. Example:
        // first field "a" and confirmation "abcdef" (6 characters) enable next; a confirmation of
        // "abcde" keeps it disabled and grey whatever the first field holds.
        TextWatcherWrapper pwdWatcher = new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (!TextUtils.isEmpty(etPwd.getText().toString()) && etPwdAgain.getText().toString().length() > 5) {
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.selector_login_button_bg);
                } else {
                    next.setEnabled(false);
                    next.setBackgroundResource(R.drawable.simple_gray_login);
                }
            }
        };
        etPwd.addTextChangedListener(pwdWatcher);
        etPwdAgain.addTextChangedListener(pwdWatcher);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_set_password;
    }


    /**
     * One handler for both buttons, dispatched on view id; the binding class attaches it to each
     * view.
     */
    @OnClick({R.id.next, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next:
                // Equality is checked only here, not in the watcher; on a mismatch a toast says
                // the two passwords differ and nothing is sent.
                if (etPwd.getText().toString().equals(etPwdAgain.getText().toString())) {
                    submitPassword();
                } else {
                    Toast.makeText(context, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_logout:
                logout(UserUtils.getOnlineSign(context));
                break;
        }
    }

    /**
     * Nothing local changes until the server replies. Then the stored user is cleared, and the
     * activity is finished only when FragmentUtils.popBackStack returns false.
     */
    public void logout(String token) {
        compositeDisposable.add(
                RetrofitClient.getApiService().logout(token)
                        .compose(new SimpleTransFormer<>(SimpleString.class))
                        .subscribeWith(new DisposableWrapper<SimpleString>() {
                            @Override
                            public void onNext(SimpleString entity) {
                                UserUtils.clearUser(context);
                                if (!FragmentUtils.popBackStack(getActivity().getSupportFragmentManager())) {
                                    Navigator.getInstance().finishActivity(getActivity());
                                }
                            }
                        })
        );
    }


    private void submitPassword() {
        // The dialog is shown before the request starts and is handed to the subscriber.
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        // Only the first field is sent, passed through EncryptUtils.encrypt; the click handler has
        // already checked that it equals the confirmation.
        compositeDisposable.add(
                RetrofitClient.getApiService().updateUserPassword(EncryptUtils.encrypt(etPwd.getText().toString()))
                        .compose(new SimpleTransFormer<>(String.class))
                        .subscribeWith(new DisposableWrapper<String>(loadingDialog) {
                            @Override
                            public void onNext(String entity) {
                                ToastUtils.show(context, "设置成功");
                                // With an org id, the current activity is finished and the shop
                                // page is started for that id. Without one, setResult must come
                                // before finishing so the caller receives RESULT_OK.
                                if (!TextUtils.isEmpty(orgId)) {
                                    Navigator.getInstance().finishActivity(getActivity());
                                    Navigator.getInstance().startActivity(new Intent(context, ShopDetailsActivity.class).putExtra("orgid", orgId));
                                } else {
                                    getActivity().setResult(Activity.RESULT_OK);
                                    Navigator.getInstance().finishActivity(getActivity());
                                }
                            }
                        })
        );
    }
}
