/*
 * Runs a shop product form that either creates a product or edits one passed in as a
 * GoodsQueryBean argument. In create mode it first fetches a fresh id from the server, and photo
 * uploads are tagged with that id. In edit mode it fills the fields from the bean and locks most
 * of them when the bean has an spid. Photos live in one shared list that ends with an "add"
 * placeholder while fewer than four are uploaded. A barcode scan can prefill the form, and the
 * finish button validates it and posts JSON to one of three endpoints. initData reads goodsQuery
 * and uses the RecyclerView, so it depends on init having read the arguments and set the layout
 * manager first.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.manage.GoodsPostTreePopAdapter;
import com.melvotia.lpt.adapter.myshop.UpImageAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.ResponseError;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.CheckBaseCodeBean;
import com.melvotia.lpt.data.model.GoodsQueryBean;
import com.melvotia.lpt.data.model.PhotoBean;
import com.melvotia.lpt.data.model.UserInfoBean;
import com.melvotia.lpt.ui.activity.home.NewCaptureActivity;
import com.melvotia.lpt.ui.view.ClassifyTreePopupWindow;
import com.melvotia.lpt.ui.view.ImagePickDialog;
import com.melvotia.lpt.ui.view.InputEditText;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.JsonUtils;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.PermissionUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UserUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the category-tree listener through onItemSelected and as the image picker's listener for
 * the "add photo" path. The "replace photo" path installs its own anonymous picker listener
 * instead.
 */
