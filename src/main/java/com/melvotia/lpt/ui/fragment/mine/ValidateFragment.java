/*
 * Checks the user's reserved phone with an SMS code before moving on to the change-number screen.
 * The get-code button asks the server to text the logged-in username. On success it starts a
 * 60-second countdown that keeps the button disabled. The next button sends the entered code with
 * the user id, and on success pushes ChangeNewPhoneFragment into R.id.container.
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
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UserUtils;

public class ValidateFragment extends BaseFragment {
    /**
     * Created once, on the first successful code request, and restarted with start() on later
     * ones.
     */
    private CountDownTimer countDownTimer;

    @BindView(R.id.btn_get_code)
    Button mBtnGetCode;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edt_code)
    EditText mEdtCode;

    private LoadingDialog loadingDialog;


    public static ValidateFragment newInstance() {
        Bundle args = new Bundle();
        ValidateFragment fragment = new ValidateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_avlidate;
    }

    @Override
    public Toolbar getToolbar() {
        mTvTitle.setText("验证预留电话");
        return toolbar;
    }

    /**
     * Both buttons share this handler, which dispatches on the view id.
     */
    @OnClick({R.id.btn_get_code, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                requestCode();
                break;
            case R.id.btn_next:
                // Only a completely empty field is rejected here. Whitespace passes this check and
                // is trimmed before it is sent.
                if (mEdtCode.getText().toString() == null || mEdtCode.getText().toString().equals("")){
                    ToastUtils.show(context,"短信验证码不能为空！");
                }else {
                    // The next screen opens only after the server accepts the code; a rejected
                    // code leaves the user on this screen.
                    compositeDisposable.add(RetrofitClient.getApiService().authCapByUser(mEdtCode.getText().toString().trim(), UserUtils.getUserId(context))
                            .compose(new SimpleTransFormer<String>(String.class))
                            .subscribeWith(new DisposableWrapper<String>() {
                                @Override
                                public void onNext(String data) {
                                    FragmentUtils.addFragment(R.id.container, ChangeNewPhoneFragment.newInstance(), getFragmentManager(), "更换手机号码");
                                }
                            }));
                }
                break;
        }
    }

    /**
     * The countdown starts only after the server reports that the code was sent, so a failed
     * request leaves the button enabled.
     */
    private void requestCode() {
        loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService().captchaByUser(UserUtils.getLoginUser(context).username)
                .compose(new SimpleTransFormer<String>(String.class))
                .subscribeWith(new DisposableWrapper<String>(loadingDialog) {
                    @Override
                    public void onNext(String data) {
                        startCountDown();
                    }
                }));
    }


    /**
     * 1 while a countdown is running, and set back to 0 when it finishes.
     */
    int codeSent = 0;

    /**
     * Calling start() on the existing timer restarts the full 60 seconds.
     */
    private void startCountDown() {
        codeSent = 1;
        if (countDownTimer == null) {
            // Ticks every 1000 ms for 60000 ms; the label shows whole seconds left, so 59500 ms
            // displays as 59.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Once the fragment is detached, the timer cancels itself instead of touching
                    // views or reading resources.
                    if (getActivity() != null) {
                        mBtnGetCode.setEnabled(false);
                        mBtnGetCode.setText(String.format(getString(R.string.resend_code_tip), String.valueOf(millisUntilFinished / 1000)));
                    } else {
                        cancel();
                    }
                }

                // Re-enables the button and restores its label so that a new code can be
                // requested.
                @Override
                public void onFinish() {
                    codeSent = 0;
                    mBtnGetCode.setText("获取验证码");
                    mBtnGetCode.setEnabled(true);
                }
            };
        }
        countDownTimer.start();
    }
}
