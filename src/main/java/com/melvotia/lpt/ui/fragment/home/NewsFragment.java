/*
 * Shows a paged news list, fetched from the API service, in a pull-to-refresh RecyclerView, and
 * opens a code scanner from the toolbar icon. The paging state is the page counter and the
 * newsItems list. The adapter holds that list directly, so loadNews, onRefresh, onHiddenChanged
 * and load-more all change the one list and then notify the adapter. Each request is added to
 * compositeDisposable and handled by a DisposableWrapper that is given loadingDialog. Scanner
 * results come back through onActivityResult, which opens a search or login screen depending on
 * the result type and the scanned text.
 */
package com.melvotia.lpt.ui.fragment.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.news.NewsListAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.NewsListBean;
import com.melvotia.lpt.ui.activity.home.NewCaptureActivity;
import com.melvotia.lpt.ui.activity.login.LoginActivity;
import com.melvotia.lpt.ui.activity.newsdetails.NewsDetailsActivity;
import com.melvotia.lpt.ui.activity.search.SearchActivity;
import com.melvotia.lpt.ui.view.AppDialog;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.NetworkUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.q_r_code)
    ImageView qRCode;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @Override
    public Toolbar getToolbar() {
        // The title text is set each time the toolbar is requested, not only once when the view is
        // bound.
        toolbarTitle.setText("消息");
        return toolbar;
    }

    NewsListAdapter newsAdapter;

    public static NewsFragment newInstance() {
        // An empty arguments bundle is attached; nothing in this class reads arguments.
        Bundle args = new Bundle();

        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // Must run before loadNews, because loadNews passes the current loadingDialog field into
        // its DisposableWrapper; if the order were swapped, that first request would get null.
        loadingDialog = LoadingDialog.showLoading(context);
        loadNews();
        StatusBarUtils.adjustToolbarForStatusBar(toolbar);
        // The adapter is given newsItems itself rather than a copy, so the clear and addAll calls
        // in showNews appear once notifyDataSetChanged runs.
        newsAdapter = new NewsListAdapter(newsItems);
        newsList.setAdapter(newsAdapter);
        newsAdapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request; if that page fails, onError steps it back.
            page++;
            loadNews();
        }, newsList);
        newsAdapter.setOnItemClickListener((adapter, view, position) -> {
            //进入新闻详情
            NewsListBean item = newsItems.get(position);
            Navigator.getInstance().startActivity(new Intent(context, NewsDetailsActivity.class)
                    .putExtra("NewsListBean", item));
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        newsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        newsList.setHasFixedSize(true);
        // The refresh listener is this fragment, so a pull-to-refresh calls onRefresh.
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(this);

    }

    @BindView(R.id.news_list)
    RecyclerView newsList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    List<NewsListBean> newsItems = new ArrayList<>();
    /**
     * Pages are 1-based. Page 1 means the list is replaced rather than appended to.
     */
    int page = 1;

    public void loadNews() {
        // The page is captured here so onError can tell whether page has been changed by a refresh
        // or reshow since this request started.
        final int requestedPage = page;
        // The page number is sent as a string, together with a fixed second argument.
        compositeDisposable.add(RetrofitClient.getApiService().getNewsList(String.valueOf(page),"7")
                .compose(new SimpleTransFormer<>(new ArrayList<>())).subscribeWith(new DisposableWrapper<List<NewsListBean>>(loadingDialog) {
                    @Override
                    public void onNext(List<NewsListBean> newsListBeans) {
                        showNews(newsListBeans);
                    }

                    public void showNews(List<NewsListBean> newsListBeans) {
                        // This checks the current page, not requestedPage, so a first-page result
                        // clears the old items before adding.
                        if (page == 1) {
                            newsItems.clear();
                        }
                        // A non-empty page is appended and load-more is re-armed. An empty page
                        // calls loadMoreEnd(true), so the adapter stops offering more.
                        if (newsListBeans.size()>0){
                            newsItems.addAll(newsListBeans);
                            newsAdapter.loadMoreComplete();
                        }else {
                            newsAdapter.loadMoreEnd(true);
                        }
                        newsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure of a later page, page is rolled back so the next load-more
                        // asks for the page that failed again.
                        super.onError(e);
                        // Example: load-more moves page from 2 to 3 and page 3 fails;
                        // requestedPage is 3 and page is 3, so page goes back to 2 and the next
                        // load-more asks for 3 again. If a refresh has meanwhile reset page to 1,
                        // the values differ and nothing is rolled back.
                        if (requestedPage > 1 && page == requestedPage) {
                            page--;
                        }
                        newsAdapter.loadMoreFail();
                        newsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stops the pull-to-refresh spinner whenever the wrapper reports the
                        // request finished.
                        swipeRefresh.setRefreshing(false);
                    }


                }));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_news;
    }

    @Override
    public void onRefresh() {
        // The page is reset and the list cleared before loading, so the request is for page 1 and
        // the adapter shows an empty list until the data arrives.
        page = 1;
        newsItems.clear();
        newsAdapter.setNewData(newsItems);
        loadNews();
    }

    @OnClick(R.id.q_r_code)
    public void onViewClicked() {
        // The request code 903 must match the check in onActivityResult, or the scan result is
        // ignored.
        Navigator.getInstance().startActivityForResult(NewCaptureActivity.class, 903);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible, the list reloads from page 1. The network check
        // runs after the load has started and only shows a dialog.
        if(!hidden){
            page = 1;
            newsItems.clear();
            newsAdapter.setNewData(newsItems);
            loadNews();
            if(!NetworkUtils.isConnected(context)){
                networkDialog = AppDialog.showLongHintDialog(Navigator.getInstance().getCurrentActivity(), "请打开网络连接", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the networkDialog field, which by the time of a click holds the
                        // dialog just shown.
                        networkDialog.dismiss();
                    }
                });
            }
        }
    }

    private Dialog networkDialog;
    private LoadingDialog loadingDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 903) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                String code = bundle.getString(NewCaptureActivity.RESULT_STRING);
                if (bundle.getInt(NewCaptureActivity.RESULT_TYPE) == NewCaptureActivity.RESULT_BARCODE) {
                    // A barcode is passed to search as goodsType, with an empty orgid.
                    Navigator.getInstance().startActivity(new Intent(context, SearchActivity.class)
                            .putExtra("goodsType", code).putExtra("orgid", ""));
                } else if (bundle.getInt(NewCaptureActivity.RESULT_TYPE) == NewCaptureActivity.RESULT_QR_CODE) {
                    if (code.contains("dptgEwm#")) {
                        // Example: "dptgEwm#42" gives "42". Because the check uses contains, the
                        // first 8 characters are dropped wherever the marker sits.
                        String generalizeId = code.substring(8, code.length());
                        Navigator.getInstance().startActivity(new Intent(context, LoginActivity.class).putExtra("login", "0").putExtra("generalizeId", generalizeId));
                    } else if (code.contains("dpEwm#")) {
                        // Same scheme with the 6-character marker: "dpEwm#7" gives "7". The login
                        // extra differs ("1" here, "0" above).
                        String dpEwm = code.substring(6, code.length());
                        Navigator.getInstance().startActivity(new Intent(context, LoginActivity.class).putExtra("login", "1").putExtra("orgid", dpEwm));
                    }
                } else if (bundle.getInt(NewCaptureActivity.RESULT_TYPE) == NewCaptureActivity.RESULT_FAILED) {
                    // Shows a short message when the scanner reports that it could not read the
                    // code.
                    ToastUtils.show(context, "无法识别");
                }
            }
        }
    }
}
