/*
 * Pages through records of one kind, chosen by the "from" argument that newInstance stores: "1"
 * loads getYueList into YuERecordAdapter, and "2" loads getCashList into PresentRecordAdapter.
 * init reads the argument and sets up the RecyclerView and swipe layout. initData resets page to
 * 1, starts the first request and installs the adapter for the type. Both adapters share one page
 * counter: their load-more listeners advance it, onRefresh resets it and empties both lists, and a
 * failed later page steps it back. Each response clears the list on page 1 and appends on later
 * pages.
 */
package com.melvotia.lpt.ui.fragment.mine;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.mine.PresentRecordAdapter;
import com.melvotia.lpt.adapter.mine.YuERecordAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.PresentRecordBean;
import com.melvotia.lpt.data.model.YuEBean;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycle_record)
    RecyclerView mRecycleRecord;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;

    /**
     * Set only from the arguments in init; getToolbar, initData and loadRecords each compare it
     * with "1" and "2".
     */
    private String fromType;
    /**
     * One-based page index shared by both record types; it is read when a request is built and
     * again when its response arrives.
     */
    private int page = 1;
    private final int pageSize = 10;

    PresentRecordAdapter presentRecordAdapter;
    YuERecordAdapter yuERecordAdapter;
    /**
     * Owned by the fragment and wrapped by the adapters; the callbacks clear and append to these
     * lists in place.
     */
    List<PresentRecordBean> presentRecords = new ArrayList<>();
    List<YuEBean> yuERecords = new ArrayList<>();

    //创建实例
    public static RecordFragment newInstance(String type) {
        // The type travels in the arguments Bundle under "from", which init reads back. A type
        // other than "1" or "2" gives a fragment that sends no request.
        Bundle args = new Bundle();
        args.putString("from",type);
        RecordFragment fragment = new RecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Toolbar getToolbar() {
        // Any type other than "1" gets the second title, matching the adapter choice in initData.
        if ("1".equals(fromType)){
            mTvTitle.setText("余额明细");
        }else {
            mTvTitle.setText("提现记录");
        }

        return toolbar;
    }

    @Override
    protected void initData() {
        // The first request must be page 1 so the bind callbacks clear the list rather than append
        // to it.
        page = 1;
        loadRecords();
        // Each adapter wraps its fragment-owned list, so clear and addAll followed by
        // notifyDataSetChanged update the screen.
        presentRecordAdapter = new PresentRecordAdapter(presentRecords);
        yuERecordAdapter = new YuERecordAdapter(yuERecords);
        if ("1".equals(fromType)){
            mRecycleRecord.setAdapter(yuERecordAdapter);
        }else {
            mRecycleRecord.setAdapter(presentRecordAdapter);
        }
        mRecycleRecord.setHasFixedSize(true);
        // Both listeners step the same page field and then call loadRecords, which picks the
        // endpoint from fromType, not from the adapter that fired.
        presentRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page ++;
                loadRecords();
            }
        },mRecycleRecord);
        yuERecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page ++;
                loadRecords();
            }
        },mRecycleRecord);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Arguments must have been set, as newInstance does; otherwise this throws.
        fromType = (String) getArguments().get("from");
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);

        // The layout manager is set here, before initData installs an adapter.
        mRecycleRecord.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecycleRecord.setHasFixedSize(true);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_record;
    }

    @Override
    public void onRefresh() {
        // Refresh empties both lists and passes them back through setNewData, which also resets
        // each adapter's load-more state, then requests page 1 again.
        page = 1;
        presentRecords.clear();
        yuERecords.clear();
        presentRecordAdapter.setNewData(presentRecords);
        yuERecordAdapter.setNewData(yuERecords);
        loadRecords();
    }

    /**
     * Builds one request for the current page value, with the endpoint chosen by fromType.
     */
    public void loadRecords(){
        // A new dialog for each request, handed to that request's DisposableWrapper.
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        if ("1".equals(fromType)){
            // Sends the signed-in user's sign, the page and a page size of 10.
            compositeDisposable.add(RetrofitClient.getApiService().getYueList(UserUtils.getOnlineSign(context),
                    page, 10)
                    .compose(new SimpleTransFormer<>(new ArrayList<>()))
                    .subscribeWith(new DisposableWrapper(loadingDialog) {
                        @Override
                        public void onNext(Object o) {
                            bindYuERecords((List) o);
                        }

                        // Page 1 replaces the rows and later pages append. For example, pages of
                        // 10, 10 and 3 rows give 23 rows. An empty page calls loadMoreEnd(true),
                        // which stops load-more and hides the end footer.
                        public void bindYuERecords(List<YuEBean> yuEBeans) {
                            if (page == 1) {
                                yuERecords.clear();
                            }
                            if (yuEBeans.size() > 0) {
                                yuERecords.addAll(yuEBeans);
                                yuERecordAdapter.loadMoreComplete();
                                yuERecordAdapter.notifyDataSetChanged();
                            } else {
                                yuERecordAdapter.loadMoreEnd(true);
                                yuERecordAdapter.notifyDataSetChanged();
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failed later page steps page back so the retry footer asks for the
                            // same page again. Page 1 is never lowered, and rows already shown are
                            // kept.
                            if (page > 1) {
                                page--;
                            }
                            yuERecordAdapter.loadMoreFail();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Stops the swipe spinner once this request finishes.
                            refreshLayout.setRefreshing(false);
                        }
                    }));
        }else if ("2".equals(fromType)){
            compositeDisposable.add(RetrofitClient.getApiService().getCashList(UserUtils.getOnlineSign(context), page, 10)
                    .compose(new SimpleTransFormer<>(new ArrayList<>()))
                    .subscribeWith(new DisposableWrapper(loadingDialog) {
                        @Override
                        public void onNext(Object o) {
                            bindPresentRecords((List) o);
                        }

                        // Applies the same rule to presentRecords: replace on page 1, append on
                        // later pages, and end load-more on an empty page.
                        public void bindPresentRecords(List<PresentRecordBean> presentRecordBeans) {
                            if (page == 1) {
                                presentRecords.clear();
                            }
                            if (presentRecordBeans.size() > 0) {
                                presentRecords.addAll(presentRecordBeans);
                                presentRecordAdapter.loadMoreComplete();
                                presentRecordAdapter.notifyDataSetChanged();
                            } else {
                                presentRecordAdapter.loadMoreEnd(true);
                                presentRecordAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failure on the first page discards the loaded withdrawal rows.
                            if (page == 1) {
                                presentRecords.clear();
                            } else {
                                // For example, a failed page 3 becomes 2, and tapping retry
                                // increments it back to 3.
                                page--;
                            }
                            // loadMoreFail switches the footer to its retry state.
                            presentRecordAdapter.loadMoreFail();
                            presentRecordAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            refreshLayout.setRefreshing(false);
                        }
                    }));
        }
    }
}
