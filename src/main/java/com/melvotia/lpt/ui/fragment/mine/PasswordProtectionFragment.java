/*
 * Shows the signed-in user's security questions in a list and lets the user add one. initData
 * starts loadProtectTypes, which fetches every question type, stores it in protectTypes and then
 * calls loadUserQuestions. loadUserQuestions fetches the user's two question slots by login
 * username, refills selectedQuestions in place and passes the types to the adapter. The add button
 * opens a dialog whose field edits are buffered in the pending fields. Confirming sends them
 * through submitProtection, and each successful submit reloads the user's questions. The adapter
 * gets the same selectedQuestions list object in its constructor, so it is cleared and refilled
 * rather than replaced.
 */
package com.melvotia.lpt.ui.fragment.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.mine.PasswordProtectionAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.MbByUserBean;
import com.melvotia.lpt.data.model.PassProtectBean;
import com.melvotia.lpt.ui.view.AppDialog;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.JsonUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PasswordProtectionFragment extends BaseFragment implements PasswordProtectionAdapter.ProtectionListener {


  /**
   * The user's saved questions, rebuilt from the server's two slots, so it holds at most two
   * entries. Its size picks the slot the add dialog writes: empty means slot 0, otherwise slot 1.
   */
  List<PassProtectBean> selectedQuestions = new ArrayList<>();
  /**
   * All question types from getAllMb. Null until that request succeeds, and showAddDialog does
   * nothing while it is null or empty.
   */
  private List<PassProtectBean> protectTypes;
  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.protection)
  RecyclerView protection;
  @BindView(R.id.add_question)
  TextView addQuestion;
  private PasswordProtectionAdapter adapter;
  private Dialog dialog;
  /**
   * Latest values typed into the add dialog. showAddDialog resets them to "" so input from an
   * earlier dialog is never submitted again.
   */
  private String pendingMbid;
  private String pendingMbda;
  private String pendingCaptcha;

  public static PasswordProtectionFragment newInstance() {
    Bundle args = new Bundle();
    PasswordProtectionFragment fragment = new PasswordProtectionFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected int getLayoutRes() {
    return R.layout.fragment_password_protection;
  }

  @Override protected void init(Bundle savedInstanceState) {
    protection.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    protection.setHasFixedSize(true);
  }

  /**
   * loadProtectTypes is asynchronous, so protectTypes can still be null when the adapter is built
   * here. The types reach the adapter later through setPassProtectList in loadUserQuestions.
   */
  @Override protected void initData() {
    loadProtectTypes();
    adapter = new PasswordProtectionAdapter(selectedQuestions, protectTypes);
    adapter.setListener(this);
    protection.setAdapter(adapter);
  }

  @Override public Toolbar getToolbar() {
    toolbarTitle.setText("密保问题");
    return toolbar;
  }

  @Override public void onApply(int position) {

  }

  /**
   * Adapter callback that forwards to submitProtection and returns true at once, without waiting
   * for the request's outcome.
   */
  @Override
  public boolean onSave(int mbtype, String mbid, String answer, String captcha) {
    submitProtection(mbtype, mbid, answer, captcha);
    return true;
  }

  /**
   * 提交密保问题(类型 0 填写第一组, 1 填写第二组, 其他清空)
   */
  public void submitProtection(int mbtype, String mbid1, String mbda1, String captcha) {
    // Only the slot chosen by mbtype carries the id and answer, and the other slot is sent as
    // null. For example, mbtype 1 with id "7" and answer "x" sends mbid1=null, mbda1=null,
    // mbid2="7", mbda2="x". Any mbtype other than 0 or 1 sends both slots as null.
    String mbid2 = null, mbda2 = null, mbid = null, mbda = null;
    if (mbtype == 0) {
      mbid = mbid1;
      mbda = mbda1;
    } else if (mbtype == 1) {
      mbid2 = mbid1;
      mbda2 = mbda1;
    } else {
      mbid1 = mbid2 = mbid = mbda1 = mbda2 = null;
    }
    // The map is turned into a JSON body, and the request carries the online sign stored for the
    // current activity.
    Map<String, String> params = new HashMap<>();
    params.put("onlineSign", UserUtils.getOnlineSign(getActivity()));
    params.put("mbid1", mbid);
    params.put("mbid2", mbid2);
    params.put("mbda1", mbda);
    params.put("mbda2", mbda2);
    params.put("captcha", captcha);
    String json = JsonUtils.toJson(params);
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    // The loading dialog is given to the DisposableWrapper for this request.
    LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
    compositeDisposable.add(
        RetrofitClient.getApiService().setMb(body)
            .compose(new SimpleTransFormer<>(String.class))
            .subscribeWith(new DisposableWrapper<String>(loadingDialog) {
              @Override public void onNext(String response) {
                onSubmitted(response);
              }

              // The response body is ignored, and the list is refreshed from the server so it
              // shows what was actually stored.
              public void onSubmitted(String response) {
                loadUserQuestions();
              }
            })
    );
  }

  /**
   * 加载所有密保问题
   */
  public void loadProtectTypes() {
    compositeDisposable.add(
        RetrofitClient.getApiService().getAllMb(null)
            .compose(new SimpleTransFormer<List<PassProtectBean>>(new ArrayList<PassProtectBean>()))
            .subscribeWith(new DisposableWrapper<List<PassProtectBean>>() {
              @Override public void onNext(List<PassProtectBean> response) {
                onProtectTypesLoaded(response);
              }

              // The user's questions are loaded only after the types arrive, so the adapter
              // refresh in loadUserQuestions can see non-null types.
              public void onProtectTypesLoaded(List<PassProtectBean> response) {
                protectTypes = response;
                loadUserQuestions();
              }
            })
    );
  }

  public void showAddDialog() {
    pendingMbid = "";
    pendingMbda = "";
    pendingCaptcha = "";
    if (protectTypes != null && protectTypes.size() > 0) {
      dialog = AppDialog.showPhoneDialog(context, null, new View.OnClickListener() {
        @Override public void onClick(View v) {
          dialog.dismiss();
          // Slot 0 is filled when the user has no saved question, otherwise slot 1. For example,
          // one saved question gives type 1.
          int type = selectedQuestions.size() == 0 ? 0 : 1;
          submitProtection(type, pendingMbid, pendingMbda, pendingCaptcha);

        }
      }, new AppDialog.PhoneInputListener() {
        // Called as the dialog's fields change, so the pending fields always hold the latest input
        // when the dialog is confirmed.
        @Override public void onFieldsChanged(String mbid, String mbda, String captcha) {
          pendingMbid = mbid;
          pendingMbda = mbda;
          pendingCaptcha = captcha;
        }
      }, protectTypes);
    }

  }

  /**
   * Fetches both question slots for the login user's username and rebuilds the list from them. It
   * runs on first load and after every submit.
   */
  public void loadUserQuestions() {
    Log.e("dev  -->", "1.88.通过用户名获取密保问题");
    LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
    compositeDisposable.add(
        RetrofitClient.getApiService().getMbByUser(UserUtils.getLoginUser(getActivity()).username)
            .compose(new SimpleTransFormer<>(MbByUserBean.class))
            .subscribeWith(new DisposableWrapper<MbByUserBean>(loadingDialog) {
              @Override public void onNext(MbByUserBean response) {
                onUserQuestionsLoaded(response);
              }

              public void onUserQuestionsLoaded(MbByUserBean response) {
                // The list is cleared before refilling so that repeated loads do not duplicate
                // entries.
                if (selectedQuestions.size() != 0) {
                  selectedQuestions.clear();
                }
                // A slot counts only when its id is non-empty, and a missing question text or
                // answer becomes "".
                if (response.mbid1 != null && !"".equals(response.mbid1)) {
                  addQuestionBean(response.mbid1 == null ? "" : response.mbid1, response.mbwt1 == null ? "" : response.mbwt1, response.mbda1 == null ? "" : response.mbda1);
                }
                if (response.mbid2 != null && !"".equals(response.mbid2)) {
                  addQuestionBean(response.mbid2 == null ? "" : response.mbid2, response.mbwt2 == null ? "" : response.mbwt2, response.mbda2 == null ? "" : response.mbda2);
                }
                if (protectTypes != null) {
                  adapter.setPassProtectList(protectTypes);
                }
                // The add button is hidden once both slots are filled, and nothing here makes it
                // visible again.
                if (selectedQuestions.size() >= 2) {
                  addQuestion.setVisibility(View.GONE);
                }

              }
            })
    );
  }

  /**
   * Appends one saved question, holding its id, question text and answer, to the shared list.
   */
  public void addQuestionBean(String mbid, String mbwt, String mbda) {
    PassProtectBean questionBean = new PassProtectBean();
    questionBean.mbda = mbda;
    questionBean.mbwt = mbwt;
    questionBean.mbid = mbid;
    selectedQuestions.add(questionBean);
  }

  /**
   * Bound to the add_question view by the binding class.
   */
  @OnClick(R.id.add_question) public void onViewClicked() {
    showAddDialog();
  }
}
