/*
 * Shows the details of one referenced product, identified by the spid argument. newInstance puts
 * the id in the arguments, and init reads it back and sets up a two-column image grid. initData
 * starts the detail request and then attaches an image adapter built over photoList. When the
 * response arrives, showDetail fills the text fields, rebuilds photoList from the response's image
 * paths in place, and notifies the adapter.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.myshop.UpImageAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.LoginBean;
import com.melvotia.lpt.data.model.PhotoBean;
import com.melvotia.lpt.data.model.SpkDeatilsBean;
import com.melvotia.lpt.ui.view.InputEditText;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsReferenceDetailsFragment extends BaseFragment {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.goods_name)
    EditText goodsName;
    @BindView(R.id.goods_classify)
    TextView goodsClassify;
    @BindView(R.id.goods_old_money)
    InputEditText goodsOldMoney;
    @BindView(R.id.goods_money)
    InputEditText goodsMoney;
    @BindView(R.id.goods_factory)
    EditText goodsFactory;
    @BindView(R.id.goods_specification)
    EditText goodsSpecification;
    @BindView(R.id.goods_commodity)
    EditText goodsCommodity;
    @BindView(R.id.goods_num)
    EditText goodsNum;
    @BindView(R.id.zero)
    RadioButton zero;
    @BindView(R.id.wholesalers)
    RadioButton wholesalers;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.goods_qe_code)
    EditText goodsQeCode;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    /**
     * Product id taken from the arguments and sent as-is to getSpkDetail.
     */
    private String spid;
    UpImageAdapter imageAdapter;

    /**
     * The adapter is built over this same list, so showDetail changes it in place and notifies the
     * adapter rather than replacing it.
     */
    List<PhotoBean> photoList = new ArrayList<>();

    public static GoodsReferenceDetailsFragment newInstance(String spid) {
        Bundle bundle = new Bundle();
        bundle.putString("spid", spid);
        GoodsReferenceDetailsFragment fragment = new GoodsReferenceDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_goods_reference_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // getArguments returns null when no arguments were set, so the fragment is expected to be
        // created through newInstance.
        spid = getArguments().getString("spid");
        // Nested scrolling is turned off so the grid moves with its scrolling parent instead of
        // scrolling on its own.
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setLayoutManager(new GridLayoutManager(context, 2));
        recycleView.setHasFixedSize(true);
    }

    @Override
    protected void initData() {
        loadDetail();
        imageAdapter = new UpImageAdapter(photoList);
        recycleView.setAdapter(imageAdapter);
    }

    @Override
    public Toolbar getToolbar() {
        toolbarTitle.setText("引用商品详情");
        return toolbar;
    }

    /**
     * 加载详情
     */
    public void loadDetail() {
        // The subscription is added to compositeDisposable with the fragment's other requests.
        // Only onNext is overridden, so errors fall to DisposableWrapper's own handling.
        compositeDisposable.add(RetrofitClient.getApiService().getSpkDetail(spid)
            .compose(new SimpleTransFormer<SpkDeatilsBean>(LoginBean.class))
            .subscribeWith(new DisposableWrapper<SpkDeatilsBean>() {
                @Override
                public void onNext(SpkDeatilsBean value) {
                    showDetail(value);
                }
            }));
    }

    public void showDetail(SpkDeatilsBean beans) {
        // Cleared first so that a repeated load replaces the images instead of appending to them.
        photoList.clear();
        goodsName.setText(beans.spmc);
        goodsClassify.setText(beans.zlmc_four);
        // spdj passes through String.valueOf, so the price shows as its plain text form.
        // goodsOldMoney, goodsNum and the radio buttons are not filled here.
        goodsMoney.setText(String.valueOf(beans.spdj));
        goodsFactory.setText(beans.sccs);
        goodsSpecification.setText(beans.spgg);
        goodsCommodity.setText(beans.smms);
        goodsQeCode.setText(beans.txm);
        // An empty photoList in the response leaves the grid empty after the clear above.
        int size = beans.photoList.size();
        for (int i = 0; i < size; i++) {
            SpkDeatilsBean.PhotoListBean bean = beans.photoList.get(i);
            // Each image path is turned into a full URL by UrlUtils, and the first PhotoBean
            // argument is left null.
            PhotoBean photo = new PhotoBean(null, UrlUtils.getFullUrl(bean.tpdz));
            photoList.add(photo);
        }
        imageAdapter.notifyDataSetChanged();
    }
}
