/*
 * Changes the logged-in user's password in one of two ways, depending on whether the account has
 * security questions. initData fetches the user's questions and reveals a label and an answer
 * field for each question that has an id. init installs one shared text watcher that enables the
 * next button only when the visible inputs are complete. On click, if no answer field is visible,
 * the old and new passwords are sent encrypted to updatePassword and the screen pops on success.
 * Otherwise submitWithAnswers posts a JSON body to resetPassByMb and logs the user out on success.
 */
package com.melvotia.lpt.ui.fragment.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.base.TextWatcherWrapper;
import com.melvotia.lpt.data.model.MbByUserBean;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.EncryptUtils;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.JsonUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangePassFragment extends BaseFragment {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.old_pass)
    EditText oldPass;
    @BindView(R.id.new_pass)
    EditText newPass;
    @BindView(R.id.again)
    EditText again;
    @BindView(R.id.question)
    TextView question;
    @BindView(R.id.qusetion_edit)
    EditText qusetionEdit;
    @BindView(R.id.question_two)
    TextView questionTwo;
    @BindView(R.id.qusetion_edit_two)
    EditText qusetionEditTwo;
    @BindView(R.id.next)
    Button next;

    /**
     * Set from the getMbByUser response. submitWithAnswers reads its question ids and texts, so
     * the response must have arrived before that path runs.
     */
    private MbByUserBean questionInfo;

    public ChangePassFragment() {

    }

    public static ChangePassFragment newInstance() {
        Bundle args = new Bundle();
        ChangePassFragment fragment = new ChangePassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Toolbar getToolbar() {
        toolbarTitle.setText("修改密码");
        return toolbar;
    }

    @Override
    protected void initData() {
        loadUserQuestions();
    }

    @Override
    protected void init(Bundle state) {
        // One watcher serves all five fields, so an edit in any of them re-checks the whole form.
        TextWatcherWrapper watcher = new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // When only the first answer field is shown, the first answer must be non-empty on
                // top of the password rules.
                if (qusetionEdit.getVisibility() == View.VISIBLE && qusetionEditTwo.getVisibility() == View.GONE) {
                    // Each password field needs at least 6 characters (length > 5), and the new
                    // and repeated passwords must match exactly. For example, "abc123" twice
                    // passes, while "abc12" fails on length.
                    next.setEnabled((oldPass.getText().toString().length() > 5)
                            && (newPass.getText().toString().length() > 5)
                            && (again.getText().toString().length() > 5)
                            && !TextUtils.isEmpty(qusetionEdit.getText().toString())
                            && newPass.getText().toString().equals(again.getText().toString()));
                } else if (qusetionEdit.getVisibility() == View.VISIBLE && qusetionEditTwo.getVisibility() == View.VISIBLE) {
                    // When both answer fields are shown, both answers must be non-empty.
                    next.setEnabled((oldPass.getText().toString().length() > 5)
                            && (newPass.getText().toString().length() > 5)
                            && (again.getText().toString().length() > 5)
                            && !TextUtils.isEmpty(qusetionEdit.getText().toString()) && !TextUtils.isEmpty(qusetionEditTwo.getText().toString())
                            && newPass.getText().toString().equals(again.getText().toString()));
                } else {
                    // Any other visibility, including no question fields shown, applies only the
                    // password rules.
                    next.setEnabled((oldPass.getText().toString().length() > 5)
                            && (newPass.getText().toString().length() > 5)
                            && (again.getText().toString().length() > 5)
                            && newPass.getText().toString().equals(again.getText().toString()));
                }
            }
        };
        oldPass.addTextChangedListener(watcher);
        newPass.addTextChangedListener(watcher);
        again.addTextChangedListener(watcher);
        qusetionEdit.addTextChangedListener(watcher);
        qusetionEditTwo.addTextChangedListener(watcher);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_change_pass;
    }

    @OnClick(R.id.next)
    public void onViewClicked() {
        // Visibility is set by loadUserQuestions, so the fields revealed there decide which
        // request is sent.
        boolean needQuestion1 = qusetionEdit.getVisibility() == View.VISIBLE;
        boolean needQuestion2 = qusetionEditTwo.getVisibility() == View.VISIBLE;

        // Accounts with security questions submit the answers instead of the old password
        if (!needQuestion1 && !needQuestion2)
            updatePassword();
        else {
            submitWithAnswers();
        }
    }

    public void submitWithAnswers() {

        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        // Each question id and text falls back to an empty string when it is null or empty. The
        // answers are sent exactly as typed, without trimming.
        Map<String, String> map = new HashMap();
        map.put("username", UserUtils.getLoginUser(getActivity()).username);
        // Only the new password goes in this request, encrypted through EncryptUtils. The old
        // password field is not sent on this path.
        map.put("password", EncryptUtils.encrypt(newPass.getText().toString()));
        map.put("mbid1", (questionInfo.mbid1 != null && !questionInfo.mbid1.equals("")) ? questionInfo.mbid1 : "");
        map.put("mbwt1", (questionInfo.mbwt1 != null && !questionInfo.mbwt1.equals("")) ? questionInfo.mbwt1 : "");
        map.put("mbda1", qusetionEdit.getText().toString());
        map.put("mbid2", (questionInfo.mbid2 != null && !questionInfo.mbid2.equals("")) ? questionInfo.mbid2 : "");
        map.put("mbwt2", (questionInfo.mbwt2 != null && !questionInfo.mbwt2.equals("")) ? questionInfo.mbwt2 : "");
        map.put("mbda2", qusetionEditTwo.getText().toString());
        // The map is serialized to JSON and sent as an application/json body with a UTF-8 charset,
        // not as form fields.
        String jsonObject = JsonUtils.toJson(map);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, jsonObject);
        compositeDisposable.add(RetrofitClient
                .getApiService()
                .resetPassByMb(requestBody)
                .compose(new SimpleTransFormer<>(Object.class))
                .subscribeWith(new DisposableWrapper<Object>(loadingDialog) {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.show(context, "密码更新成功");
                        // After a reset through the security questions the session ends, so the
                        // user has to log in again with the new password.
                        UserUtils.logout(context);
                    }
                }));
    }

    public void loadUserQuestions() {

        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient
                .getApiService()
                .getMbByUser(UserUtils.getLoginUser(getActivity()).username)
                .compose(new SimpleTransFormer<>(MbByUserBean.class))
                .subscribeWith(new DisposableWrapper<MbByUserBean>(loadingDialog) {
                    @Override
                    public void onNext(MbByUserBean info) {
                        questionInfo = info;
                        // A question is shown only when its id is non-empty, and its label text
                        // comes from the matching mbwt field. The watcher runs only on text
                        // changes, so next's enabled state catches up on the next keystroke.
                        if (!TextUtils.isEmpty(info.mbid1)) {
                            question.setVisibility(View.VISIBLE);
                            question.setText(info.mbwt1);
                            qusetionEdit.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(info.mbid2)) {
                            questionTwo.setVisibility(View.VISIBLE);
                            questionTwo.setText(info.mbwt2);
                            qusetionEditTwo.setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }

    public void updatePassword() {

        compositeDisposable.add(RetrofitClient
                .getApiService()
                .updatePassword(EncryptUtils.encrypt(newPass.getText().toString()), EncryptUtils.encrypt(oldPass.getText().toString()))
                .compose(new SimpleTransFormer<>(String.class))
                .subscribeWith(new DisposableWrapper<String>() {

                    @Override
                    public void onNext(String ret) {
                        ToastUtils.show(context, "密码更新成功");
                        // On success this path only pops back to the previous fragment and keeps
                        // the session, unlike the question path, which logs out.
                        FragmentUtils.popBackStack(getFragmentManager());
                    }
                }));
    }
}
