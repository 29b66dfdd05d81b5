/*
 * Shows the signed-in user's profile: avatar, username, phone, email and balance, taken from the
 * UserInfoBean passed in the fragment arguments. Each row is tappable. The avatar opens an image
 * picker once storage and camera permissions are granted. Name and email open input dialogs whose
 * text is buffered in newUsername and newEmail. Phone and balance start activities for result with
 * request codes 1 and 2, and spread opens an activity. Successful updates write the new value into
 * both the cached user info from UserUtils and the row text. onActivityResult routes results by
 * request code, and any code other than 1 or 2 goes to the picker.
 */
package com.melvotia.lpt.ui.fragment.mine;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.SimpleString;
import com.melvotia.lpt.data.model.UserInfoBean;
import com.melvotia.lpt.ui.activity.mine.AccoutBalanceActivity;
import com.melvotia.lpt.ui.activity.mine.ChangePhoneActivity;
import com.melvotia.lpt.ui.activity.mine.SpreadActivity;
import com.melvotia.lpt.ui.view.AppDialog;
import com.melvotia.lpt.ui.view.CustomMineItemView;
import com.melvotia.lpt.ui.view.ImagePickDialog;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.PermissionUtils;
import com.melvotia.lpt.utils.PriceUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UrlUtils;
import com.melvotia.lpt.utils.UserUtils;

import java.io.File;

/**
 * 个人信息
 */
