/*
 * Lets the user enter a contact name, a phone number, a province, city and district chain, a
 * street and a house number, then posts them as JSON either to add a new delivery address or to
 * update the one passed in. One shared RecyclerView serves all three region pickers. The `picking`
 * field records which level it is showing: openPicker loads that level's list, and onRegionPicked
 * writes the tapped entry to that level and clears the levels below it. A city list can only be
 * opened once a province is set, and a district list only once a city is set, because each fetch
 * uses the parent's code. save checks the fields in a fixed order and leaves the screen when the
 * server confirms.
 */
package com.melvotia.lpt.ui.fragment.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.mine.RegionAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.AddressListBean;
import com.melvotia.lpt.data.model.SfBean;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.JsonUtils;
import com.melvotia.lpt.utils.LocationHelper;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Adds a delivery address, or edits the one passed in. Province, city and district are picked in
 * turn from the list under their rows (the check box shows which one is open); the location row
 * fills in the coordinates. The address is stored as "region street&house number".
 */
public class EditAddressFragment extends BaseFragment {
    /**
     * The PICK_* values name the level the list serves; PICK_NONE means the list is hidden and no
     * picker is open.
     */
    private static final int PICK_NONE = 0;
    private static final int PICK_PROVINCE = 1;
    private static final int PICK_CITY = 2;
    private static final int PICK_AREA = 3;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.edit)
    TextView edit;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.linearLyout)
    LinearLayout linearLayout;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.province)
    TextView province;
    @BindView(R.id.province_checkBox)
    CheckBox provinceCheckBox;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.city_checkBox)
    CheckBox cityCheckBox;
    @BindView(R.id.regin)
    TextView regin;
    @BindView(R.id.regin_checkBox)
    CheckBox reginCheckBox;
    @BindView(R.id.coordinate)
    TextView coordinate;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.address_hao)
    EditText addressHao;
    @BindView(R.id.province_layout)
    RelativeLayout provinceLayout;
    @BindView(R.id.city_layout)
    RelativeLayout cityLayout;
    @BindView(R.id.area_layout)
    RelativeLayout areaLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    /**
     * The address being edited, or null for a new one; save uses it to choose between addAddr and
     * edtAddr and to decide whether a region is required.
     */
    private AddressListBean addressBean;
    /**
     * The list is handed to the adapter by reference and is cleared and refilled in place, so
     * notifyDataSetChanged shows the new contents and click positions index straight into it.
     */
    private final List<SfBean> regions = new ArrayList<>();
    private RegionAdapter regionAdapter;
    /**
     * Which of the three pickers the list under them currently shows.
     */
    private int picking = PICK_NONE;
    /**
     * The picked levels; each one's code is used to fetch the next level and is sent by save. A
     * level picked higher up sets the ones below it back to null.
     */
    private SfBean provinceBean;
    private SfBean cityBean;
    private SfBean areaBean;
    /**
     * Both stay 0 for a new address until a location fix arrives, and save sends them whatever
     * their values.
     */
    private double lat;
    private double lon;
    /**
     * Holds the most recent loading dialog, which is handed to the DisposableWrapper of the
     * request that opened it.
     */
    private LoadingDialog loadingDialog;

    /**
     * @param address the address to edit, or null for a new one
     */
    public static EditAddressFragment newInstance(AddressListBean address) {
        Bundle args = new Bundle();
        args.putSerializable("address", address);
        EditAddressFragment fragment = new EditAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Toolbar getToolbar() {
        // The title depends only on whether an address argument was given to newInstance.
        toolbarTitle.setText(getArguments().getSerializable("address") == null ? "新增地址" : "编辑地址");
        return toolbar;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_edit_address;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // This is the value put in by newInstance; it is null when adding a new address.
        addressBean = (AddressListBean) getArguments().getSerializable("address");
        recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        regionAdapter = new RegionAdapter(regions);
        recycleView.setAdapter(regionAdapter);
        // The list stays hidden until a picker's data arrives in openPicker.
        recycleView.setVisibility(View.GONE);
        // The check boxes only show which picker is open; the rows handle the taps.
        provinceCheckBox.setClickable(false);
        cityCheckBox.setClickable(false);
        reginCheckBox.setClickable(false);
        provinceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicker(PICK_PROVINCE, "");
            }
        });
        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city list is fetched by the province's code, so a city can't be picked until
                // a province has been picked.
                if (provinceBean == null) {
                    ToastUtils.show(context, "请先选择省份");
                } else {
                    openPicker(PICK_CITY, provinceBean.code);
                }
            }
        });
        areaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityBean == null) {
                    ToastUtils.show(context, "请先选择城市");
                } else {
                    openPicker(PICK_AREA, cityBean.code);
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (addressBean != null) {
            name.setText(addressBean.lxr);
            phone.setText(addressBean.lxdh);
            // The split is at the first '&'. For example, "NorthRoad 1&Room 5" becomes street
            // "NorthRoad 1" and house number "Room 5"; a value with no '&' goes entirely into the
            // street field and leaves the house number empty. Because save puts the region in
            // front of the street, the street field here also shows the old region text.
            String jtdz = addressBean.jtdz == null ? "" : addressBean.jtdz;
            int split = jtdz.indexOf('&');
            address.setText(split < 0 ? jtdz : jtdz.substring(0, split));
            addressHao.setText(split < 0 ? "" : jtdz.substring(split + 1));
            lat = addressBean.org_lat;
            lon = addressBean.org_lon;
            // Coordinates are taken over from the stored address, so a save without a new location
            // fix sends them back unchanged.
            showCoordinate();
        }
        regionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onRegionPicked(regions.get(position));
            }
        });
    }

    @OnClick({R.id.edit, R.id.linearLyout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit:
                save();
                break;
            case R.id.linearLyout:
                // Only the latitude and longitude from the fix are used; the province, city and
                // district names it reports do not fill the picker rows.
                LocationHelper.start(context, new LocationHelper.LocationCallback() {
                    @Override
                    public void onLocationReceived(double latitude, double longitude, String province, String city, String district, String addr) {
                        lat = latitude;
                        lon = longitude;
                        showCoordinate();
                    }

                    @Override
                    public void onLocationFailed() {
                        ToastUtils.show(context, "定位失败");
                    }
                });
                break;
        }
    }

    private void showCoordinate() {
        // Longitude is shown first, then latitude; when there is no fix and no stored address,
        // both show as 0.0.
        coordinate.setText("坐标：" + lon + "," + lat);
    }

    /**
     * Shows the provinces (code "") or the sub-regions of a code in the list; tapping the open
     * picker's row again closes it.
     */
    private void openPicker(final int which, String code) {
        // Tapping the row of the picker that is already open closes it without sending a request.
        if (picking == which) {
            closePicker();
            return;
        }
        // `picking` is set before the request goes out, so onNext can drop a reply that arrives
        // after this picker was closed or another one was opened.
        picking = which;
        // Only the open level's box is checked, and it serves purely as an indicator.
        provinceCheckBox.setChecked(which == PICK_PROVINCE);
        cityCheckBox.setChecked(which == PICK_CITY);
        reginCheckBox.setChecked(which == PICK_AREA);
        loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        // Provinces come from getSfList with an empty argument; cities and districts come from
        // getSubXzList with the parent's code.
        compositeDisposable.add((which == PICK_PROVINCE
                ? RetrofitClient.getApiService().getSfList("")
                : RetrofitClient.getApiService().getSubXzList(code))
                .compose(new SimpleTransFormer<List<SfBean>>(new ArrayList<SfBean>()))
                .subscribeWith(new DisposableWrapper<List<SfBean>>(loadingDialog) {
                    @Override
                    public void onNext(List<SfBean> list) {
                        // Example: open the province picker (picking = 1), then tap the province
                        // row again before the reply arrives; picking becomes 0, the reply's 1 !=
                        // 0, and it is dropped, so the list stays hidden.
                        if (picking != which) {
                            return;
                        }
                        // The list is refilled rather than replaced, because the adapter and the
                        // click listener both read this same list object.
                        regions.clear();
                        regions.addAll(list);
                        regionAdapter.notifyDataSetChanged();
                        recycleView.setVisibility(View.VISIBLE);
                    }
                }));
    }

    private void closePicker() {
        picking = PICK_NONE;
        provinceCheckBox.setChecked(false);
        cityCheckBox.setChecked(false);
        reginCheckBox.setChecked(false);
        recycleView.setVisibility(View.GONE);
    }

    /**
     * A new province clears the city and district below it, and a new city clears the district.
     * On an edited address a new district also clears the street, which holds the stored address
     * with its old region.
     */
    private void onRegionPicked(SfBean bean) {
        // `picking` still names the level whose list was showing when the item was tapped;
        // closePicker resets it only after this switch.
        switch (picking) {
            case PICK_PROVINCE:
                provinceBean = bean;
                province.setText(bean.name);
                // Clearing the lower levels ensures save never sends a city or district code that
                // belongs to a different province.
                cityBean = null;
                city.setText("");
                areaBean = null;
                regin.setText("");
                break;
            case PICK_CITY:
                cityBean = bean;
                city.setText(bean.name);
                areaBean = null;
                regin.setText("");
                break;
            case PICK_AREA:
                areaBean = bean;
                regin.setText(bean.name);
                if (addressBean != null) {
                    address.setText("");
                }
                break;
        }
        closePicker();
    }

    private void save() {
        String lxr = name.getText().toString().trim();
        String lxdh = phone.getText().toString().trim();
        String street = address.getText().toString().trim();
        if (TextUtils.isEmpty(lxr)) {
            ToastUtils.show(context, "请输入收货人");
            return;
        }
        if (TextUtils.isEmpty(lxdh)) {
            ToastUtils.show(context, "请输入联系电话");
            return;
        }
        // A new address needs the whole region; an edited one keeps its stored address unless a
        // region is picked again.
        if (addressBean == null && areaBean == null) {
            ToastUtils.show(context, "请选择省市区");
            return;
        }
        if (TextUtils.isEmpty(street)) {
            ToastUtils.show(context, "请输入详细地址");
            return;
        }
        // The order screen shows the address as its two parts, street and house number.
        if (TextUtils.isEmpty(addressHao.getText().toString().trim())) {
            ToastUtils.show(context, "请输入门牌号");
            return;
        }
        // Example: province "A", city "B", district "C", street "Road 1" and house number "5" give
        // jtdz "ABCRoad 1&5". When an edited address has no district picked, region is empty and
        // the street is sent as typed, still carrying the old region that initData put there.
        String region = areaBean == null ? "" : province.getText().toString() + city.getText().toString() + regin.getText().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("onlineSign", UserUtils.getOnlineSign(context));
        params.put("lxr", lxr);
        params.put("lxdh", lxdh);
        params.put("jtdz", region + street + "&" + addressHao.getText().toString().trim());
        // A non-null areaBean implies provinceBean and cityBean are also set: a district list
        // needs a city, a city list needs a province, and picking a higher level nulls the levels
        // below it.
        if (areaBean != null) {
            params.put("sfcode", provinceBean.code);
            params.put("cscode", cityBean.code);
            params.put("qycode", areaBean.code);
        }
        params.put("org_lat", lat);
        params.put("org_lon", lon);
        // psdzid identifies the stored address for edtAddr; a new address is sent without it.
        if (addressBean != null) {
            params.put("psdzid", addressBean.psdzid);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.toJson(params));
        loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        // The endpoint follows the same null test on addressBean that the title and the region
        // check use.
        compositeDisposable.add((addressBean == null
                ? RetrofitClient.getApiService().addAddr(body)
                : RetrofitClient.getApiService().edtAddr(body))
                .compose(new SimpleTransFormer<String>(String.class))
                .subscribeWith(new DisposableWrapper<String>(loadingDialog) {
                    @Override
                    public void onNext(String s) {
                        ToastUtils.show(context, "保存成功");
                        // The address list shows again and reloads.
                        FragmentUtils.popBackStack(getFragmentManager());
                    }
                }));
    }
}
