/*
 * On load, initData fetches the stored application, and fillOrgInfo refills the form only when the
 * status is "2". Region rows cascade: a city needs a province code and a district needs a city
 * code, each list coming from the server through pickRegion. A certificate tap records its view id
 * in pendingViewId and opens the shared ImagePickDialog. The picked file comes back through
 * onActivityResult and onImageSelected to upload, which stores the returned server path in
 * imagePaths under that id. submit checks the required fields, builds a JSON body whose keys match
 * the OrgInfoBean fields read by fillOrgInfo, posts it, and closes the activity on success.
 */
package com.melvotia.lpt.ui.fragment.manage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.GoodsQueryBean;
import com.melvotia.lpt.data.model.OrgInfoBean;
import com.melvotia.lpt.data.model.SfBean;
import com.melvotia.lpt.ui.fragment.myshop.ShopSettingFragment;
import com.melvotia.lpt.ui.view.ImagePickDialog;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.JsonUtils;
import com.melvotia.lpt.utils.LocationHelper;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.PermissionUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UrlUtils;
import com.melvotia.lpt.utils.UserUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Application to open a shop (店铺入驻): the editable form of what "申请信息" later shows. Shop
 * type, region, address and coordinates, company and legal-person data, five certificate photos
 * (each uploaded when picked) and the payment accounts. The phone passed in is the contact phone.
 * A rejected application (shzt "2") is filled in again from the stored one.
 */