public class MyShopGoodsEditFragment extends BaseFragment implements GoodsPostTreePopAdapter.SelectListener, ImagePickDialog.ImageSelectListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit)
    TextView edit;
    @BindView(R.id.goods_name)
    EditText goodsName;
    @BindView(R.id.goods_classify)
    TextView goodsClassify;
    @BindView(R.id.edt_code)
    EditText mEditCode;
    @BindView(R.id.goods_old_money)
    InputEditText goodsOldMoney;
    @BindView(R.id.goods_money)
    InputEditText goodsMoney;
    @BindView(R.id.goods_factory)
    EditText goodsFactory;
    @BindView(R.id.goods_commodity)
    EditText goodsCommodity;
    @BindView(R.id.goods_specification)
    EditText goodsSpecification;
    @BindView(R.id.goods_num)
    EditText goodsNum;
    @BindView(R.id.goods_qe_code)
    EditText goodsQeCode;
    @BindView(R.id.q_r_code)
    ImageView qRCode;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.numlinear)
    LinearLayout numlinear;
    @BindView(R.id.wholesalers)
    RadioButton wholesalers;
    @BindView(R.id.zero)
    RadioButton zero;
    @BindView(R.id.oldlinear)
    LinearLayout oldlinear;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    Unbinder unbinder;
    /**
     * These three names and the three codes below hold the chosen second-, third- and fourth-level
     * category. They can be filled from the edit bean, from the tree popup or from a barcode
     * lookup, and all six must be non-empty before the form is sent.
     */
    private String categoryTwoName, categoryThreeName, categoryFourName;
    private String categoryTwoCode, categoryThreeCode, categoryFourCode;
    // 商铺id
    private String orgId;
    // 传递进来的商品信息
    GoodsQueryBean goodsQuery;
    /**
     * The picker is created lazily and shared by the add and replace paths. Each path sets its own
     * listener before showing it, so whichever path opened it last decides where the picked file
     * goes.
     */
    ImagePickDialog imageSelectPopup;
    UpImageAdapter photoAdapter;
    /**
     * Uploaded photos come first and the add-slot PhotoBean(true) comes last, and the list never
     * holds more than four entries. With four real photos there is no slot. Validation and the
     * tpdz_* request fields both count the slot.
     */
    List<PhotoBean> photos = new ArrayList<PhotoBean>();

    ClassifyTreePopupWindow classifyPopup;

    // 当前上传图片所属的商品id
    private String goodsId;

    // 店铺商品id (dpspid)
    private String storeGoodsId;

    /**
     * Packs the shop id and the optional product bean under the keys that init reads back. Passing
     * a null bean puts the form in create mode.
     */
    public static MyShopGoodsEditFragment newInstance(String orgId, GoodsQueryBean goodsQueryBean) {

        Bundle args = new Bundle();
        args.putString("orgid", orgId);
        args.putParcelable("goodsQueryBean", goodsQueryBean);

        MyShopGoodsEditFragment fragment = new MyShopGoodsEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }


    /**
     * Keeps at most two digits after the decimal point. For example, with "12.34" in the field and
     * "5" typed at the end: dotValue is "34", diff is 1 and dstart 5 is past the point at index 2.
     * The method returns source.subSequence(0, 0), an empty string, so the keystroke is dropped.
     * Typing before the point, or with "12.3" in the field where diff is 0, returns null, and
     * InputFilter then accepts the source unchanged.
     */
    public class DecimalInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source is a deletion, and it is always let through.
            if (!"".equals(source.toString())) {
                String dValue = dest.toString();
                String[] splitArray = dValue.split("\\.");
                if (splitArray.length > 1) {
                    String dotValue = splitArray[1];
                    // diff is the count of existing decimal digits minus one. A positive value
                    // means two decimals are already present, and that many characters are dropped
                    // from the end of the source when it goes after the point.
                    int diff = dotValue.length() + 1 - 2;
                    if (diff > 0 && dstart > dValue.indexOf('.')) {
                        return source.subSequence(start, Math.max(start, end - diff));
                    }
                }
            }
            return null;
        }
    }

    /**
     * Fills the form and builds the photo list, branching on goodsQuery, which is non-null only in
     * edit mode. The adapter set up at the end wraps the same photos list, so every later change
     * to the list followed by notifyDataSetChanged shows in the grid.
     */
    @Override
    protected void initData() {
        //编辑进来
        if (goodsQuery != null) {
            edit.setText("完成");
            goodsName.setText(goodsQuery.spmc);
            goodsClassify.setText(goodsQuery.zlmc_four);
            storeGoodsId=goodsQuery.dpspid;

            categoryTwoName = goodsQuery.zlmc_two;
            categoryTwoCode = goodsQuery.zldm_two;

            categoryThreeName = goodsQuery.zlmc_three;
            categoryThreeCode = goodsQuery.zldm_three;

            categoryFourName = goodsQuery.zlmc_four;
            categoryFourCode = goodsQuery.zldm_four;

            // In edit mode the upload id and storeGoodsId both take the bean's dpspid, so new
            // photos attach to the existing store product.
            goodsId = goodsQuery.dpspid;
            //编码
            mEditCode.setText(goodsQuery.code);
            //原价
            goodsOldMoney.setText(String.valueOf(goodsQuery.spyj));
            //现价
            goodsMoney.setText(goodsQuery.spdj);
            //厂商
            goodsFactory.setText(goodsQuery.sccs);
            //规格
            goodsSpecification.setText(goodsQuery.spgg);
            //说明
            goodsCommodity.setText(goodsQuery.smms);
            //库存
            goodsNum.setText(String.valueOf(goodsQuery.kcsl));
            // if_sj "1" checks the retail button and "0" the wholesale one, which leads the radio
            // listener to set saleType. Any other value checks neither, and saleType keeps its
            // default. The value must not be null, because a switch on a null String throws
            // NullPointerException.
            switch (goodsQuery.if_sj) {
                case "1":
                    zero.setChecked(true);
                    break;
                case "0":
                    wholesalers.setChecked(true);
                    break;
            }
            goodsQeCode.setText(goodsQuery.txm);

            // Server photos are added with a null file and only their URL. The add slot follows
            // only if fewer than four came back. For example, three URLs give four entries with
            // the slot last, and four URLs give four entries with no slot.
            if (goodsQuery.tpdzList != null && goodsQuery.tpdzList.size() > 0) {
                for (int i = 0; i < goodsQuery.tpdzList.size(); i++) {
                    GoodsQueryBean.TpdzListBean bean = goodsQuery.tpdzList.get(i);
                    photos.add(new PhotoBean(null, bean.tpdz));
                }
                if (goodsQuery.tpdzList.size() < 4) {
                    photos.add(new PhotoBean(true));
                }
            } else {
                photos.add(new PhotoBean(true));
            }
            //设置是否可操作
            // 设置输入框是否可编辑
            setInputsEnabled(goodsQuery.spid);
        } else {
            // 获取新的id
            requestGoodsId();

            // A new product starts with only the add slot. Its id comes back from requestGoodsId
            // asynchronously, so an upload made before that reply arrives is not sent.
            photos.add(new PhotoBean(true));
        }

        photoAdapter = new UpImageAdapter(photos);
        recycleView.setAdapter(photoAdapter);
        //添加
        photoAdapter.setOnAddItemClickListener(new UpImageAdapter.OnPhotoClickListener() {
            @Override
            public void onAddClick() {
                // 如果是由商品列表点击列表项进来，则不能够添加图片
                if (goodsQuery != null && !TextUtils.isEmpty(goodsQuery.spid)) {
                    return;
                }
                // The "add" path creates the picker lazily, like the replace path, whichever runs
                // first.
                if (imageSelectPopup == null) {
                    imageSelectPopup = new ImagePickDialog(getActivity(), false);
                }
                // The listener has to be reset to the fragment here, because onPhotoClick may have
                // left its replace-at-position listener on the shared picker.
                imageSelectPopup.setImageSelectListener(MyShopGoodsEditFragment.this);

                // && short-circuits, so camera permission is asked for only once storage
                // permission is reported as granted. If either is refused, the same storage
                // message is shown.
                if (PermissionUtils.requestStoragePermission(context, MyShopGoodsEditFragment.this)
                        && PermissionUtils.requestCameraPermission(context, MyShopGoodsEditFragment.this)) {

                    // Disposes any upload still running before the picker opens, so its reply is
                    // never added to photos.
                    if (uploadDisposable != null) {
                        uploadDisposable.dispose();
                    }

                    // Anchors the popup to the hosting activity's container view, centred with no
                    // offset.
                    imageSelectPopup.showAtLocation((View) getActivity().findViewById(R.id.container), Gravity.CENTER, 0, 0);
                } else {
                    ToastUtils.show(context, "请赋予应用SD卡权限");
                }
            }

            // Replaces the photo at the tapped position instead of appending one. It shares the
            // same spid lock, permission checks and upload cancel as the add path.
            @Override
            public void onPhotoClick(final int position) {
                // 如果是由商品列表点击列表项进来，则不能够添加图片
                if (goodsQuery != null && !TextUtils.isEmpty(goodsQuery.spid)) {
                    return;
                }
                if (imageSelectPopup == null) {
                    imageSelectPopup = new ImagePickDialog(getActivity(), false);
                }
                imageSelectPopup.setImageSelectListener(
                        new ImagePickDialog.ImageSelectListener() {

                            @Override
                            public void onImageSelectCanceled() {
                            }
                            @Override
                            public void onImageSelected(File tempFile) {
                                // RGB_565 decodes at 2 bytes per pixel instead of 4 for ARGB_8888,
                                // which halves the memory used for the bitmap.
                                BitmapFactory.Options opts= new BitmapFactory.Options();
                                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                                Bitmap bitmap= BitmapFactory.decodeFile(tempFile.getPath(), opts);
                                // If the file cannot be decoded, nothing is uploaded and the user
                                // gets no message.
                                if (bitmap == null) {
                                    return;
                                }
                                try {
                                    // Re-encodes the image as JPEG at quality 75 over the same
                                    // temp file, so the upload sends the smaller re-encoded file.
                                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempFile));
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bos);
                                    bos.flush();
                                    bos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                bitmap.recycle();
                                // The position is captured as final from the tap, and
                                // uploadImageAt swaps the new URL into that slot.
                                uploadImageAt(tempFile, position);
                            }
                        });

                if (PermissionUtils.requestStoragePermission(context, MyShopGoodsEditFragment.this)
                        && PermissionUtils.requestCameraPermission(context, MyShopGoodsEditFragment.this)) {

                    if (uploadDisposable != null) {
                        uploadDisposable.dispose();
                    }

                    imageSelectPopup.showAtLocation((View) getActivity().findViewById(R.id.container), Gravity.CENTER, 0, 0);
                } else {
                    ToastUtils.show(context, "请赋予应用SD卡权限");
                }
            }
        });
    }

    /**
     * When spid is empty, every input is editable. When it is non-empty, only the current price
     * (goodsMoney) and stock stay editable.
     */
    private void setInputsEnabled(String spid) {
        if (TextUtils.isEmpty(spid)) {
            // 新建商品, 所有输入全部可编辑
            goodsName.setEnabled(true);
            mEditCode.setEnabled(true);
            goodsOldMoney.setEnabled(true);
            goodsMoney.setEnabled(true);
            goodsFactory.setEnabled(true);
            goodsSpecification.setEnabled(true);
            goodsCommodity.setEnabled(true);
            goodsNum.setEnabled(true);
            goodsQeCode.setEnabled(true);
        } else {
            // 单品编辑，只有售价和库存可编辑
            goodsName.setEnabled(false);
            mEditCode.setEnabled(false);
            goodsOldMoney.setEnabled(false);
            goodsMoney.setEnabled(true);
            goodsFactory.setEnabled(false);
            goodsSpecification.setEnabled(false);
            goodsCommodity.setEnabled(false);
            goodsNum.setEnabled(true);
            goodsQeCode.setEnabled(false);
        }
    }

    /**
     * Agent and management users get a smaller form. The original price, stock and sale-type rows
     * are hidden, and the finish button does not require those fields from them.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        UserInfoBean userInfoBean = UserUtils.getUserInfo();
        if((userInfoBean.if_agent != null && userInfoBean.if_agent.equals("1"))
                || (userInfoBean.if_management != null && userInfoBean.if_management.equals("1"))) {
            //原价
            oldlinear.setVisibility(View.GONE);
            // 库存数量
            numlinear.setVisibility(View.GONE);
            // if_sj
            radioGroup.setVisibility(View.GONE);
            Log.e("dev","12222222222222222               22222222222222222222222222           2222222222222222222222222222222222");
        }
        // Both price fields get their own filter instance, which limits input to two decimal
        // places.
        goodsOldMoney.setFilters(new InputFilter[]{new DecimalInputFilter()});
        goodsMoney.setFilters(new InputFilter[]{new DecimalInputFilter()});

        // 获取传递进来的参数商铺ID
        orgId = getArguments().getString("orgid");

        // If this bean is null, the fragment runs in create mode everywhere that goodsQuery is
        // checked.
        goodsQuery = getArguments().getParcelable("goodsQueryBean");


        recycleView.setNestedScrollingEnabled(false);
        // Photos are shown in a two-column grid inside the scrolling form. Nested scrolling is
        // turned off so the grid scrolls with the page.
        recycleView.setLayoutManager(new GridLayoutManager(context, 2));
        recycleView.setHasFixedSize(true);
        // saleType is sent as if_sj: "0" for wholesale and "1" for retail. An id not handled here
        // leaves it unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                switch (checkedId) {
                    case R.id.wholesalers://批发商
                        saleType = "0";
                        break;
                    case R.id.zero://零售商
                        saleType = "1";
                        break;
                }
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_my_shop_goods_edit;
    }

    /**
     * The finish button validates and then sends the form. The category row opens the tree popup
     * unless the product is locked by an spid.
     */
    @OnClick({R.id.edit, R.id.goods_classify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit:
                // In the check below, && binds tighter than ||, so each "!agent && empty" term
                // only requires original price, stock and code from non-agent users. The
                // photos.size() < 2 term needs at least one photo plus the slot, or four photos.
                UserInfoBean userInfoBean = UserUtils.getUserInfo();
                // Agent or management users post through addAgentGoods. They need not give the
                // original price, stock or code, since those fields are hidden for them.
                boolean agent = userInfoBean.if_agent != null && userInfoBean.if_agent.equals("1")
                        || userInfoBean.if_management != null && userInfoBean.if_management.equals("1");
                //完成按钮，根据有没有商品的点进来的情况下来执行不同的请求方式
                if (TextUtils.isEmpty(goodsName.getText().toString()) || TextUtils.isEmpty(categoryTwoName) || TextUtils.isEmpty(categoryThreeName) || TextUtils.isEmpty(categoryFourName) || TextUtils.isEmpty(categoryTwoCode) || TextUtils.isEmpty(categoryThreeCode) || TextUtils.isEmpty(categoryFourCode) || !agent && TextUtils.isEmpty(goodsOldMoney.getText().toString()) || TextUtils.isEmpty(goodsMoney.getText().toString()) || TextUtils.isEmpty(goodsQeCode.getText().toString()) || !agent && TextUtils.isEmpty(goodsNum.getText().toString()) || !agent && TextUtils.isEmpty(mEditCode.getText().toString()) || photos.size() < 2) {
                    // This branch is reached when any check failed. A photo count of 2 or more
                    // means a text field or category caused the failure, so the shorter message is
                    // shown.
                    if (photos.size() >= 2) {
                        ToastUtils.show(context, "资料未完善");
                    } else {
                        ToastUtils.show(context, "资料未完善,最少一张图片");
                    }
                } else if (agent) {
                    // Agent users always go to addAgentGoods, even when the form was opened with a
                    // product to edit.
                    addAgentGoods();
                } else {
                    if (goodsQuery != null) {//从编辑进入
                        updateGoods();
                    } else {//添加
                        // With a blank shop id, nothing is sent and no message is shown.
                        if (!TextUtils.isEmpty(orgId)) {
                            addGoods();
                        }
                    }
                }
                break;
            case R.id.goods_classify:
                if (goodsQuery == null || TextUtils.isEmpty(goodsQuery.spid)) {
                    // 商品分类不为空不允许修改 - 商品编辑情况
                    if (classifyPopup == null || !TextUtils.isEmpty(orgId)) {
                        int width = goodsClassify.getMeasuredWidth();
                        classifyPopup = new ClassifyTreePopupWindow(context, compositeDisposable, orgId, this, width);
                    }
                    // The arrow points up while the popup is open, and the dismiss listener turns
                    // it back down.
                    classifyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            goodsClassify.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_arrow_down), null);
                        }
                    });
                    goodsClassify.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_arrow_up), null);
                    classifyPopup.showAsDropDown(goodsClassify);
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 911 is the request code used by onClick when it launches NewCaptureActivity. The scanned
        // text arrives in NewCaptureActivity.RESULT_STRING.
        if (requestCode == 911 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // A failed scan leaves the form as it is.
            if (bundle.getInt(NewCaptureActivity.RESULT_TYPE) == NewCaptureActivity.RESULT_FAILED) {
                ToastUtils.show(context, "无法识别");
                return;
            }
            String result = bundle.getString(NewCaptureActivity.RESULT_STRING);
            // The scanned text goes into the barcode field before any lookup, so it stays there
            // whatever the lookup returns.
            goodsQeCode.setText(result);
            UserInfoBean userInfoBean = UserUtils.getUserInfo();
            // Agent users look the code up in the product library, and the fields it finds are
            // applied to the form. Other users check the code against their own shop.
            if((userInfoBean.if_agent != null && userInfoBean.if_agent.equals("1"))
                    || (userInfoBean.if_management != null && userInfoBean.if_management.equals("1"))) {
                oldlinear.setVisibility(View.GONE);
                numlinear.setVisibility(View.GONE);
                radioGroup.setVisibility(View.GONE);
                loadGoodsByBarcode(result);
                Log.e("dev","12222222222222222               22222222222222222222222222           2222222222222222222222222222222222");
            } else {
                checkBarcodeExists(result);
                Log.e("dev","122222222222      299999999999999999           999999999999999999999999999          99999999999999     99999999999992222222222222222222");
            }
        }

        // Every result, the scan included, is also passed to the picker so it can finish its
        // camera or gallery flow.
        if (imageSelectPopup != null) {
            imageSelectPopup.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onImageSelectCanceled() {

    }

    /**
     * This is the add path's picker callback. It shrinks the image the same way as the replace
     * path and then appends the photo through uploadImage.
     */
    @Override
    public void onImageSelected(File tempFile) {
        BitmapFactory.Options opts= new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap= BitmapFactory.decodeFile(tempFile.getPath(), opts);
        if (bitmap == null) {
            return;
        }
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap.recycle();
        uploadImage(tempFile);
    }

    /**
     * Holds the most recent upload from either upload method. Opening the picker disposes it, so
     * at most one upload reply is acted on after a new pick starts.
     */
    private DisposableWrapper<String> uploadDisposable;

    /**
     * Sends the file as a multipart "file" part, with form fields id=goodsId and tpType=sp. The
     * returned string is kept as the photo URL.
     */
    public void uploadImage(final File file) {
        if (goodsId == null) {
            ToastUtils.show(context, "请稍后再试");
            return;
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);

        MultipartBody body = new MultipartBody.Builder()
                .addPart(part)
                .addFormDataPart("id", goodsId)
                .addFormDataPart("tpType", "sp")
                .build();

        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessageOrHide(context, "", false);
        uploadDisposable = RetrofitClient.getApiService()
                .uploadSpImg(body)
                .compose(new SimpleTransFormer<String>(String.class))
                .subscribeWith(new DisposableWrapper<String>(loadingDialog) {
                    @Override
                    public void onNext(String s) {
                        addPhoto(s);
                    }

                    // Adds the new photo just before the slot, then trims the list to four
                    // entries. For example, with three photos and the slot (size 4), the new photo
                    // goes in at index 3, the size becomes 5 and index 4, the slot, is removed.
                    // That leaves four photos and no slot. With only the slot (size 1), the photo
                    // goes in at index 0.
                    public void addPhoto(String url) {
                        PhotoBean photoBean = new PhotoBean(file, url);
                        if (photos.size() <= 1) {
                            photos.add(0, photoBean);
                        } else {
                            photos.add(photos.size() - 1, photoBean);
                        }
                        if (photos.size() > 4) {
                            photos.remove(4);
                        }
                        photoAdapter.notifyDataSetChanged();
                    }
                });
        // Also tracked in compositeDisposable alongside the fragment's other requests.
        compositeDisposable.add(uploadDisposable);
    }

    /**
     * Same request as uploadImage, but on success the entry at position is replaced instead of a
     * new one being added.
     */
    public void uploadImageAt(final File file, final int position) {
        if (goodsId == null) {
            ToastUtils.show(context, "请稍后再试");
            return;
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);

        MultipartBody body = new MultipartBody.Builder()
                .addPart(part)
                .addFormDataPart("id", goodsId)
                .addFormDataPart("tpType", "sp")
                .build();

        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessageOrHide(context, "", false);
        uploadDisposable = RetrofitClient.getApiService()
                .uploadSpImg(body)
                .compose(new SimpleTransFormer<String>(String.class))
                .subscribeWith(new DisposableWrapper<String>(loadingDialog) {
                    @Override
                    public void onNext(String s) {
                        addPhotoAt(s);
                    }

                    // Inserting at position pushes the old entry to position + 1, and that entry
                    // is then removed. For example, with [A, B, slot] and position 1, the list
                    // becomes [A, N, B, slot] and then [A, N, slot].
                    public void addPhotoAt(String url) {
                        PhotoBean photoBean = new PhotoBean(file, url);
                        photos.add(position, photoBean);
                        photos.remove(position + 1);
                        photoAdapter.notifyDataSetChanged();
                    }
                });
        compositeDisposable.add(uploadDisposable);
    }


    /**
     * Called by the tree popup with the full category path. All six values are stored for the
     * request bodies, and only the fourth-level name is shown.
     */
    @Override
    public void onItemSelected(String categoryTwoName, String categoryTwoCode,
                               String categoryThreeName, String categoryThreeCode,
                               String categoryFourName, String categoryFourCode) {
        this.categoryTwoName = categoryTwoName;
        this.categoryThreeName = categoryThreeName;
        this.categoryFourName = categoryFourName;

        this.categoryTwoCode = categoryTwoCode;
        this.categoryThreeCode = categoryThreeCode;
        this.categoryFourCode = categoryFourCode;
        goodsClassify.setText(categoryFourName);
        classifyPopup.dismiss();
    }


    /**
     * 添加商品
     */
    public void addGoods() {
        //原价
        String spyj = goodsOldMoney.getText().toString();
        // dpspid is the id from requestGoodsId, the same id the photos were uploaded under, so the
        // server can link them. The tpdz_* fields count the trailing slot. For example, one photo
        // plus the slot is size 2, which fills only tpdz_one.
        Map<String, String> map = new HashMap<>();
        map.put("onlineSign", UserUtils.getOnlineSign(context));
        map.put("dpspid", goodsId);
        //商品名称
        map.put("spmc", goodsName.getText().toString());
        //分类二级代码
        map.put("zldm_two", categoryTwoCode);
        //分类二级名称
        map.put("zlmc_two", categoryTwoName);
        //分类三级代码
        map.put("zldm_three", categoryThreeCode);
        //分类三级名称
        map.put("zlmc_three", categoryThreeName);
        //分类四级代码
        map.put("zldm_four", categoryFourCode);
        //分类四级名称
        map.put("zlmc_four", categoryFourName);
        //原价
        map.put("spyj", spyj);
        //现价
        map.put("spdj", goodsMoney.getText().toString());
        //生产厂商
        map.put("sccs", goodsFactory.getText().toString());
        //商品描述
        map.put("smms", goodsCommodity.getText().toString());
        //商品规格
        map.put("spgg", goodsSpecification.getText().toString());
        //库存数量
        map.put("kcsl", goodsNum.getText().toString());
        //if_sj
        map.put("if_sj", saleType);
        //最外层的条形码
        map.put("txm", goodsQeCode.getText().toString());
        //图片1
        map.put("tpdz_one", photos.size() > 1 ? photos.get(0).photoUrl : "");
        //图片2
        map.put("tpdz_two", photos.size() > 2 ? photos.get(1).photoUrl : "");
        //图片3
        map.put("tpdz_three", photos.size() > 3 ? photos.get(2).photoUrl : "");
        //图片4
        map.put("tpdz_four", photos.size() >= 4 ? photos.get(3).photoUrl : "");
        //编码
        map.put("code", mEditCode.getText().toString());

        // The map is sent as a JSON body. On success the app goes back home before the toast is
        // shown.
        String requestString = JsonUtils.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestString);
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService()
                .publishGoods(body)
                .compose(new SimpleTransFormer<String>(String.class))
                .subscribeWith(new DisposableWrapper<String>(loadingDialog) {
                    @Override
                    public void onNext(String s) {
                        onAddSuccess(s);
                    }

                    public void onAddSuccess(String s) {
                        Navigator.getInstance().backToHome(getActivity());
                        ToastUtils.show(context, "发布成功");
                    }
                }));
    }

    //代办添加商品方法
    public void addAgentGoods() {
        //代办添加商品
        Map<String, String> map = new HashMap<>();
        // Agent posts send goodsId as spid. After a barcode lookup that finds a library item,
        // goodsId holds that product's spid.
        map.put("onlineSign", UserUtils.getOnlineSign(context));
        map.put("spid", goodsId);
        //商品名称
        map.put("spmc", goodsName.getText().toString());
        //分类二级代码
        map.put("zldm_two", categoryTwoCode);
        //分类二级名称
        map.put("zlmc_two", categoryTwoName);
        //分类三级代码
        map.put("zldm_three", categoryThreeCode);
        //分类三级名称
        map.put("zlmc_three", categoryThreeName);
        //分类四级代码
        map.put("zldm_four", categoryFourCode);
        //分类四级名称
        map.put("zlmc_four", categoryFourName);
        //现价
        map.put("spdj", goodsMoney.getText().toString());
        //生产厂商
        map.put("sccs", goodsFactory.getText().toString());
        //商品描述
        map.put("smms", goodsCommodity.getText().toString());
        //商品规格
        map.put("spgg", goodsSpecification.getText().toString());
        //最外层的条形码
        map.put("txm", goodsQeCode.getText().toString());
        //图片1
        map.put("tpdz_one", photos.size() > 1 ? photos.get(0).photoUrl : "");
        //图片2
        map.put("tpdz_two", photos.size() > 2 ? photos.get(1).photoUrl : "");
        //图片3
        map.put("tpdz_three", photos.size() > 3 ? photos.get(2).photoUrl : "");
        //图片4
        map.put("tpdz_four", photos.size() >= 4 ? photos.get(3).photoUrl : "");
        //编码
        map.put("code", mEditCode.getText().toString());

        // Unlike addGoods, this body leaves out spyj, kcsl and if_sj, the fields hidden for agent
        // users, and it posts to publishGood instead of publishGoods.
        String requestString = JsonUtils.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestString);
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService()
                .publishGood(body)
                .compose(new SimpleTransFormer<String>(String.class))
                .subscribeWith(new DisposableWrapper<String>(loadingDialog) {
                    @Override
                    public void onNext(String s) {
                        onAddSuccess(s);
                    }

                    public void onAddSuccess(String s) {
                        Navigator.getInstance().backToHome(getActivity());
                        ToastUtils.show(context, "发布成功");
                    }
                }));
    }

    //该界面的编辑功能
    public void updateGoods() {
        // Updates an existing store product, keyed by storeGoodsId from the edit bean. It sends
        // the same fields as addGoods.
        Map<String, String> map = new HashMap<>();
        map.put("onlineSign", UserUtils.getOnlineSign(context));
        map.put("dpspid", storeGoodsId);
        //商品名称
        map.put("spmc", goodsName.getText().toString());
        //分类二级代码
        map.put("zldm_two", categoryTwoCode);
        //分类二级名称
        map.put("zlmc_two", categoryTwoName);
        //分类三级代码
        map.put("zldm_three", categoryThreeCode);
        //分类三级名称
        map.put("zlmc_three", categoryThreeName);
        //分类四级代码
        map.put("zldm_four", categoryFourCode);
        //分类四级名称
        map.put("zlmc_four", categoryFourName);
        //原价
        map.put("spyj", goodsOldMoney.getText().toString());
        //现价
        map.put("spdj", goodsMoney.getText().toString());
        //生产厂商
        map.put("sccs", goodsFactory.getText().toString());
        //商品描述
        map.put("smms", goodsCommodity.getText().toString());
        //商品规格
        map.put("spgg", goodsSpecification.getText().toString());
        //库存数量
        map.put("kcsl", goodsNum.getText().toString());
        //是否是零售商还是批发商
        map.put("if_sj", saleType);
        //最外层的条形码
        map.put("txm", goodsQeCode.getText().toString());
        //图片4
        map.put("tpdz_four", photos.size() >= 4 ? photos.get(3).photoUrl : "");
        //图片3
        map.put("tpdz_three", photos.size() > 3 ? photos.get(2).photoUrl : "");
        //图片2
        map.put("tpdz_two", photos.size() > 2 ? photos.get(1).photoUrl : "");
        //图片1
        map.put("tpdz_one", photos.size() > 1 ? photos.get(0).photoUrl : "");
        //编码
        map.put("code", mEditCode.getText().toString());

        String requestBody = JsonUtils.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody);
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService()
                .goodsMaint(body)
                .compose(new SimpleTransFormer<String>(String.class))
                .subscribeWith(new DisposableWrapper<String>(loadingDialog) {
                    @Override
                    public void onNext(String s) {
                        onUpdateSuccess(s);
                    }

                    public void onUpdateSuccess(String s) {
                        ToastUtils.show(context, "更新成功");
                        // RESULT_OK is set on the activity before going home, so whatever started
                        // this screen for a result sees the change.
                        getActivity().setResult(Activity.RESULT_OK);
                        Navigator.getInstance().backToHome(getActivity());
                    }
                }));

    }

    /**
     * 加载条形码信息
     */
    public void loadGoodsByBarcode(String barcode) {
        // The dialog is final because the callbacks below dismiss it themselves. This chain sets
        // its schedulers directly instead of using SimpleTransFormer, and its DisposableWrapper is
        // built without the dialog.
        final LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService()
                .checkBarcodeSpk(barcode, UserUtils.getOnlineSign(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableWrapper<CheckBaseCodeBean>() {
                    @Override
                    public void onNext(CheckBaseCodeBean checkBaseCodeBean) {
                        applyBarcodeResult(checkBaseCodeBean);
                    }
                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                    }
                    @Override
                    public void onComplete() {
                        loadingDialog.dismiss();
                    }
                    public void applyBarcodeResult(CheckBaseCodeBean checkBaseCodeBean) {
                        // Only the first library match is used. Its spid becomes goodsId, and
                        // addAgentGoods later sends that as spid. The original-price field gets
                        // the same spdj value as the current price.
                        if(checkBaseCodeBean != null && checkBaseCodeBean.apksp != null && checkBaseCodeBean.apksp.size() > 0) {
                            CheckBaseCodeBean.ApkSp apkSp = checkBaseCodeBean.apksp.get(0);
                            goodsName.setText(apkSp.spmc);
                            mEditCode.setText(apkSp.code);
                            goodsClassify.setText(apkSp.zlmc_four);
                            goodsMoney.setText(apkSp.spdj);
                            goodsFactory.setText(apkSp.sccs);
                            goodsSpecification.setText(apkSp.spgg);
                            goodsCommodity.setText(apkSp.smms);
                            goodsQeCode.setText(apkSp.txm);

                            categoryTwoName = apkSp.zlmc_two;
                            categoryThreeName = apkSp.zlmc_three;
                            categoryFourName = apkSp.zlmc_four;

                            categoryTwoCode = apkSp.zldm_two;
                            categoryThreeCode = apkSp.zldm_three;
                            categoryFourCode = apkSp.zldm_four;

                            goodsOldMoney.setText(apkSp.spdj);
                            goodsId = apkSp.spid;
                        }else {
                            // With no match, the text fields are cleared, but the barcode field
                            // keeps the scanned code.
                            goodsName.setText("");
                            mEditCode.setText("");
                            goodsClassify.setText("");
                            goodsMoney.setText("");
                            goodsFactory.setText("");
                            goodsSpecification.setText("");
                            goodsCommodity.setText("");
                            goodsOldMoney.setText("");
                            // Not a library item: a new id, and no category of an earlier match.
                            requestGoodsId();
                            categoryTwoName = categoryThreeName = categoryFourName = null;
                            categoryTwoCode = categoryThreeCode = categoryFourCode = null;
                        }

                        // Library photos replace the whole list in reverse order, and the slot is
                        // added after them if fewer than four. For example, [p0, p1] becomes [p1,
                        // p0, slot]. If there are no library photos, the current list is kept.
                        if(checkBaseCodeBean != null && checkBaseCodeBean.spxqList != null && checkBaseCodeBean.spxqList.size() > 0) {
                            photos.clear();
                            for (int i = checkBaseCodeBean.spxqList.size() - 1; i >= 0; i--) {
                                photos.add(new PhotoBean(null, checkBaseCodeBean.spxqList.get(i).tpdz));
                            }

                            if (checkBaseCodeBean.spxqList.size() < 4) {
                                photos.add(new PhotoBean(true));
                            }
                            photoAdapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    /**
     * 检查条形码是否存在
     */
    public void checkBarcodeExists(final String barcode) {
        // Checks the scanned code against this shop's products using orgId. A successful reply
        // changes nothing on the form. Only an error whose code is "01" shows a message, after the
        // base handling in super.onError.
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService()
                .checkBarcodeOrg(barcode, UserUtils.getOnlineSign(context), orgId)
                .compose(new SimpleTransFormer<CheckBaseCodeBean>(CheckBaseCodeBean.class))
                .subscribeWith(new DisposableWrapper<CheckBaseCodeBean>(loadingDialog) {
                    @Override
                    public void onNext(CheckBaseCodeBean checkBaseCodeBean) {
                        onBarcodeChecked(checkBaseCodeBean);
                    }

                    public void onBarcodeChecked(CheckBaseCodeBean checkBaseCodeBean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (e instanceof ResponseError) {
                            String code = ((ResponseError) e).getErrorCode();
                            if ("01".equals(code)) {
                                //该商品已存在
                                ToastUtils.show(context, "条形码已经存在");
                            }
                        }
                    }
                }));
    }

    /**
     * 获得商品id
     */
    public void requestGoodsId() {
        // Asks the server for a new product id with a JSON body built from an empty map. No dialog
        // is shown, and until the reply arrives uploads are refused with a "try later" toast. A
        // barcode lookup with no match calls this again, which replaces goodsId.
        String requestString = JsonUtils.toJson(new HashMap<String, String>());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestString);
        compositeDisposable.add(RetrofitClient.getApiService()
                .getUUID(body)
                .compose(new SimpleTransFormer<String>(String.class))
                .subscribeWith(new DisposableWrapper<String>() {
                    @Override
                    public void onNext(String s) {
                        handleGoodsId(s);
                    }

                    public void handleGoodsId(String s) {
                        goodsId = s;
                    }
                }));
    }

    /**
     * Defaults to "1", the retail value, until a radio button changes it. It is sent as if_sj by
     * addGoods and updateGoods only.
     */
    private String saleType = "1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder= ButterKnife.bind(this,view);
        return view;
    }

    /**
     * The popups are dropped along with the view, so the next view creates fresh ones against its
     * own widgets.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (classifyPopup != null) {
            classifyPopup = null;
        }
        if (imageSelectPopup != null) {
            imageSelectPopup = null;
        }
    }

    @OnClick(R.id.q_r_code)
    public void onClick() {
        // Uses request code 911, which onActivityResult checks for to read the scanned text.
        Navigator.getInstance().startActivityForResult(NewCaptureActivity.class, 911);
    }

    /**
     * Releases the image picker if one is still held when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageSelectPopup != null) {
            imageSelectPopup.release();
        }
    }
}
