package com.melvotia.lpt.ui.fragment.myshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.ShListBean;
import com.melvotia.lpt.ui.view.ImagePickDialog;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.JsonUtils;
import com.melvotia.lpt.utils.PermissionUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UrlUtils;
import com.melvotia.lpt.utils.UserUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Adds an after-sales service entry of a shop, or edits the one passed in: title, description,
 * sort order, an icon and a picture. Each image is uploaded as soon as it is picked; saving sends
 * the returned paths. Afterwards it goes back to the service list.
 */
public class EditShFragment extends BaseFragment implements ImagePickDialog.ImageSelectListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.sh_pic)
    ImageView shPic;
    @BindView(R.id.sh_title)
    EditText shTitle;
    @BindView(R.id.sh_content)
    EditText shContent;
    @BindView(R.id.et_px)
    EditText etPx;
    @BindView(R.id.next)
    Button next;

    private ShListBean item;
    private String orgId;
    /**
     * Empty rather than null, so save sends an empty path when no image was picked and the entry
     * had none.
     */
    private String logoUrl = "";
    private String picUrl = "";
    /**
     * The image view whose picture is being picked.
     */
    private int pendingViewId;
    /**
     * Created on the first image click and then reused. It also receives the results of the camera
     * or gallery it started.
     */
    private ImagePickDialog imageSelectPopup;

    /**
     * @param item  the entry to edit, or null for a new one
     * @param orgId the shop
     */
    public static EditShFragment newInstance(ShListBean item, String orgId) {
        Bundle args = new Bundle();
        args.putParcelable("item", item);
        args.putString("orgid", orgId);
        EditShFragment fragment = new EditShFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Toolbar getToolbar() {
        toolbarTitle.setText(getArguments().getParcelable("item") == null ? "新增售后服务" : "编辑售后服务");
        return toolbar;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_edit_sh;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        item = getArguments().getParcelable("item");
        orgId = getArguments().getString("orgid");
    }

    @Override
    protected void initData() {
        if (item != null) {
            shTitle.setText(item.title);
            shContent.setText(item.content);
            etPx.setText(String.valueOf(item.px));
            // These keep the paths as the server returned them, because save sends them back
            // unchanged; null becomes empty. Only the previews below use the full URL.
            logoUrl = item.logourl == null ? "" : item.logourl;
            picUrl = item.picurl == null ? "" : item.picurl;
            ImageLoader.load(context, UrlUtils.getFullUrl(item.logourl), logo);
            ImageLoader.load(context, UrlUtils.getFullUrl(item.picurl), shPic);
        }
    }

    @OnClick({R.id.logo, R.id.sh_pic, R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.logo:
            case R.id.sh_pic:
                // Remembered because the picked file arrives later through onImageSelected, which
                // does not say which image it is for.
                pendingViewId = view.getId();
                if (imageSelectPopup == null) {
                    imageSelectPopup = new ImagePickDialog(getActivity(), false);
                    imageSelectPopup.setImageSelectListener(this);
                }
                // The picker opens only if both calls return true. The camera call is skipped when
                // the storage call returns false.
                if (PermissionUtils.requestStoragePermission(context, this) && PermissionUtils.requestCameraPermission(context, this)) {
                    imageSelectPopup.showAtLocation((View) getActivity().findViewById(R.id.container), Gravity.CENTER, 0, 0);
                } else {
                    ToastUtils.show(context, "请赋予应用SD卡权限");
                }
                break;
            case R.id.next:
                save();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera or gallery was started by the dialog, so its result goes back there.
        if (imageSelectPopup != null) {
            imageSelectPopup.onActivityResult(requestCode, resultCode, data);
        }
        // Passed on after the dialog, so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onImageSelected(File file) {
        // The current id is captured by upload, so picking the other image afterwards cannot
        // redirect this upload's result.
        upload(file, pendingViewId);
    }

    private void upload(final File file, final int viewId) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(MultipartBody.Part.createFormData("file", file.getName(), fileBody))
                .addFormDataPart("orgid", orgId == null ? "" : orgId)
                .build();
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService()
                .uploadShfw(body)
                .compose(new SimpleTransFormer<String>(String.class))
                .subscribeWith(new DisposableWrapper<String>(loadingDialog) {
                    @Override
                    public void onNext(String url) {
                        // The returned path is what save sends; the preview shows the local file,
                        // not the uploaded copy.
                        if (viewId == R.id.logo) {
                            logoUrl = url;
                            ImageLoader.load(context, file, logo);
                        } else {
                            picUrl = url;
                            ImageLoader.load(context, file, shPic);
                        }
                    }
                }));
    }

    private void save() {
        String title = shTitle.getText().toString().trim();
        String content = shContent.getText().toString().trim();
        String px = etPx.getText().toString().trim();
        // Only the title and content are required; the sort order defaults to 0, and the images
        // may be empty.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(context, "请输入服务名称");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(context, "请输入服务说明");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("onlineSign", UserUtils.getOnlineSign(context));
        params.put("orgid", orgId);
        params.put("title", title);
        params.put("content", content);
        params.put("logourl", logoUrl);
        params.put("picurl", picUrl);
        // An empty sort field is sent as "0"; any other input is sent as typed.
        params.put("px", TextUtils.isEmpty(px) ? "0" : px);
        // Only an edit carries an id. A new entry has none, and the server call below is chosen by
        // the same null check.
        if (item != null) {
            params.put("id", item.id);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.toJson(params));
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        // A null item means add; otherwise the entry is updated.
        compositeDisposable.add((item == null
                ? RetrofitClient.getApiService().addShfw(body)
                : RetrofitClient.getApiService().upShfw(body))
                .compose(new SimpleTransFormer<String>(String.class))
                .subscribeWith(new DisposableWrapper<String>(loadingDialog) {
                    @Override
                    public void onNext(String s) {
                        ToastUtils.show(context, "保存成功");
                        // Goes back to the service list only after the server answers with
                        // success.
                        FragmentUtils.popBackStack(getFragmentManager());
                    }
                }));
    }
}
