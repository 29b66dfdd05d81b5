/*
 * Reply screen for one SsListBean item passed in the arguments. Tapping edit sends the text typed
 * in content, with the item's id, through mjHfss. On success it shows a toast, asks every
 * ShopSsListFragment in the fragment manager to refresh and pops back. loadPage holds the paging
 * logic for getOrgSs: page 1 replaces items, later pages append, and the adapter's load-more state
 * follows each reply.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.manage.ShopSsAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.SsListBean;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class MySsDetailFragment extends BaseFragment {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit)
    TextView edit;
    @BindView(R.id.reply_content)
    EditText content;
    SsListBean ssItem;
    SwipeRefreshLayout refreshLayout;
    public String shopId;
    public String itemId;
    /**
     * Starts at 1; loadPage treats page 1 as a fresh load that clears items.
     */
    int page = 1; // 分页
    List<SsListBean> items = new ArrayList<>();
    private ShopSsAdapter adapter;

    private LoadingDialog loadingDialog;
    private String contentText; //回复内容

    public static MySsDetailFragment newInstance(SsListBean item) {

        Bundle args = new Bundle();
        args.putParcelable("item",item);
        MySsDetailFragment fragment = new MySsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_reply_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The key "item" matches the one written by newInstance.
        ssItem = getArguments().getParcelable("item");
        itemId = getArguments().getString("id");
        // Captured when the screen starts; submitReply reads content again at the moment it sends.
        contentText = content.getText().toString();

    }

    @Override
    protected void initData() {

    }

    @Override
    public Toolbar getToolbar() {
        toolbarTitle.setText("回复");
        return toolbar;
    }

    @OnClick(R.id.edit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar:
                FragmentUtils.popBackStack(getFragmentManager());
                break;
            case R.id.edit:
                submitReply();
                break;
        }
    }
    public void submitReply() {
        // ssItem must be non-null here, since its id is read before the request is built, and the
        // text is taken from content at click time.
        compositeDisposable.add(RetrofitClient.getApiService()
                .mjHfss(ssItem.id, content.getText().toString())
                .compose(new SimpleTransFormer<>(String.class))
                .subscribeWith(new DisposableWrapper() {
                    @Override
                    public void onNext(Object o) {
                        onReplySuccess((String) o);
                    }

                    public void onReplySuccess(String str) {
                        ToastUtils.show(MySsDetailFragment.this.context, "回复成功");
                        // The appeal list under this screen reloads, so the row shows the reply.
                        for (Fragment fragment : getFragmentManager().getFragments()) {
                            if (fragment instanceof ShopSsListFragment) {
                                ((ShopSsListFragment) fragment).onRefresh();
                            }
                        }
                        // Pops after the refresh call, so the list screen that comes back already
                        // has its reload requested.
                        FragmentUtils.popBackStack(getFragmentManager());
                    }
                }));
    }

    private void loadPage() {
        // The dialog is handed to DisposableWrapper below together with the subscription.
        loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        // Asks for ten items of shopId at the current page for the current user, running the call
        // on the io scheduler and delivering results on the main thread.
        compositeDisposable.add(RetrofitClient.getApiService()
                .getOrgSs(shopId, String.valueOf(page), "10", UserUtils.getUserId(getActivity()))
                .compose(new SimpleTransFormer<>(SsListBean.class))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableWrapper(loadingDialog) {

                    @Override
                    public void onNext(Object o) {
                        onListLoaded((List) o);
                    }

                    public void onListLoaded(List<SsListBean> list) {
                        // Page 1 replaces the list; later pages append, so page 2 adds its items
                        // after the first ten.
                        if(page == 1) {
                            items.clear();
                        }
                        // An empty page signals that no more pages follow, reported through
                        // loadMoreEnd; a non-empty page reports loadMoreComplete.
                        if(list.size() > 0) {
                            items.addAll(list);
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd(true);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs the wrapper's own error handling before marking the load-more as
                        // failed.
                        super.onError(e);
                        adapter.loadMoreFail();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        // Stops the pull-to-refresh spinner after the base wrapper's finish
                        // handling.
                        super.onFinish();
                        refreshLayout.setRefreshing(false);
                    }
                }));
    }

}