public class ShopEnterFragment extends BaseFragment implements ImagePickDialog.ImageSelectListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.zero)
    RadioButton zero;
    @BindView(R.id.wholesalers)
    RadioButton wholesalers;
    @BindView(R.id.province)
    TextView province;
    @BindView(R.id.province_checkBox)
    CheckBox provinceCheckBox;
    @BindView(R.id.province_layout)
    RelativeLayout provinceLayout;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.city_checkBox)
    CheckBox cityCheckBox;
    @BindView(R.id.city_layout)
    RelativeLayout cityLayout;
    @BindView(R.id.regin)
    TextView regin;
    @BindView(R.id.regin_checkBox)
    CheckBox reginCheckBox;
    @BindView(R.id.area_layout)
    RelativeLayout areaLayout;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.coordinate)
    TextView coordinate;
    @BindView(R.id.info)
    EditText info;
    @BindView(R.id.num)
    EditText num;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.legal_address)
    EditText legalAddress;
    @BindView(R.id.legal_name)
    EditText legalName;
    @BindView(R.id.id_card)
    EditText idCard;
    @BindView(R.id.code_image)
    ImageView codeImage;
    @BindView(R.id.legal_image)
    ImageView legalImage;
    @BindView(R.id.id_card_up_image)
    ImageView idCardUpImage;
    @BindView(R.id.id_card_down_image)
    ImageView idCardDownImage;
    @BindView(R.id.tobacco_card)
    ImageView tobaccoCard;
    @BindView(R.id.pay_num)
    EditText payNum;
    @BindView(R.id.weixin_num)
    EditText weixinNum;
    @BindView(R.id.unionpay_num)
    EditText unionpayNum;
    @BindView(R.id.next)
    Button next;

    /**
     * Sent as the contact phone (lxrsjh) on submit.
     */
    private String phone;
    /**
     * Region codes stay null until picked or restored; the null checks in onViewClicked and submit
     * depend on that.
     */
    private String provinceCode;
    private String cityCode;
    private String areaCode;
    /**
     * Empty until located or restored, so submit sends "" rather than null when no coordinate was
     * taken.
     */
    private String lat = "";
    private String lon = "";
    /**
     * Uploaded paths of the certificate photos, by image view id.
     */
    private final Map<Integer, String> imagePaths = new HashMap<>();
    /**
     * Id of the photo view last tapped; the next selected image is uploaded for this view, so only
     * one pick is in flight at a time.
     */
    private int pendingViewId;
    /**
     * Created on the first photo tap and reused, which keeps its activity-result state in one
     * place.
     */
    private ImagePickDialog imageSelectPopup;

    public static ShopEnterFragment newInstance(String phone) {
        Bundle args = new Bundle();
        args.putString("phone", phone);
        ShopEnterFragment fragment = new ShopEnterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Toolbar getToolbar() {
        toolbarTitle.setText("店铺入驻");
        return toolbar;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_enter_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        phone = getArguments().getString("phone");
        // The check boxes only mark the region rows; the rows take the taps.
        provinceCheckBox.setClickable(false);
        cityCheckBox.setClickable(false);
        reginCheckBox.setClickable(false);
        // Made visible explicitly in init.
        next.setVisibility(View.VISIBLE);
        // 开户银行 and 对公账号 take what 店铺设置 takes, so that the stored values show and save there.
        payNum.setFilters(new InputFilter[]{ShopSettingFragment.cjkInputFilter});
        weixinNum.setFilters(new InputFilter[]{ShopSettingFragment.cjkInputFilter});
    }

    @Override
    protected void initData() {
        compositeDisposable.add(RetrofitClient.getApiService()
                .getOrgInfo("")
                .compose(new SimpleTransFormer<OrgInfoBean>(OrgInfoBean.class))
                .subscribeWith(new DisposableWrapper<OrgInfoBean>() {
                    @Override
                    public void onNext(OrgInfoBean orgInfo) {
                        // Any other status, or no stored application, leaves the form empty.
                        if ("2".equals(orgInfo.shzt)) {
                            fillOrgInfo(orgInfo);
                        }
                    }
                }));
    }

    private void fillOrgInfo(OrgInfoBean data) {
        // A type other than "1" or "3" leaves both buttons unchecked, and submit will then ask for
        // a type.
        if ("1".equals(data.dplx)) {
            zero.setChecked(true);
        } else if ("3".equals(data.dplx)) {
            wholesalers.setChecked(true);
        }
        // Only the codes are restored, not region names. A restored areaCode lets submit pass the
        // region check without a new pick.
        provinceCode = data.dpsf;
        cityCode = data.dpcs;
        areaCode = data.dpqy;
        address.setText(data.dpyjdz);
        // Null coordinates become "" so the label and the later JSON never contain "null"; the
        // label shows longitude first, as "lon,lat".
        lat = data.org_lat == null ? "" : data.org_lat;
        lon = data.org_lon == null ? "" : data.org_lon;
        coordinate.setText("坐标：" + lon + "," + lat);
        info.setText(data.qymc);
        num.setText(data.qyzch);
        code.setText(data.zzjgdm);
        legalAddress.setText(data.fddbrgsd);
        legalName.setText(data.fddbrxm);
        idCard.setText(data.fddbrsfz);
        // The stored relative path is kept as it is for resubmission, while only the displayed
        // image uses the full URL.
        showStoredImage(R.id.code_image, data.yyzz, codeImage);
        showStoredImage(R.id.legal_image, data.zzjgdmz, legalImage);
        showStoredImage(R.id.id_card_up_image, data.fedbsfzzm, idCardUpImage);
        showStoredImage(R.id.id_card_down_image, data.fedbsfzbm, idCardDownImage);
        showStoredImage(R.id.tobacco_card, data.ycz, tobaccoCard);
        payNum.setText(data.khyh);
        weixinNum.setText(data.dgzh);
        unionpayNum.setText(data.ylzf);
    }

    private void showStoredImage(int viewId, String path, ImageView view) {
        // An empty path adds no entry, so imagePath later yields "" for that photo.
        if (!TextUtils.isEmpty(path)) {
            imagePaths.put(viewId, path);
            ImageLoader.load(context, UrlUtils.getFullUrl(path), view);
        }
    }

    @OnClick({R.id.province_layout, R.id.city_layout, R.id.area_layout, R.id.coordinate,
            R.id.code_image, R.id.legal_image, R.id.id_card_up_image, R.id.id_card_down_image,
            R.id.tobacco_card, R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.province_layout:
                pickRegion(provinceCheckBox, "");
                break;
            case R.id.city_layout:
                // A city cannot be listed without its parent province code; the district branch
                // applies the same rule to the city code.
                if (provinceCode == null) {
                    ToastUtils.show(context, "请先选择省份");
                } else {
                    pickRegion(cityCheckBox, provinceCode);
                }
                break;
            case R.id.area_layout:
                if (cityCode == null) {
                    ToastUtils.show(context, "请先选择城市");
                } else {
                    pickRegion(reginCheckBox, cityCode);
                }
                break;
            case R.id.coordinate:
                LocationHelper.start(context, new LocationHelper.LocationCallback() {
                    @Override
                    public void onLocationReceived(double latitude, double longitude, String province, String city, String district, String addr) {
                        lat = String.valueOf(latitude);
                        lon = String.valueOf(longitude);
                        coordinate.setText("坐标：" + lon + "," + lat);
                    }

                    @Override
                    public void onLocationFailed() {
                        ToastUtils.show(context, "定位失败");
                    }
                });
                break;
            case R.id.next:
                submit();
                break;
            // Every id in the annotation not handled above is one of the five certificate photos.
            default:
                // One of the certificate photos.
                pendingViewId = view.getId();
                if (imageSelectPopup == null) {
                    imageSelectPopup = new ImagePickDialog(getActivity(), false);
                    imageSelectPopup.setImageSelectListener(this);
                }
                // The && stops at the storage request, so the camera permission is asked for only
                // once storage is granted; either failure shows the same toast.
                if (PermissionUtils.requestStoragePermission(context, this) && PermissionUtils.requestCameraPermission(context, this)) {
                    // The popup is anchored to the activity's R.id.container view, which must
                    // exist in the hosting layout.
                    imageSelectPopup.showAtLocation((View) getActivity().findViewById(R.id.container), Gravity.CENTER, 0, 0);
                } else {
                    ToastUtils.show(context, "请赋予应用SD卡权限");
                }
                break;
        }
    }

    /**
     * Loads the provinces (parent code "") or the sub-regions of a code and lets the user pick one.
     * A new province clears city and district, a new city clears the district.
     */
    private void pickRegion(final CheckBox checkBox, String parentCode) {
        // The box stays checked while the list loads and the dialog is open; dismiss or error
        // unchecks it.
        checkBox.setChecked(true);
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        // The check box identity picks the request: provinces ignore parentCode, and the other
        // rows ask for the children of parentCode.
        compositeDisposable.add((checkBox == provinceCheckBox
                ? RetrofitClient.getApiService().getSfList("")
                : RetrofitClient.getApiService().getSubXzList(parentCode))
                .compose(new SimpleTransFormer<List<SfBean>>(new ArrayList<SfBean>()))
                .subscribeWith(new DisposableWrapper<List<SfBean>>(loadingDialog) {
                    @Override
                    public void onNext(final List<SfBean> list) {
                        // names is built in list order, so the tapped index which maps straight
                        // back to list.get(which).
                        String[] names = new String[list.size()];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = list.get(i).name;
                        }
                        new AlertDialog.Builder(context)
                                .setItems(names, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        onRegionPicked(checkBox, list.get(which));
                                    }
                                })
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        checkBox.setChecked(false);
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        checkBox.setChecked(false);
                    }
                }));
    }

    private void onRegionPicked(CheckBox checkBox, SfBean bean) {
        if (checkBox == provinceCheckBox) {
            provinceCode = bean.code;
            province.setText(bean.name);
            // Example: after province, city and district are set, choosing a new province nulls
            // cityCode and areaCode, so submit refuses until a city and a district are picked
            // again.
            cityCode = null;
            city.setText("");
            areaCode = null;
            regin.setText("");
        } else if (checkBox == cityCheckBox) {
            cityCode = bean.code;
            city.setText(bean.name);
            areaCode = null;
            regin.setText("");
        } else {
            areaCode = bean.code;
            regin.setText(bean.name);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera or gallery was started by the dialog, so its result goes back there.
        if (imageSelectPopup != null) {
            imageSelectPopup.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onImageSelected(File file) {
        // The file is uploaded for whichever photo was tapped last, read at selection time.
        upload(file, pendingViewId);
    }

    private void upload(final File file, final int viewId) {
        // The file travels as the "file" part, alongside an empty "fileName" field.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(MultipartBody.Part.createFormData("file", file.getName(), fileBody))
                .addFormDataPart("fileName", "")
                .build();
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService()
                .uploadFile(body)
                .compose(new SimpleTransFormer<String>(String.class))
                .subscribeWith(new DisposableWrapper<String>(loadingDialog) {
                    @Override
                    public void onNext(String path) {
                        // The server path is recorded even when the view is gone; submit sends
                        // this path, not the local file.
                        imagePaths.put(viewId, path);
                        // getView is null once the fragment's view is destroyed, and instanceof
                        // then fails on null, so the preview is skipped without error.
                        View view = getView() == null ? null : getView().findViewById(viewId);
                        if (view instanceof ImageView) {
                            // The preview comes from the local file, so it shows without another
                            // download.
                            ImageLoader.load(context, file, (ImageView) view);
                        }
                    }
                }));
    }

    private String imagePath(int viewId) {
        String path = imagePaths.get(viewId);
        // A photo never uploaded or restored is sent as "", so photos are not required to submit.
        return path == null ? "" : path;
    }

    private void submit() {
        // The zero radio maps to "1" and wholesalers to "3", the same codes fillOrgInfo reads
        // back.
        String dplx = zero.isChecked() ? "1" : wholesalers.isChecked() ? "3" : "";
        if (TextUtils.isEmpty(dplx)) {
            ToastUtils.show(context, "请选择店铺类型");
            return;
        }
        // Only the district code is checked. Picking a province or city clears it, so once it is
        // set, a district was picked after the last province and city change, or it was restored
        // together with them.
        if (areaCode == null) {
            ToastUtils.show(context, "请选择省市区");
            return;
        }
        // Only address, company name, legal-person name and ID card are required; the other text
        // fields may be empty.
        if (TextUtils.isEmpty(address.getText().toString().trim())
                || TextUtils.isEmpty(info.getText().toString().trim())
                || TextUtils.isEmpty(legalName.getText().toString().trim())
                || TextUtils.isEmpty(idCard.getText().toString().trim())) {
            ToastUtils.show(context, "资料未完善");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The onlineSign from UserUtils is included in the body with the form fields.
        params.put("onlineSign", UserUtils.getOnlineSign(context));
        params.put("lxrsjh", phone);
        params.put("dplx", dplx);
        params.put("dpsf", provinceCode);
        params.put("dpcs", cityCode);
        params.put("dpqy", areaCode);
        params.put("dpyjdz", address.getText().toString().trim());
        params.put("org_lat", lat);
        params.put("org_lon", lon);
        params.put("qymc", info.getText().toString().trim());
        params.put("qyzch", num.getText().toString().trim());
        params.put("zzjgdm", code.getText().toString().trim());
        params.put("fddbrgsd", legalAddress.getText().toString().trim());
        params.put("fddbrxm", legalName.getText().toString().trim());
        params.put("fddbrsfz", idCard.getText().toString().trim());
        // The photo keys carry server paths from imagePaths, keyed by the view that was tapped.
        params.put("yyzz", imagePath(R.id.code_image));
        params.put("zzjgdmz", imagePath(R.id.legal_image));
        params.put("fedbsfzzm", imagePath(R.id.id_card_up_image));
        params.put("fedbsfzbm", imagePath(R.id.id_card_down_image));
        params.put("ycz", imagePath(R.id.tobacco_card));
        params.put("khyh", payNum.getText().toString().trim());
        params.put("dgzh", weixinNum.getText().toString().trim());
        params.put("ylzf", unionpayNum.getText().toString().trim());
        // The map is sent as a JSON body rather than as form fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.toJson(params));
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService()
                .applyOrg(body)
                .compose(new SimpleTransFormer<List<GoodsQueryBean>>(new ArrayList<GoodsQueryBean>()))
                .subscribeWith(new DisposableWrapper<List<GoodsQueryBean>>(loadingDialog) {
                    @Override
                    public void onNext(List<GoodsQueryBean> result) {
                        ToastUtils.show(context, "提交成功，请等待审核");
                        // Success closes the whole activity, not just this fragment.
                        Navigator.getInstance().finishActivity(getActivity());
                    }
                }));
    }
}
