/*
 * Lists goods that can be referenced into the shop, seven per page, and lets the user tick rows
 * and submit them in one request. searchType chooses the source: 0 loads recommendations, 1
 * searches by name and 3 by barcode. Pull-to-refresh, the search button, a scanned barcode and
 * load-more each reset or advance pageIndex and then dispatch on searchType. goodsList backs the
 * adapter; it is replaced on page 1 and appended on later pages. selectedGoods holds the ticked
 * rows, whose isCheck flags follow their membership. Tapping a row opens its detail fragment, and
 * the category popup sets searchType through onSelect.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.myshop.GoodsReferenceAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.BasePopupWindow;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.IndexBean;
import com.melvotia.lpt.ui.activity.home.NewCaptureActivity;
import com.melvotia.lpt.ui.view.ClassifyPopupWindow;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.ui.view.SearchToggleLayout;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.itemdecoration.LinearDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GoodsReferenceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ClassifyPopupWindow.ClassifyListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit)//编辑
            TextView edit;
    @BindView(R.id.iv_scan)//扫描
            ImageView ivScan;
    @BindView(R.id.search_text)//搜索按钮
            TextView searchText;
    @BindView(R.id.search_layout)//分类布局
            SearchToggleLayout searchLayout;
    @BindView(R.id.search_edit)//输入框
            EditText searchEdit;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Created on the first tap of the search layout, sized to its measured width, and reused after
     * that.
     */
    private ClassifyPopupWindow popupWindow;
    /**
     * Last submitted search text. onRefresh reuses this rather than the live input; when it is
     * empty, a refresh in search mode only stops the spinner.
     */
    private String searchKeyword;

    private GoodsReferenceAdapter goodsAdapter;

    List<IndexBean.CommendSpListBean> goodsList = new ArrayList<>();
    /**
     * Ticked rows. Entries are the same objects held in goodsList, and each one has isCheck set
     * true while it is in this list.
     */
    List<IndexBean.CommendSpListBean> selectedGoods = new ArrayList<>();

    int searchType = 0;//0默认推荐，1商品名称，3条形码
    /**
     * Search type of the last handled search response. When it differs from searchType, the search
     * handler treats the reply as a fresh first page.
     */
    int lastSearchType = 0;
    /**
     * One-based page number sent with every list request; page 1 means the reply replaces the list
     * instead of extending it.
     */
    int pageIndex = 1;

    public static GoodsReferenceFragment newInstance() {
        Bundle bundle = new Bundle();
        GoodsReferenceFragment fragment = new GoodsReferenceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_goods_reference;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent));
        // Pull-to-refresh is routed to this fragment's own onRefresh.
        swipeRefresh.setOnRefreshListener(this);
        recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycleView.addItemDecoration(new LinearDividerItemDecoration(context, LinearDividerItemDecoration.VERTICAL));
        recycleView.setHasFixedSize(true);
    }

    @Override
    protected void initData() {
        goodsAdapter = new GoodsReferenceAdapter(goodsList);
        recycleView.setAdapter(goodsAdapter);
        // Runs after the adapter is attached because onRefresh calls setNewData on it. At this
        // point searchType is still 0, so the first load fetches recommendations.
        onRefresh();
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, and a failed request rolls it back, so
                // a retry asks for the same page.
                pageIndex++;
                // Load-more reads the live input text, not searchKeyword, so later pages use
                // whatever is currently typed in the box.
                switch (searchType) {
                    case 0:
                        loadRecommendedGoods();
                        break;
                    case 1:
                        searchGoods(searchEdit.getText().toString(), "");
                        break;
                    case 3:
                        searchGoods("", searchEdit.getText().toString());
                        break;
                }
            }
        }, recycleView);
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.check_box:
                        // The flag and the list membership are flipped together, so isCheck and
                        // selectedGoods stay in step.
                        IndexBean.CommendSpListBean bean = goodsList.get(position);
                        if (bean.isCheck) {
                            selectedGoods.remove(bean);
                            bean.isCheck = false;
                        } else {
                            selectedGoods.add(bean);
                            bean.isCheck = true;
                        }
                        break;
                }
            }
        });
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the details of the tapped row's spid in R.id.container.
                FragmentUtils.showFragment(R.id.container, GoodsReferenceDetailsFragment.newInstance(goodsList.get(position).spid), getFragmentManager(), "商品引用");
            }
        });

    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * 加载推荐商品
     */
    public void loadRecommendedGoods() {
        // The dialog is handed to DisposableWrapper along with the request.
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        // The page number and the fixed page size of 7 are both sent as strings.
        compositeDisposable.add(RetrofitClient.getApiService().getSpkList(String.valueOf(pageIndex), "7")
            .compose(new SimpleTransFormer<List<IndexBean.CommendSpListBean>>(new ArrayList<IndexBean.CommendSpListBean>()))
            .subscribeWith(new DisposableWrapper<List<IndexBean.CommendSpListBean>>(loadingDialog) {
                @Override
                public void onNext(List<IndexBean.CommendSpListBean> value) {
                    handleGoods(value);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    // Undoes the load-more increment so a retry asks for the same page. Page 1 is
                    // never decremented, so a failed refresh stays on page 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    goodsAdapter.loadMoreFail();
                    goodsAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Stops the pull-to-refresh spinner when DisposableWrapper reports that the
                    // request has finished.
                    swipeRefresh.setRefreshing(false);
                }

                public void handleGoods(List<IndexBean.CommendSpListBean> sprkList) {
                    // Page 1 replaces the list and later pages append to it; for example, a full
                    // page 2 after a full page 1 leaves 14 rows.
                    if (pageIndex == 1) {
                        goodsList.clear();
                    }
                    if (sprkList.size() > 0) {
                        goodsAdapter.loadMoreComplete();
                        goodsList.addAll(sprkList);
                    } else {
                        // An empty page ends paging; loadMoreEnd(true) tells the adapter there is
                        // no more data and hides its load-more footer.
                        goodsAdapter.loadMoreEnd(true);
                    }
                    goodsAdapter.notifyDataSetChanged();
                }
            }));
    }


    /**
     * 引用商品搜索
     */
    public void searchGoods(String spmc, String txm) {
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        // spmc carries the name and txm the barcode; callers pass an empty string for whichever
        // one is unused.
        compositeDisposable.add(RetrofitClient.getApiService().querySpk(spmc, txm, String.valueOf(pageIndex), "7")
            .compose(new SimpleTransFormer<List<IndexBean.CommendSpListBean>>(new ArrayList<IndexBean.CommendSpListBean>()))
            .subscribeWith(new DisposableWrapper<List<IndexBean.CommendSpListBean>>(loadingDialog) {
                @Override
                public void onNext(List<IndexBean.CommendSpListBean> value) {
                    handleGoods(value);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    goodsAdapter.loadMoreFail();
                    goodsAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    swipeRefresh.setRefreshing(false);
                }

                public void handleGoods(List<IndexBean.CommendSpListBean> sprkList) {
                    if (lastSearchType != searchType || pageIndex == 1) {//搜索方式改变时，或加载第一页时
                        goodsList.clear();
                        // The selection is also dropped here, unlike in the recommended-goods
                        // handler, so ticks from earlier results do not carry over.
                        selectedGoods.clear();
                        lastSearchType = searchType;
                    }
                    if (sprkList.size() > 0) {
                        goodsAdapter.loadMoreComplete();
                        goodsList.addAll(sprkList);
                    } else {
                        goodsAdapter.loadMoreEnd(true);
                        // Unlike the recommended list, an empty search page also shows a no-data
                        // toast, including when a later page simply runs out.
                        ToastUtils.show(context, "暂无数据");
                    }
                    goodsAdapter.notifyDataSetChanged();
                }
            }));
    }

    public void addSelectedGoods() {
        StringBuilder builder = new StringBuilder();
        // Nothing is sent when no rows are ticked; the else branch only shows a toast.
        if (selectedGoods.size() > 0) {
            for (int i = 0; i < selectedGoods.size(); i++) {
                builder.append(selectedGoods.get(i).spid + ",");
            }
            // Drops the trailing comma. For example, ids a and b build "a,b," and "a,b" is sent.
            String ids = builder.substring(0, builder.length() - 1);
            LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
            compositeDisposable.add(RetrofitClient.getApiService().spkLead(ids)
                .compose(new SimpleTransFormer<String>(String.class))
                .subscribeWith(new DisposableWrapper<String>(loadingDialog) {
                    @Override
                    public void onNext(String value) {
                        handleAddResult(value);
                    }

                    public void handleAddResult(String value) {
                        // The claimed rows are unticked along with the selection.
                        for (IndexBean.CommendSpListBean bean : selectedGoods) {
                            bean.isCheck = false;
                        }
                        selectedGoods.clear();
                        goodsAdapter.notifyDataSetChanged();
                        ToastUtils.show(context, "添加成功");

                    }
                }));
        } else {
            ToastUtils.show(context, "请选择未引用商品");
        }

    }

    /**
     * Handles four views. The scan icon starts the capture activity with request code 908, which
     * onActivityResult checks for.
     */
    @OnClick({R.id.iv_scan, R.id.edit, R.id.search_layout, R.id.search_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit://商品引用
                addSelectedGoods();
                break;
            case R.id.search_layout:
                //判断是否是第一次加载，初始化pop
                if (popupWindow == null) {
                    // Measured on the first tap, after layout, so the popup is as wide as the
                    // search bar.
                    int width = searchLayout.getMeasuredWidth();
                    popupWindow = new ClassifyPopupWindow(context, this, false, width);
                    popupWindow.setOnDismissListener(null);
                    //设置window关闭监听
                    popupWindow.setOnWindowDismissListener(new BasePopupWindow.OnWindowDismiss() {
                        @Override
                        public void WindowDismiss() {
                            searchLayout.setToggleState(false);
                        }
                    });
                }
                popupWindow.showAsDropDown(searchLayout);
                // The toggle is shown open while the popup is up, and the dismiss listener above
                // sets it back to closed.
                searchLayout.setToggleState(true);
                break;
            case R.id.iv_scan:
                Navigator.getInstance().startActivityForResult(NewCaptureActivity.class, 908);
                break;
            case R.id.search_text:
                // Empty input does nothing, which leaves the current list and page as they are.
                if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                    //每搜索需要重新赋值
                    pageIndex = 1;
                    goodsList.clear();
                    // Passing the cleared list to setNewData resets the adapter to empty before
                    // the new first page is requested.
                    goodsAdapter.setNewData(goodsList);
                    // Searching from the recommended view defaults to a name search; a type
                    // already chosen in the popup is kept.
                    if (searchType == 0) {
                        searchType = 1;
                    }
                    switch (searchType) {
                        case 0:
                            break;
                        case 1:
                            searchKeyword = searchEdit.getText().toString();
                            searchGoods(searchEdit.getText().toString(), "");
                            break;
                        case 3:
                            searchKeyword = searchEdit.getText().toString();
                            searchGoods("", searchEdit.getText().toString());
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void onSelect(String value, int type) {
        // Only types 1 and 3 change anything; any other type leaves searchType and the label as
        // they were. The new type is used from the next search on.
        switch (type) {
            case 1:
                searchType = type;
                searchLayout.setText(value);
                break;
            case 3:
                searchType = type;
                searchLayout.setText(value);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Returns to page 1 and empties the list before querying again, so the reply replaces the
        // rows instead of appending to them.
        pageIndex = 1;
        goodsList.clear();
        goodsAdapter.setNewData(goodsList);
        switch (searchType) {
            case 0:
                loadRecommendedGoods();
                break;
            case 1:
                if (!TextUtils.isEmpty(searchKeyword)) {
                    searchGoods(searchKeyword, "");
                } else {
                    swipeRefresh.setRefreshing(false);
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(searchKeyword)) {
                    searchGoods("", searchKeyword);
                } else {
                    swipeRefresh.setRefreshing(false);
                }
                break;

        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the scan request 908 that carry an intent with extras are handled.
        if (requestCode != 908 || data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        //扫描到的内容
        String result = bundle.getString(NewCaptureActivity.RESULT_STRING);
        // Only a barcode result starts a search; other result types are ignored. A barcode
        // switches to type 3, relabels the selector and runs page 1 with the scanned text, which
        // also becomes searchKeyword.
        if (bundle.getInt(NewCaptureActivity.RESULT_TYPE) == NewCaptureActivity.RESULT_BARCODE) {//条形码
            searchLayout.setText("条形码");
            searchEdit.setText(result);
            pageIndex = 1;
            goodsList.clear();
            goodsAdapter.setNewData(goodsList);
            searchType = 3;

            switch (searchType) {
                case 0:
                    break;
                case 1:
                    searchKeyword = searchEdit.getText().toString();
                    searchGoods(searchEdit.getText().toString(), "");
                    break;
                case 3:
                    searchKeyword = searchEdit.getText().toString();
                    searchGoods("", searchEdit.getText().toString());
                    break;
            }
        }
    }
}
