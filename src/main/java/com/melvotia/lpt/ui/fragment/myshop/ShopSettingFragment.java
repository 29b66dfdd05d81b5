/*
 * Shows a shop's profile (name, type, logo, two account fields, phone, minimum spend and
 * open/close times) read-only at first, then lets the user edit and save it. newInstance stores an
 * OrgInfoBean in the arguments. init reads it back, locks the form and hooks the type radio group,
 * and initData copies the bean into the views. The edit button unlocks the fields and shows next,
 * and next validates the form before submit posts it as JSON and relocks it on success. Tapping
 * the logo opens an image picker: the chosen file is recompressed and uploaded, and the returned
 * URL is kept in logoUrl for the next submit.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.OrgInfoBean;
import com.melvotia.lpt.ui.view.ImagePickDialog;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.JsonUtils;
import com.melvotia.lpt.utils.PermissionUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UrlUtils;
import com.melvotia.lpt.utils.UserUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ShopSettingFragment extends BaseFragment implements ImagePickDialog.ImageSelectListener {
    /**
     * Set in init from the arguments. setEditable, initData and submit all read it, so it must be
     * assigned before any of them runs.
     */
    OrgInfoBean orgInfo;
    /**
     * This field is sent as dplx. It becomes "1" or "3" only when the radio group fires, so it
     * stays "1" if the user never changes the selection.
     */
    private String shopType = "1";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.edit)
    TextView edit;

    @BindView(R.id.shop_name)
    EditText shopName;
    @BindView(R.id.zero)
    RadioButton zero;
    @BindView(R.id.wholesalers)
    RadioButton wholesalers;
    @BindView(R.id.shop_logo)
    ImageView shopLogo;

    @BindView(R.id.pay_num)
    EditText payNum;
    @BindView(R.id.weixin_num)
    EditText weixinNum;
    @BindView(R.id.next)
    Button next;

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;
    @BindView(R.id.tv_close_time)
    TextView tvCloseTime;

    TimePickerView openTimePicker;
    TimePickerView closeTimePicker;

    @BindView(R.id.edt_min_consumption)
    EditText mEdtConsumption;


    /** Drops input holding a Chinese character; the shop application form's bank fields take the same. */
    public static final InputFilter cjkInputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int stop, Spanned dest, int dstart, int dend) {
            // One matching character anywhere in the inserted range rejects the whole insertion.
            // Returning an empty string replaces source[start, stop) with nothing, while null
            // keeps it as typed. For example, pasting "ab中" inserts nothing, but "ab" goes in
            // unchanged. Because isChineseChar also covers general punctuation and fullwidth
            // forms, a typed "—" or a fullwidth "１" is dropped as well.
            for (int i = start; i < stop; i++) {
                if (isChineseChar(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Records which view started the image pick, so the upload callback knows where the returned
     * URL belongs. Only the logo sets it.
     */
    int pendingViewId;
    /**
     * This is the logo path sent as dplog. It starts as the bean's dplog and is replaced only
     * after an upload succeeds.
     */
    private String logoUrl;
    /**
     * Created on the first logo tap and reused after that, which is also when it starts receiving
     * forwarded activity results.
     */
    private ImagePickDialog imageSelectPopup;
    int mode = 0;

    /**
     * The "info" key must match the one init reads back.
     */
    public static ShopSettingFragment newInstance(OrgInfoBean orgInfoBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("info", orgInfoBean);
        ShopSettingFragment shopSettingFragment = new ShopSettingFragment();
        shopSettingFragment.setArguments(bundle);
        return shopSettingFragment;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        // Relies on orgInfo having been read in init. The minimum spend is filled only when the
        // bean has one, so an empty qsje leaves the field as it was laid out.
        shopName.setText(orgInfo.dpmc);
        if (!TextUtils.isEmpty(orgInfo.qsje)) {
            mEdtConsumption.setText(orgInfo.qsje);
        }
        // Only "1" and "3" check a button. Any other value leaves both unchecked.
        switch (orgInfo.dplx) {
            // dplx must not be null, because a switch on a null String throws
            // NullPointerException.
            case "1":
                zero.setChecked(true);
                break;
            case "3":
                wholesalers.setChecked(true);
                break;
        }
        // The logo is displayed from the full URL, but logoUrl keeps the raw dplog value because
        // that is what submit sends back.
        ImageLoader.load(context, UrlUtils.getFullUrl(orgInfo.dplog), shopLogo);
        logoUrl = orgInfo.dplog;
        phone.setText(orgInfo.lxrsjh);
        payNum.setText(orgInfo.khyh);
        weixinNum.setText(orgInfo.dgzh);

        // Times are shown exactly as the bean holds them. The pickers later write HH:mm:ss strings
        // into the same views.
        tvOpenTime.setText(orgInfo.business_time);
        tvCloseTime.setText(orgInfo.close_time);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // orgInfo must be set before setEditable, which reads orgInfo.qsjeFlg.
        orgInfo = getArguments().getParcelable("info");
        // The form starts read-only. Within this class, the edit button is the only caller of
        // setEditable(true).
        setEditable(false);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Any id other than the two buttons, including -1 when the group is cleared,
                // leaves shopType unchanged.
                switch (i) {
                    case R.id.zero:
                        shopType = "1";
                        break;
                    case R.id.wholesalers:
                        shopType = "3";
                        break;
                }
            }
        });

        // setFilters replaces any filters from the layout, such as a maxLength, with this single
        // one. Only the two account fields get it; name and phone are unfiltered.
        payNum.setFilters(new InputFilter[]{cjkInputFilter});
        weixinNum.setFilters(new InputFilter[]{cjkInputFilter});

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_shop_setting;
    }

    /**
     * Text fields are locked by making them unfocusable, so they still show their text but can't
     * take typing. Focus is cleared first, so a field being typed in loses its cursor when the
     * form locks.
     */
    public void setEditable(boolean editable) {
        if (!editable) {
            payNum.clearFocus();
            weixinNum.clearFocus();
            shopName.clearFocus();
            phone.clearFocus();
        }
        // Both type buttons are disabled for either value of editable, so the user can't change
        // the type that initData shows.
        zero.setEnabled(false);
        wholesalers.setEnabled(false);
        // A disabled view gets no clicks, so outside edit mode a logo tap never reaches
        // onViewClicked.
        shopLogo.setEnabled(editable);
        payNum.setFocusable(editable);
        payNum.setFocusableInTouchMode(editable);
        phone.setFocusable(editable);
        phone.setFocusableInTouchMode(editable);
        shopName.setFocusable(editable);
        shopName.setFocusableInTouchMode(editable);
        weixinNum.setFocusable(editable);
        weixinNum.setFocusableInTouchMode(editable);
        // The minimum spend follows editable only when qsjeFlg is "0". Any other value, null
        // included, keeps it locked even in edit mode.
        mEdtConsumption.setFocusable("0".equals(orgInfo.qsjeFlg) ? editable : false);
        mEdtConsumption.setFocusableInTouchMode("0".equals(orgInfo.qsjeFlg) ? editable : false);
    }

    @OnClick({R.id.edit, R.id.next, R.id.shop_logo, R.id.tv_open_time, R.id.tv_close_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit:
                // Entering edit mode hides edit and shows next. From then on, next's visibility
                // also works as the edit-mode flag that the time pickers check.
                setEditable(true);
                edit.setVisibility(View.INVISIBLE);
                next.setVisibility(View.VISIBLE);
                break;
            case R.id.next:
                // edit reappears before validation runs, so after a failed check both edit and
                // next are visible and the fields stay editable.
                edit.setVisibility(View.VISIBLE);
                // The four text fields must be non-empty, while minimum spend and the times are
                // not checked. A value made only of spaces passes, since isEmpty tests length
                // only.
                if (TextUtils.isEmpty(shopName.getText().toString()) ||
                        TextUtils.isEmpty(payNum.getText().toString()) ||
                        TextUtils.isEmpty(phone.getText().toString()) ||
                        TextUtils.isEmpty(weixinNum.getText().toString()) ||
                        TextUtils.isEmpty(shopType)) {
                    ToastUtils.show(context, "资料未完善");
                } else {
                    submit();
                }
                break;
            case R.id.shop_logo:
                // Remembered before the picker opens, so the callback in uploadLogo assigns the
                // URL to the logo.
                pendingViewId = R.id.shop_logo;
                if (imageSelectPopup == null) {
                    imageSelectPopup = new ImagePickDialog(getActivity(), false);
                    imageSelectPopup.setImageSelectListener(this);
                }
                // Because of &&, the camera check runs only when the storage check returns true.
                // If either returns false, the picker is not shown and a toast appears instead.
                if (PermissionUtils.requestStoragePermission(context, this) && PermissionUtils.requestCameraPermission(context, this)) {
                    //弹出相机相册选择窗口
                    imageSelectPopup.showAtLocation((View) getActivity().findViewById(R.id.container), Gravity.CENTER, 0, 0);
                } else {
                    ToastUtils.show(context, "请赋予应用SD卡权限");
                }
                break;
            case R.id.tv_open_time: {
                // Times can be picked only while next is visible, that is, between pressing edit
                // and a successful save.
                if (next.getVisibility() == View.VISIBLE) {
                    showOpenTimePicker();
                }
                break;
            }
            case R.id.tv_close_time: {
                if (next.getVisibility() == View.VISIBLE) {
                    showCloseTimePicker();
                }
                break;
            }
        }
    }

    /**
     * Built on first use and reused after that. The type flags turn on only the hour, minute and
     * second wheels, and a pick of 9:05 is written as "09:05:00".
     */
    private void showCloseTimePicker() {
        if (closeTimePicker == null) {
            closeTimePicker = new TimePickerBuilder(context, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    String str = sdf.format(date);
                    tvCloseTime.setText(str);
                }
            }).setType(new boolean[]{false, false, false, true, true, true}).build();
        }

        closeTimePicker.show();
    }

    /**
     * Works the same way as showCloseTimePicker, but writes into tvOpenTime.
     */
    private void showOpenTimePicker() {
        if (openTimePicker == null) {
            openTimePicker = new TimePickerBuilder(context, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    String str = sdf.format(date);
                    tvOpenTime.setText(str);
                }
            }).setType(new boolean[]{false, false, false, true, true, true}).build();
        }

        openTimePicker.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the picker dialog first, since it launched the camera or gallery. Before
        // the first logo tap creates the dialog, nothing is forwarded.
        if (imageSelectPopup != null) {
            imageSelectPopup.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onImageSelected(File image) {
        // RGB_565 uses two bytes per pixel instead of four. A 4000×3000 photo, for example,
        // decodes to about 24 MB instead of 48 MB.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;

        // decodeFile returns null for a file it cannot decode, and then the image is not used.
        Bitmap bm = BitmapFactory.decodeFile(image.getPath(), opts);
        if (bm == null) {
            return;
        }
        try {
            // The JPEG at quality 75 overwrites the picked file itself, so the upload sends the
            // recompressed version.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(image));
            bm.compress(Bitmap.CompressFormat.JPEG, 75, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The bitmap is recycled right after writing and before the upload, since only the file is
        // needed from here on.
        bm.recycle();
        uploadLogo(image);
    }

    @Override
    public void onImageSelectCancelled() {

    }


    /**
     * Sends every form field plus the online sign and org id as one JSON object, and ylzf is
     * always sent empty. dplog carries logoUrl, so the logo from the last successful upload goes
     * out with it.
     */
    public void submit() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("onlineSign", UserUtils.getOnlineSign(context));
        paramMap.put("orgid", orgInfo.orgid);
        paramMap.put("khyh", payNum.getText().toString());
        paramMap.put("dgzh", weixinNum.getText().toString());
        paramMap.put("ylzf", "");
        paramMap.put("dplog", logoUrl);
        paramMap.put("dplx", shopType);
        paramMap.put("dpmc", shopName.getText().toString());
        paramMap.put("lxrsjh", phone.getText().toString());
        paramMap.put("qsje", mEdtConsumption.getText().toString());
        paramMap.put("business_time", tvOpenTime.getText().toString());
        paramMap.put("close_time", tvCloseTime.getText().toString());

        String paramStr = JsonUtils.toJson(paramMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramStr);
        // The loading dialog is handed to DisposableWrapper, and the subscription joins the same
        // compositeDisposable as the logo upload.
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService().setOrgInfo(requestBody).
                compose(new SimpleTransFormer<String>(String.class)).
                subscribeWith(new DisposableWrapper<String>(loadingDialog) {
                    @Override
                    public void onNext(String s) {
                        onSubmitSuccess(s);
                    }

                    // On success the form relocks and next is hidden. edit is still visible from
                    // the earlier click, so the screen returns to read-only mode.
                    public void onSubmitSuccess(String s) {
                        setEditable(false);
                        next.setVisibility(View.GONE);
                        ToastUtils.show(context, "保存成功");
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors are left to DisposableWrapper. Nothing is relocked, so next stays
                        // visible and the user can submit again.
                        super.onError(t);
                    }
                }));
    }

    /**
     * Posts the file as a multipart part named "file", together with orgid and an empty fileName
     * field. On success the response string becomes logoUrl for the next submit, and the logo view
     * shows the local file rather than reloading it from the server.
     */
    public void uploadLogo(final File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        MultipartBody requestBody1 = new MultipartBody.Builder()
                .addPart(body).addFormDataPart("orgid", "YOUR_ORG_ID")
                .addFormDataPart("fileName", "")
                .build();
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessageOrHide(context, "", true);
        compositeDisposable.add(RetrofitClient.getApiService().uploadFile(requestBody1).
                compose(new SimpleTransFormer<String>(String.class)).
                subscribeWith(new DisposableWrapper<String>(loadingDialog) {
                    @Override
                    public void onNext(String s) {
                        onUploadSuccess(s);
                    }

                    public void onUploadSuccess(String url) {
                        // Only the logo id is handled, so any other pendingViewId ignores the
                        // returned URL.
                        switch (pendingViewId) {
                            case R.id.shop_logo:
                                logoUrl = url;
                                ImageLoader.load(context, file, shopLogo);
                                break;
                        }
                    }
                }));

    }


    /**
     * Matches by Unicode block, so besides the main and extension-A ideographs it also accepts CJK
     * punctuation such as "。", general punctuation such as "…", and every halfwidth or fullwidth
     * form, such as "，" or "Ａ". A supplementary ideograph arrives as two surrogate chars, and a
     * surrogate falls in none of these blocks, so it is not matched.
     */
    public static boolean isChineseChar(char mChar) {
        Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(mChar);
        return (unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) || (unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
                || (unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) || (unicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION)
                || (unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION) || (unicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);
    }
}
