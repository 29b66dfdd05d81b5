/*
 * Shows one retailer application passed in as a serialized RetailerBean and lets the reviewer send
 * one of two audit statuses with a comment. init reads the bean and creates a GeoCoder. initData
 * fills in the name and phone, loads three images and starts a reverse geocode. The geocoder
 * listener later writes province, city and district, plus the bean's dpyjdz text, into the address
 * view. The two buttons send status "3" or "2" with the comment and the bean's orgid, and a
 * response pops this fragment off the back stack.
 */
package com.melvotia.lpt.ui.fragment.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.melvotia.lpt.data.model.RetailerBean;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UserUtils;

/**
 * 零售商审核
 */

public class RetailerAuditsFragment extends BaseFragment {

    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_address)
    TextView tvDress;
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.iv_3)
    ImageView iv_3;
    @BindView(R.id.edit)
    EditText editText;
    @BindView(R.id.scroll)
    ScrollView scrollView;
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    @BindView(R.id.tv_conform)
    TextView tvConfirm;
    @BindView(R.id.tv_back)
    TextView tvBack;

    /**
     * Read once in init; the geocoder listener also reads it later to append the dpyjdz line.
     */
    private RetailerBean retailer;//零售商信息
    /**
     * Created in init with geoCoderListener as its result listener; reverseGeocode sends its
     * requests through it.
     */
    private GeoCoder geoCoder; //地址逆编码

    /**
     * 数据加载
     */
    @Override
    protected void initData() {
        // With no bean, the views are left as inflated.
        if (null != retailer){
            mTvName.setText(retailer.qymc);
            tvTel.setText(retailer.lxrsjh);
            // org_lat and org_lon must be numeric strings or empty; non-numeric values make
            // Double.valueOf throw inside reverseGeocode.
            reverseGeocode(retailer.org_lat, retailer.org_lon);
            // The images are loaded in fixed order: yyzz into iv_1, zzjgdmz into iv_2 and
            // fedbsfzzm into iv_3.
            ImageLoader.load(context,retailer.yyzz,iv_1);
            ImageLoader.load(context,retailer.zzjgdmz,iv_2);
            ImageLoader.load(context,retailer.fedbsfzzm,iv_3);
        }
    }

    /**
     * 基本数据初始化
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // The bean must be stored under "bean", as newInstance does, and the arguments must be
        // non-null.
        retailer = (RetailerBean) getArguments().getSerializable("bean");
        geoCoder = GeoCoder.newInstance();
        // Registering the listener here routes reverseGeocode results to geoCoderListener.
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
    }

    /**
     * 事件处理
     */
    @OnClick({R.id.tv_conform, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_conform://通过
                // Sends status "3" with the typed comment and the application's orgid; this action
                // accepts an empty comment.
                compositeDisposable.add(RetrofitClient.getApiService()
                .updateShzt(UserUtils.getOnlineSign(context),"3", editText.getText().toString(),retailer.orgid)
                        .compose(new SimpleTransFormer<>(String.class))
                        .subscribeWith(new DisposableWrapper() {
                            @Override
                            public void onNext(Object o) {
                                handleAuditResult((String) o);
                            }

                            // Any response pops the fragment; the returned string is not
                            // inspected.
                            public void handleAuditResult(String s) {
                                FragmentUtils.popBackStack(getFragmentManager());
                            }
                })
                );
                break;
            case R.id.tv_back://不通过
                // This action needs a comment; an empty field only shows a toast and sends
                // nothing.
                if (TextUtils.isEmpty(editText.getText().toString())){
                    ToastUtils.show(context,"请填写审核意见");
                }else {
                    // The same request as the other action, but with status "2".
                    compositeDisposable.add(RetrofitClient.getApiService()
                            .updateShzt(UserUtils.getOnlineSign(context),"2", editText.getText().toString(),retailer.orgid)
                            .compose(new SimpleTransFormer<>(String.class))
                            .subscribeWith(new DisposableWrapper() {
                                @Override
                                public void onNext(Object o) {
                                    handleAuditResult((String) o);
                                }

                                public void handleAuditResult(String s) {
                                    FragmentUtils.popBackStack(getFragmentManager());
                                }
                            })
                    );
                }
                break;
            default:
                break;
        }
    }

    /**
     * 工具栏标题
     */
    @Override
    public Toolbar getToolbar() {
        // The title is fixed.
        mTvTitle.setText("审核操作");
        return toolbar;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_audits_retailer;
    }

    /**
     * 创建实例
     */
    public static RetailerAuditsFragment newInstance(RetailerBean bean){
        Bundle bundle = new Bundle();
        // Stored as Serializable under the "bean" key that init reads back.
        bundle.putSerializable("bean",bean);
        RetailerAuditsFragment fragment = new RetailerAuditsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A field initializer, so the listener already exists when init registers it with the
     * GeoCoder.
     */
    OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) { }


        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // Only a NO_ERROR result changes the address; on any error the view keeps its earlier
            // text.
            if (reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                ReverseGeoCodeResult.AddressComponent detail = reverseGeoCodeResult.getAddressDetail();
                StringBuilder address = new StringBuilder();
                // Province, city and district are joined with no separators on the first line, and
                // dpyjdz follows on a second line.
                address.append(detail.province).append(detail.city).append(detail.district).append("\n").append(retailer.dpyjdz);
                tvDress.setText(address.toString());
            }
        }
    };

    /**
     * 百度地图逆编码
     */
    private void reverseGeocode (String lat,String lon){
        // An application without coordinates is not placed.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            return;
        }
        // For example, lat "31.2" and lon "121.5" build LatLng(31.2, 121.5); latitude comes first.
        LatLng latLng = new LatLng(Double.valueOf(lat) , Double.valueOf(lon));
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }
}
