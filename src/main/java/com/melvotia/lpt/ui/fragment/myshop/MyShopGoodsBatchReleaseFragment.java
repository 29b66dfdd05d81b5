/*
 * Shows a shop's goods as a paged, pull-to-refresh list and lets the user publish them, either by
 * sending only the rows whose if_sj value changed or by publishing everything that matches the
 * current status filter in one call. Filter controls (status spinner, keyword box and category
 * picker) each reset pageIndex to 1 and call loadGoods. handleGoods fills goodsList, the list the
 * adapter draws, and at the same time appends serialized copies of each page to originGoods.
 * submitGoods later compares the two lists index by index. Both publish paths show a success toast
 * and close the host activity when the server answers.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.myshop.GoodsBatchReleaseAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.GoodsQueryBean;
import com.melvotia.lpt.data.model.GoodsSubmitBean;
import com.melvotia.lpt.ui.activity.classifyall.ClassifyAllActivity;
import com.melvotia.lpt.ui.activity.myshop.PublishNoticeActivity;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UserUtils;
import com.melvotia.lpt.utils.RetrofitClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the swipe-refresh listener and as the adapter's status listener. All filter state lives
 * in fields that loadGoods reads on each request.
 */
public class MyShopGoodsBatchReleaseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, GoodsBatchReleaseAdapter.StatusChangeListener {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.m_spinner)
    Spinner mSpinner;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.line_zimu)
    View lineZimu;
    @BindView(R.id.rv_goods_result)
    RecyclerView rvGoods;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_leibie)
    TextView tvLeibie;
    /**
     * Built in initData around goodsList itself, so every clear/addAll on goodsList is what the
     * adapter shows once notifyDataSetChanged runs.
     */
    GoodsBatchReleaseAdapter adapter;
    ArrayList<GoodsQueryBean> goodsList = new ArrayList<>();
    /**
     * Parallel to goodsList: row i here is a detached copy of row i there as it was loaded, so
     * user edits to goodsList rows never reach it.
     */
    List<GoodsQueryBean> originGoods = new ArrayList<>();
    /**
     * Stays null until a category is picked in onActivityResult, which sets it to "4" together
     * with goodsType.
     */
    private String searchMode;
    /**
     * Null until the first search click. From then on it is sent with every page, including
     * spinner and category reloads.
     */
    private String keyword;
    /**
     * Defaults to "1", the value the spinner's first position maps to. It is sent both by
     * loadGoods and by the one-key publish.
     */
    private String statusFilter = "1";
    private String goodsType;
    private String shopId;
    private String shopName;
    /**
     * One-based page number. It is reset to 1 by every filter change, incremented by load-more and
     * decremented again when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * Also the threshold in handleGoods: a page with at least this many rows turns load-more on.
     */
    private int pageSize = 10;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    Unbinder unbinder;


    /**
     * Arguments are stored under "orgid" and "dpmc". init reads them back, so a fragment not
     * created here has no arguments and init fails on getArguments().
     */
    public static MyShopGoodsBatchReleaseFragment newInstance(String shopId, String shopName) {
        Bundle args = new Bundle();
        args.putString("orgid", shopId);
        args.putString("dpmc", shopName);
        MyShopGoodsBatchReleaseFragment fragment = new MyShopGoodsBatchReleaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        // Sets up the list once, around the same goodsList instance that loadGoods later fills.
        rvGoods.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new GoodsBatchReleaseAdapter(goodsList);
        adapter.setStatusChangeListener(this);
        rvGoods.setAdapter(adapter);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);
        // Only shopName and shopId are used later, and only by the one-key publish call.
        shopId = getArguments().getString("orgid");
        shopName = getArguments().getString("dpmc");
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                llSearch.setVisibility(View.GONE);
                lineZimu.setVisibility(View.GONE);
                // The spinner position becomes a one-based string: position 0 gives "1", position
                // 2 gives "3".
                statusFilter = String.valueOf(position + 1);
                pageIndex = 1;
                // AdapterView may pass a null view, hence the check before tinting the selected
                // label.
                TextView tv = (TextView) view;
                if (tv != null) {
                    tv.setTextColor(context.getResources().getColor(R.color.colorAccent));
                }
                loadGoods();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_my_shop_goods_releaset;
    }

    /**
     * Every branch that reloads first sets pageIndex to 1, so handleGoods clears both lists
     * instead of appending to them.
     */
    @OnClick({R.id.btn_search, R.id.help, R.id.tv_zimu, R.id.tv_one_key, R.id.tv_leibie, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                pageIndex = 1;
                // The text is read only when the button is pressed. Typing alone doesn't change
                // what later reloads send.
                keyword = etSearch.getText().toString();
                loadGoods();
                break;
            case R.id.help:
                Navigator.getInstance().startActivity(PublishNoticeActivity.class);
                break;
            case R.id.tv_zimu:
                // Only reveals the keyword row. The spinner and category handlers hide it again.
                llSearch.setVisibility(View.VISIBLE);
                lineZimu.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_one_key:
                LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
                // Publishes by shopName, statusFilter and shopId rather than by row, so none of
                // the edits in goodsList are sent. The dialog is handed to DisposableWrapper,
                // whose onFinish is left to its superclass.
                compositeDisposable.add(RetrofitClient.getApiService().allPublic(shopName, statusFilter, shopId)
                        .compose(new SimpleTransFormer<>(String.class))
                        .subscribeWith(new DisposableWrapper(loadingDialog) {

                            @Override
                            public void onNext(Object o) {
                                handleSuccess((String) o);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }

                            public void handleSuccess(String data) {
                                Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();
                                // On success the whole host activity is closed, not just this
                                // fragment.
                                Navigator.getInstance().finishActivity(getActivity());
                            }
                        }));
                break;
            case R.id.tv_leibie:
                llSearch.setVisibility(View.GONE);
                lineZimu.setVisibility(View.GONE);
                // Uses request code 909, but onActivityResult does not check the code. Any result
                // that carries data is treated as a category choice.
                startActivityForResult(new Intent(getContext(), ClassifyAllActivity.class).putExtra("type", "1").putExtra("forSearch", true), 909);
                break;
            case R.id.tv_send:
                submitGoods();
                break;
        }
    }

    /**
     * Sends only the rows whose if_sj toggle changed since they were loaded. The rows on screen
     * stay in goodsList, so the adapter's list is not changed behind its back.
     */
    private void submitGoods() {
        // A row with an empty price aborts the whole submit, before any row is removed.
        for (GoodsQueryBean item : goodsList) {
            if (TextUtils.isEmpty(item.spdj)) {
                ToastUtils.show(context, "请输入要上架商品价格");
                return;
            }
        }
        //去除未修改的
        List<GoodsQueryBean> changed = new ArrayList<>();
        // Pairs rows by index, relying on handleGoods having appended to goodsList and originGoods
        // in the same order. Only if_sj is compared, so a row whose price or stock was edited but
        // whose if_sj is unchanged is not sent.
        for (int i = 0; i < goodsList.size(); i++) {
            if (!goodsList.get(i).if_sj.equals(originGoods.get(i).if_sj)) {
                changed.add(goodsList.get(i));
            }
        }
        int count = changed.size();
        if (count > 0) {
            LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
            // One comma-joined string per changed row: a row with spid 7, spdj 9.9 and kcsl 20
            // becomes "7,9.9,20," followed by its if_sj.
            String[] good = new String[count];
            for (int i = 0; i < count; i++) {
                GoodsQueryBean item = changed.get(i);
                good[i] = item.spid + "," + item.spdj + "," + item.kcsl + "," + item.if_sj;
            }
            // The rows travel with the current user's id. The shop id and name are not part of
            // this request.
            GoodsSubmitBean bean = new GoodsSubmitBean(UserUtils.getUserId(context), good);
            compositeDisposable.add(RetrofitClient.getApiService().leadMultiGoods(bean)
                    .compose(new SimpleTransFormer<>(String.class))
                    .subscribeWith(new DisposableWrapper(loadingDialog) {

                        @Override
                        public void onNext(Object o) {
                            handleSuccess((String) o);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                        public void handleSuccess(String data) {
                            Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();
                            Navigator.getInstance().finishActivity(getActivity());
                        }
                    }));
        } else {
            ToastUtils.show(context, "请选择要发布上线的商品");
        }
    }

    /**
     * Sends the current filters and page. handleGoods decides from pageIndex whether to replace or
     * append, and from the page size whether more pages may follow.
     */
    private void loadGoods() {
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService().getGoodsByType(goodsType, searchMode, statusFilter, keyword, pageIndex, pageSize)
                .compose(new SimpleTransFormer<>(GoodsQueryBean.class))
                .subscribeWith(new DisposableWrapper(loadingDialog) {

                    @Override
                    public void onNext(Object o) {
                        // The transformer is built with GoodsQueryBean.class, and the emitted
                        // value is cast to a list of those.
                        handleGoods((List<GoodsQueryBean>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed later page steps pageIndex back, so load-more asks for it again.
                        if (pageIndex > 1) {
                            pageIndex--;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The request can finish after onDestroyView has unbound the views, which
                        // sets refreshLayout to null.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    public void handleGoods(List<GoodsQueryBean> data) {
                        // The first page resets both lists. Later pages are appended to what is
                        // already there.
                        if (pageIndex == 1) {
                            goodsList.clear();
                            originGoods.clear();
                        }
                        if (data.size() > 0) {
                            try {
                                adapter.loadMoreComplete();
                                goodsList.addAll(data);
                                // A snapshot of the newest page is appended to originGoods, so
                                // rows loaded earlier keep the values they had when loaded. If
                                // serialization fails, originGoods keeps its earlier contents and
                                // can end up shorter than goodsList.
                                originGoods.addAll(deepCopy(new ArrayList<>(data)));
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // An empty page tells the adapter the end was reached. On page 1 it
                            // also leaves both lists cleared.
                            adapter.loadMoreComplete();
                            adapter.loadMoreEnd(true);
                        }
                        // With pageSize 10 and 23 matching goods, pages 1 and 2 (10 rows each)
                        // keep load-more on, and page 3 (3 rows) turns it off.
                        if (data.size() >= pageSize) {
                            adapter.setEnableLoadMore(true);
                            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                @Override
                                public void onLoadMoreRequested() {
                                    // pageIndex is advanced before the request, and the error path
                                    // in loadGoods moves it back if the request fails.
                                    pageIndex++;
                                    loadGoods();
                                }
                            }, rvGoods);
                        } else {
                            adapter.setEnableLoadMore(false);
                        }
                        // A single full refresh covers the clear, the append and the empty case
                        // alike.
                        adapter.notifyDataSetChanged();
                    }
                }));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Any non-null result data is taken as a category choice: its "type" becomes goodsType
            // and its "title" is shown on the category label.
            goodsType = data.getStringExtra("type");
            tvLeibie.setText(data.getStringExtra("title"));
            pageIndex = 1;
            searchMode = "4";
            loadGoods();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the superclass inflates the view. The unbinder is kept so
        // onDestroyView can null the fields again.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this every @BindView field is null, which the null check in loadGoods' onFinish
        // allows for.
        unbinder.unbind();
    }

    @Override
    public void onStatusChanged(int position, boolean status) {

    }

    /**
     * Clears the screen at once, then reloads page 1. Because pageIndex is 1, handleGoods also
     * clears originGoods before refilling both.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        goodsList.clear();
        adapter.setNewData(goodsList);
        loadGoods();
    }

    /**
     * Copies a list by writing it through Java serialization into a byte array and reading it
     * back, so the result and its elements share no objects with the source. The list and every
     * element must be Serializable, otherwise writeObject throws NotSerializableException. Callers
     * wrap the list in a new ArrayList so the outer list is always serializable.
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
        //将流序列化成对象
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }
}
