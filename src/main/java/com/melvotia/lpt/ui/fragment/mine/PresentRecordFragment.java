/*
 * Shows a paged, pull-to-refresh list of records in a RecyclerView, with the endpoint and adapter
 * chosen by the "from" argument: "1" calls getYueList and shows YuERecordAdapter, and "2" calls
 * getCashList and shows PresentRecordAdapter. init reads the argument and wires the swipe layout.
 * initData then starts the first request and sets up the list. One page field is shared by every
 * request: pull-to-refresh resets it to 1, load-more on PresentRecordAdapter advances it, and a
 * failed later page steps it back. Responses for "2" replace the list on page 1 and append on
 * later pages.
 */
package com.melvotia.lpt.ui.fragment.mine;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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

/**
 * Implements OnRefreshListener itself so the swipe layout's pull gesture calls onRefresh directly.
 */
public class PresentRecordFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycle_record)
    RecyclerView mRecycleRecord;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;

    /**
     * Read from the arguments in init. "1" and "2" select the two request branches; any other
     * value shows PresentRecordAdapter and sends no request.
     */
    private String fromType;
    /**
     * One-based page number sent with each request; refresh, load-more and the error handler all
     * read and change it.
     */
    private int page = 1;
    private final int pageSize = 10;
    /**
     * Replaced on each loadRecords call and handed to that request's DisposableWrapper.
     */
    private LoadingDialog loadingDialog;

    PresentRecordAdapter presentRecordAdapter;
    YuERecordAdapter yuERecordAdapter;
    /**
     * Backing list wrapped by presentRecordAdapter; the callbacks clear and append to it in place
     * and then notify the adapter, so it must stay the same instance.
     */
    List<PresentRecordBean> presentRecords = new ArrayList<>();
    List<YuEBean> yuERecords = new ArrayList<>();

    @Override
    protected void initData() {
        loadRecords();

        // Each adapter wraps a list owned by the fragment, so changes made by the callbacks appear
        // after notifyDataSetChanged.
        presentRecordAdapter = new PresentRecordAdapter(presentRecords);
        yuERecordAdapter = new YuERecordAdapter(yuERecords);
        mRecycleRecord.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecycleRecord.setHasFixedSize(true);
        // Only "1" installs YuERecordAdapter; "2", a missing argument and any other value all
        // install presentRecordAdapter.
        if ("1".equals(fromType)){
            mRecycleRecord.setAdapter(yuERecordAdapter);
        }else {
            mRecycleRecord.setAdapter(presentRecordAdapter);
        }
        // Load-more is attached to presentRecordAdapter only; each trigger increments page before
        // requesting, so the next page is fetched.
        presentRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page ++;
                loadRecords();
            }
        },mRecycleRecord);
        // Keeps load-more from firing when the first page does not fill the screen, so a short
        // list does not request page 2 at once.
        presentRecordAdapter.disableLoadMoreIfNotFullPage();
        presentRecordAdapter.setUpFetchEnable(true);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // getArguments must be non-null and hold a String under "from"; otherwise this throws.
        fromType = (String) getArguments().get("from");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_record;
    }

    /**
     * With no ids, the binding class attaches this handler to the fragment's root view; the switch
     * has no cases, so clicks do nothing.
     */
    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public Toolbar getToolbar() {
        // The title is the same for every fromType.
        mTvTitle.setText("提现记录");
        return toolbar;
    }

    private void loadRecords(){
        // A dialog is shown for every request, including refresh and load-more, and is passed to
        // the request's DisposableWrapper.
        loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        if ("1".equals(fromType)){
            // Sends the signed-in user's sign, the current page and a page size of 10.
            compositeDisposable.add(RetrofitClient.getApiService().getYueList(UserUtils.getOnlineSign(context), page, 10)
            .compose(new SimpleTransFormer<>(YuEBean.class))
            .subscribeWith(new DisposableWrapper(loadingDialog) {
                @Override
                public void onNext(Object o) {
                    bindYuERecords((List) o);
                }

                public void bindYuERecords(List<YuEBean> records) {

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Stops the swipe spinner that a pull-to-refresh started.
                    refreshLayout.setRefreshing(false);
                }
            }));
        }else if ("2".equals(fromType)){
            compositeDisposable.add(RetrofitClient.getApiService().getCashList(UserUtils.getOnlineSign(context), page, 10)
                    .compose(new SimpleTransFormer<>(PresentRecordBean.class))
                    .subscribeWith(new DisposableWrapper(loadingDialog) {
                        @Override
                        public void onNext(Object o) {
                            bindPresentRecords((List) o);
                        }

                        // Page 1 replaces the rows and later pages append. For example, 10 rows on
                        // page 1 and then 4 on page 2 leave 14 rows. A null or empty page calls
                        // loadMoreEnd(true), which stops further load-more and hides the end
                        // footer.
                        public void bindPresentRecords(List<PresentRecordBean> presentRecordBeans) {
                            if (1 == page) {
                                presentRecords.clear();
                            }
                            if (null != presentRecordBeans && presentRecordBeans.size() > 0) {
                                presentRecords.addAll(presentRecordBeans);
                                // loadMoreComplete lets the adapter fire the load-more listener
                                // again at the next end of the list.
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
                            // A failure on the first page clears the list; a failed later page keeps
                            // what is loaded and steps page back so a retry requests it again.
                            if (1 == page) {
                                presentRecords.clear();
                            } else {
                                page--;
                            }
                            // loadMoreFail shows the retry footer. Tapping it fires the listener,
                            // which increments page back to the failed one; for example, page 3
                            // fails, becomes 2, and the retry asks for 3 again.
                            presentRecordAdapter.loadMoreFail();
                            presentRecordAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Both branches stop the refresh spinner when their request finishes.
                            refreshLayout.setRefreshing(false);
                        }
                    }));
        }
    }

    @Override
    public void onRefresh() {
        // Reset to 1 so bindPresentRecords clears the list instead of appending to it.
        page = 1;
        loadRecords();
    }
}
