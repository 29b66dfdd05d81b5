/*
 * Shows a shop's submitted application record as a read-only form. initData calls loadOrgInfo,
 * which fetches the organisation record behind a loading dialog, locks every input, then fills the
 * form from the response. Text fields, images and payment account numbers come straight from the
 * bean. The province, city, district and address fields are filled later by an asynchronous Baidu
 * reverse-geocode of the stored coordinates. The GeoCoder created in init and its listener link
 * fillOrgInfo to that callback, so init must have run before any coordinates are looked up.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.OrgInfoBean;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.UrlUtils;

/**
 * Description: 申请信息
 */

public class EnterInfoFragment extends BaseFragment
{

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
     * Creates the fragment with an empty argument bundle; nothing is read back from it, since the
     * form is filled entirely from the server response.
     */
    public static EnterInfoFragment newInstance()
    {
        Bundle args = new Bundle();
        EnterInfoFragment fragment = new EnterInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created in init and used by locateCoordinate; lookup results arrive in geoCodeListener
     * rather than as a return value.
     */
    private GeoCoder geoCoder;
    @Override
    public Toolbar getToolbar()
    {
        // The title is set here, so it is applied whenever the toolbar is requested.
        toolbarTitle.setText("申请信息");
        return toolbar;
    }

    /**
     *获取机构信息
     */
    public void loadOrgInfo(){

        // The dialog is handed to the DisposableWrapper below, and the subscription goes into
        // compositeDisposable so it is disposed with the fragment's other subscriptions when that
        // container is cleared.
        LoadingDialog dialog = LoadingDialog.showLoadingWithMessage(context,"");
        // getOrgInfo is called with null, and SimpleTransFormer is given OrgInfoBean.class as the
        // type that onNext receives.
        compositeDisposable.add(RetrofitClient.getApiService().getOrgInfo(null)
                .compose(new SimpleTransFormer<>(OrgInfoBean.class))
                .subscribeWith(new DisposableWrapper<OrgInfoBean>(dialog) {
                    @Override
                    public void onNext(OrgInfoBean data) {
                        onOrgInfo(data);
                    }

                    public void onOrgInfo(OrgInfoBean data) {

                        // Inputs are locked before values are written, so the form is already
                        // read-only when data first appears.
                        disableEditing();
                        fillOrgInfo(data);
                    }
                }));

    }

    /**
     * Loading starts as soon as the data step runs; no user action is needed to fill the form.
     */
    @Override
    protected void initData() {
        loadOrgInfo();
    }

    /**
     * Copies the bean into the form: the shop type radio buttons, text fields, five images and
     * three payment account fields. It also starts the coordinate lookup that later fills the
     * region fields.
     */
    public void fillOrgInfo(OrgInfoBean data){

        // Only "1" checks zero and only "3" checks wholesalers; any other value leaves both
        // buttons as they were.
        switch (data.dplx){
            case "1":
                zero.setChecked(true);
                break;

            case "3":
                wholesalers.setChecked(true);
                break;
        }
        // Passes latitude then longitude; the region fields are filled later by the
        // reverse-geocode callback, not by this call.
        locateCoordinate(data.org_lat,data.org_lon);
        info.setText(data.qymc);
        num.setText(data.qyzch);
        code.setText(data.zzjgdm);
        legalAddress.setText(data.fddbrgsd);
        legalName.setText(data.fddbrxm);
        idCard.setText(data.fddbrsfz);

        // Longitude is shown first, the reverse of the lookup order: org_lon "116.4" and org_lat
        // "39.9" display as 坐标：116.4,39.9.
        coordinate.setText("坐标："+data.org_lon+","+data.org_lat);

        // Each image value from the bean passes through UrlUtils.getFullUrl before ImageLoader
        // loads it into its view.
        ImageLoader.load(context, UrlUtils.getFullUrl(data.zzjgdmz),legalImage);

        ImageLoader.load(context, UrlUtils.getFullUrl(data.fedbsfzzm),idCardUpImage);

        ImageLoader.load(context, UrlUtils.getFullUrl(data.fedbsfzbm),idCardDownImage);

        ImageLoader.load(context, UrlUtils.getFullUrl(data.ycz),tobaccoCard);

        ImageLoader.load(context, UrlUtils.getFullUrl(data.yyzz),codeImage);

        payNum.setText(data.khyh);
        weixinNum.setText(data.dgzh);
        unionpayNum.setText(data.ylzf);
    }

    /**
     * 获取地区信息
     */
    public void locateCoordinate(String la,String lon)
    {
        // A record without coordinates skips the lookup and leaves the region fields empty.
        // Latitude comes first: the caller passes org_lat, then org_lon.
        if (TextUtils.isEmpty(la) || TextUtils.isEmpty(lon))
        {
            return;
        }
        // Both strings are parsed as doubles; LatLng takes latitude first, matching the parameter
        // order.
        LatLng ll = new LatLng(Double.valueOf(la),Double.valueOf(lon));
        // Returns without waiting; the outcome is delivered to the geoCodeListener registered in
        // init.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));

    }

    /**
     * Receives the reverse-geocode results started by locateCoordinate; only the reverse callback
     * changes the form.
     */
    OnGetGeoCoderResultListener geoCodeListener = new OnGetGeoCoderResultListener()
    {
        /*
         *地址信息回调通道
         */
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult)
        {
            if (geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR)
            {
                // 正向地理编码结果不做处理
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult)
        {
            // Any error code leaves address, province, city and district unchanged, so they keep
            // whatever they showed before.
            if (reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR)
            {
                ReverseGeoCodeResult.AddressComponent addressComponent
                        = reverseGeoCodeResult.getAddressDetail();
                // The address field gets the result's business circle text, while addressComponent
                // supplies province, city and district.
                String  addressDetail = reverseGeoCodeResult.getBusinessCircle();
                address.setText(addressDetail);
                // Province, city and district names are shown in full.
                province.setText(addressComponent.province);
                city.setText(addressComponent.city);
                regin.setText(addressComponent.district);
            }
        }
    };

    @Override
    protected void init(Bundle instance) {
        // locateCoordinate dereferences geoCoder, so this must run before fillOrgInfo is reached;
        // registering the listener here is what routes lookup results into the form.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCodeListener);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_enter_info;
    }


    /**
     * 不能再编辑了
     */
    public void disableEditing()
    {
        // Text fields are locked with setFocusable(false) so they cannot take input. Radio
        // buttons, check boxes, images and the next button are switched off with
        // setEnabled(false).
        zero.setEnabled(false);
        wholesalers.setEnabled(false);

        idCard.setFocusable(false);
        provinceCheckBox.setEnabled(false);
        cityCheckBox.setEnabled(false);
        reginCheckBox.setEnabled(false);
        address.setFocusable(false);
        info.setFocusable(false);
        num.setFocusable(false);
        code.setFocusable(false);
        legalAddress.setFocusable(false);
        legalImage.setEnabled(false);
        legalName.setFocusable(false);
        codeImage.setEnabled(false);
        idCardDownImage.setEnabled(false);
        idCardUpImage.setEnabled(false);
        tobaccoCard.setEnabled(false);
        payNum.setFocusable(false);
        weixinNum.setFocusable(false);
        unionpayNum.setFocusable(false);
        next.setEnabled(false);


    }

}