public class PersonInfoFragment extends BaseFragment implements AppDialog.TextInputListener, ImagePickDialog.ImageSelectListener {
  @BindView(R.id.toolbar_title) TextView toolbarTitle;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.logo) CustomMineItemView logo;
  @BindView(R.id.name) CustomMineItemView name;
  @BindView(R.id.phone) CustomMineItemView phone;
  @BindView(R.id.email) CustomMineItemView email;
  @BindView(R.id.account) CustomMineItemView account;
  @BindView(R.id.weweima) CustomMineItemView spread;
  /**
   * Profile from the arguments. The balance row reads acount and freezecnt from it, and a balance
   * result updates acount here but not in the cached user info.
   */
  UserInfoBean userInfo;
  /**
   * Text typed into the name and email dialogs. Each is reset to "" after its update succeeds.
   */
  String newUsername, newEmail;
  private Dialog dialog;
  /**
   * Created on the first avatar tap and reused afterwards. It also receives activity results that
   * are not phone or balance results.
   */
  private ImagePickDialog avatarPicker;

  /**
   * init reads the bean's fields without a null check, so body must be non-null.
   */
  public static PersonInfoFragment newInstance(UserInfoBean body) {
    Bundle args = new Bundle();
    args.putParcelable("body", body);
    PersonInfoFragment fragment = new PersonInfoFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected int getLayoutRes() {
    return R.layout.fragment_person_info;
  }

  @Override protected void init(Bundle savedInstanceState) {
    // The key "body" matches the one written in newInstance.
    userInfo = getArguments().getParcelable("body");

    logo.setRightIcon(UrlUtils.getFullUrl(userInfo.yh_tx));
    name.setRightText(userInfo.username);
    phone.setRightText(userInfo.phone);
    email.setRightText(userInfo.mailbox);
    account.setRightText(userInfo.acount);
  }

  @Override protected void initData() {
  }

  @Override public Toolbar getToolbar() {
    toolbarTitle.setText("个人信息");
    return toolbar;
  }

  @OnClick({ R.id.name, R.id.phone, R.id.email, R.id.account, R.id.logo, R.id.weweima })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.logo:
        if (avatarPicker == null) {
          avatarPicker = new ImagePickDialog(getActivity(), true);
          avatarPicker.setImageSelectListener(this);
        }
        // Both permissions must already be granted; a missing one is asked for, and a refusal is
        // told in onRequestPermissionsResult.
        if (PermissionUtils.requestStoragePermission(context, this)
            && PermissionUtils.requestCameraPermission(context, this)) {
          // The picker is shown centered over the activity's container view.
          avatarPicker.showAtLocation((View) getActivity().findViewById(R.id.container), Gravity.CENTER, 0, 0);
        }

        break;
      case R.id.name:
        // Confirming with empty text returns early and leaves the dialog open.
        dialog = AppDialog.showUsernameDialog(context, null, new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (TextUtils.isEmpty(newUsername)) {
              return;
            } else {
              dialog.dismiss();
              updateUsername();
            }

          }
        }, new AppDialog.TextInputListener() {
          @Override public void onTextChanged2(String text) {
            newUsername = text;
          }
        });
        break;
      case R.id.phone:
        // Request code 1 makes onActivityResult refresh the phone row from the cached user info.
        Navigator.getInstance().startActivityForResult(new Intent(context, ChangePhoneActivity.class), 1);
        break;
      case R.id.email:
        // This fragment is passed as the dialog's text listener, so its onTextChanged2 receives
        // the email text.
        dialog = AppDialog.showEmailDialog(context, null, new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (TextUtils.isEmpty(newEmail)) {
              return;
            } else {
              // An address that fails isValidEmail keeps the dialog open and shows a toast.
              if (isValidEmail(newEmail)) {
                dialog.dismiss();
                updateEmail();
              } else {
                ToastUtils.show(context, "请输入正确邮箱格式");
              }

            }

          }
        }, PersonInfoFragment.this);

        break;
      case R.id.account:
        // The available balance is computed with PriceUtils.subtract on acount and freezecnt. It
        // is sent with the full balance, and request code 2 routes the result back.
        String ableBalance = PriceUtils.subtract(userInfo.acount, userInfo.freezecnt);
        Navigator.getInstance().startActivityForResult(new Intent(context, AccoutBalanceActivity.class).putExtra("balance", userInfo.acount).putExtra("able_balance", ableBalance), 2);
        break;
      case R.id.weweima:
        Navigator.getInstance().startActivity(new Intent(context, SpreadActivity.class));
        break;
      default:
        break;
    }
  }

  /**
   * On success, writes the new name into the cached user info and the name row, then clears the
   * buffer.
   */
  private void updateUsername() {
    LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
    compositeDisposable.add(
        RetrofitClient.getApiService().updateUserName(newUsername)
            .compose(new SimpleTransFormer<String>(String.class))
            .subscribeWith(new DisposableWrapper<String>(loadingDialog) {
              @Override public void onNext(String response) {
                onUsernameUpdated(response);
              }

              public void onUsernameUpdated(String response) {
                ToastUtils.show(context, "更新用户名成功");
                UserInfoBean userInfoBean = UserUtils.getUserInfo();
                userInfoBean.username = newUsername;
                UserUtils.saveUserInfo(userInfoBean);
                name.setRightText(newUsername);
                newUsername = "";
              }
            })
    );
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (1 == requestCode) {
      phone.setRightText(UserUtils.getUserInfo().phone);
    } else if (2 == requestCode && data != null) {
      // The "deposite" extra is subtracted from the current acount for both the row text and the
      // stored field. Both use the value before this update.
      account.setRightText(PriceUtils.subtract(userInfo.acount, data.getStringExtra("deposite").toString()));
      userInfo.acount = PriceUtils.subtract(userInfo.acount, data.getStringExtra("deposite"));
    } else if (avatarPicker != null) {
      // Any result other than the phone or balance result is passed to the picker, but only once
      // the picker exists.
      avatarPicker.onActivityResult(requestCode, resultCode, data);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only the first result of the request is checked, and a refusal shows a toast.
    if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
      ToastUtils.show(context, "请赋予应用SD卡权限");
    }
  }

  @Override public void onImageSelectCancelled() {

  }

  @Override public void onImageSelected(File file) {
    uploadAvatar(file);
  }

  /**
   * Sends the image as a multipart part named "yh_tx". On success the row shows the local file and
   * the cached avatar path is set to the response string.
   */
  public void uploadAvatar(final File file) {

    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

    MultipartBody.Part bodyFile = MultipartBody.Part.createFormData("yh_tx", file.getName(), requestFile);
    LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
    compositeDisposable.add(
        RetrofitClient.getApiService().editHeadImage(bodyFile)
            .compose(new SimpleTransFormer<String>(String.class))
            .subscribeWith(new DisposableWrapper<String>(loadingDialog) {
              @Override public void onNext(String response) {
                onAvatarUploaded(response);
              }

              public void onAvatarUploaded(String response) {
                logo.setRightIcon(file);

                UserInfoBean userInfoBean = UserUtils.getUserInfo();
                userInfoBean.yh_tx = response;
                UserUtils.saveUserInfo(userInfoBean);
              }
            })
    );
  }

  /**
   * Receives text from the email dialog, which was given this fragment as its listener.
   */
  @Override public void onTextChanged2(String text) {
    newEmail = text;
  }

  /**
   * 更新邮箱
   */
  public void updateEmail() {
    // Unlike the other requests, this one runs without a loading dialog.
    compositeDisposable.add(
        RetrofitClient.getApiService().updateMailbox(newEmail)
            .compose(new SimpleTransFormer<SimpleString>(SimpleString.class))
            .subscribeWith(new DisposableWrapper<SimpleString>() {
              @Override public void onNext(SimpleString response) {
                onEmailUpdated(response);
              }

              public void onEmailUpdated(SimpleString response) {
                ToastUtils.show(context, "更新邮箱成功");
                UserInfoBean userInfoBean = UserUtils.getUserInfo();
                userInfoBean.mailbox = newEmail;
                UserUtils.saveUserInfo(userInfoBean);
                email.setRightText(newEmail);
                newEmail = "";
              }
            })
    );
  }

  public boolean isValidEmail(String email) {
    String regExp = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
    if (TextUtils.isEmpty(regExp)) {
      return false;
    } else {
      return email.matches(regExp);
    }
  }
}
