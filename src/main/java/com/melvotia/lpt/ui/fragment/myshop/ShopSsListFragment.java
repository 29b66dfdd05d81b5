/*
 * Shows a paged, pull-to-refresh list of SsListBean records for one org id, ten per page. init
 * reads the org id from the arguments and sets up the refresh layout and recycler view. initData
 * starts the first load and wires the adapter's load-more callback, which bumps page before
 * fetching. onRefresh resets page to 1 and empties beanList. The adapter displays beanList
 * directly, so every response changes that list in place and then notifies the adapter. Tapping an
 * item opens MySsDetailFragment over the container.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.manage.ShopSsAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.SsListBean;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ShopSsListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ShopSsAdapter.ShopSsClickListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Backing list for the adapter; loads add to or clear this same instance, so the adapter must
     * keep pointing at it rather than at a copy.
     */
    List<SsListBean> beanList = new ArrayList<>();
    /**
     * One-based page index sent with each request; onNext clears the list only when it is 1, so
     * any higher value means append.
     */
    int page = 1;
    public String orgId;
    private ShopSsAdapter adapter;

    /**
     * Stores the org id under "orgid", the key init reads back, so the fragment should be built
     * through this method to have its arguments set.
     */
    public static ShopSsListFragment newInstance(String orgID) {
        Bundle args = new Bundle();
        args.putString("orgid", orgID);

        ShopSsListFragment fragment = new ShopSsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_sslist;
    }

    @Override
    public Toolbar getToolbar() {
        toolbarTitle.setText("申诉管理");
        return toolbar;
    }

    @Override
    protected void initData() {
        // The request runs asynchronously and its callbacks are delivered on the main thread, so
        // adapter is assigned on the next line before onNext can use it.
        loadList();
        adapter = new ShopSsAdapter(beanList);

        adapter.setListener(this);

        recycleView.setAdapter(adapter);

        // Load-more increments page before fetching and onError steps it back on failure; if orgId
        // is empty, page still grows but no request is sent.
        adapter.setOnLoadMoreListener(() -> {
            page ++;
            if (!TextUtils.isEmpty(orgId)) {
                loadList();
            }
        }, recycleView);
    }

    @Override
    protected void init(Bundle state) {
        // getArguments() is null unless the fragment was created through newInstance, so this line
        // depends on that.
        orgId = getArguments().getString("orgid");
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent));
        swipeRefresh.setOnRefreshListener(this);

        recycleView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Tells RecyclerView that adapter changes do not alter its own size.
        recycleView.setHasFixedSize(true);

    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 makes the next onNext replace the list contents instead of
        // appending.
        page = 1;
        beanList.clear();
        if (!TextUtils.isEmpty(orgId)) {
            loadList();
        }
        // Hands the now-empty list to the adapter, so the screen shows no rows until the response
        // refills the same list.
        adapter.setNewData(beanList);
    }

    private LoadingDialog loadingDialog;

    private void loadList() {
        loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        // Sends org id, page as a string, page size "10" and the current user id; the call runs on
        // the io scheduler and results return on the main thread because the callbacks touch
        // views.
        compositeDisposable.add(
                RetrofitClient.getApiService().getOrgSs(orgId, String.valueOf(page), "10", UserUtils.getUserId(getActivity()))
                        .compose(new SimpleTransFormer<>(SsListBean.class))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableWrapper<List<SsListBean>>(loadingDialog) {
                            @Override
                            public void onNext(List<SsListBean> list) {
                                // For example, a page 1 response replaces everything shown, while
                                // a page 3 response is added after the rows of pages 1 and 2.
                                if (page == 1) {
                                    beanList.clear();
                                }
                                // A non-empty page marks this load-more done so scrolling can
                                // trigger the next one; an empty page is treated as the end of the
                                // data and load-more is ended.
                                if (list.size() > 0) {
                                    beanList.addAll(list);
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.loadMoreEnd(true);
                                }
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Marks load-more as failed and steps the page back, so a retry
                                // requests the same page again.
                                if (page > 1) {
                                    page--;
                                }
                                adapter.loadMoreFail();
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // Stops the pull-to-refresh spinner once the request has finished.
                                swipeRefresh.setRefreshing(false);
                            }
                        }));
    }

    @Override
    public void onConfirm(SsListBean bean) {
        // Opens the detail screen for the tapped record inside R.id.container, passing the bean
        // itself and a tag string.
        FragmentUtils.addFragment(R.id.container, MySsDetailFragment.newInstance(bean),
                getFragmentManager(), "回复");
    }
    
}
