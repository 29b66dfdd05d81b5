/*
 * Loads the user's addresses from the server into a list that backs the adapter, and reloads that
 * list after every change. Setting a default and deleting both go through a server call whose
 * success triggers loadAddresses again. Returning from the edit page also reloads the list,
 * through onHiddenChanged. The one exception is picking in type 1: on success the activity closes
 * instead of reloading.
 */
package com.melvotia.lpt.ui.fragment.mine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.mine.AddressListAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.AddressListBean;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's delivery addresses. Type 0 (settings) manages them: add, edit, delete and set the
 * default. Type 1 (placing an order) picks one: the tapped address becomes the default, which the
 * order screen reloads and uses, and the activity closes.
 */
public class AddressFragment extends BaseFragment implements AddressListAdapter.AddressActionListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.address_list)
    RecyclerView addressList;
    @BindView(R.id.add_address)
    TextView addAddress;

    AddressListAdapter adapter;
    /**
     * This is the adapter's backing list. It is cleared and refilled in place, so the adapter must
     * keep this same instance.
     */
    List<AddressListBean> addresses = new ArrayList<>();
    /**
     * Read from the arguments in init. Only the value 1 enables picking; any other value means
     * managing.
     */
    private int type;
    /**
     * Refers to the most recent request's dialog; each new request overwrites the reference.
     */
    private LoadingDialog loadingDialog;

    public static AddressFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        AddressFragment fragment = new AddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Toolbar getToolbar() {
        toolbarTitle.setText(getArguments().getInt("type") == 1 ? "选择收货地址" : "收货地址");
        return toolbar;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_address;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        type = getArguments().getInt("type");
        addressList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Declares that the RecyclerView's own size does not change with the adapter's contents.
        addressList.setHasFixedSize(true);
    }

    @Override
    protected void initData() {
        adapter = new AddressListAdapter(addresses);
        adapter.setListener(this);
        addressList.setAdapter(adapter);
        // A row tap only acts when picking. In manage mode, changes come through the
        // AddressActionListener callbacks instead.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (type == 1) {
                    // Calling with pick true means a successful call closes the activity rather
                    // than reloading the list.
                    setDefault(addresses.get(position), true);
                }
            }
        });
        loadAddresses();
    }

    @OnClick(R.id.add_address)
    public void onViewClicked() {
        // Passing null opens the edit page with no address, which is the add case.
        FragmentUtils.showFragment(R.id.container, EditAddressFragment.newInstance(null), getFragmentManager(), "新增地址");
    }

    /**
     * Coming back from the edit page shows this fragment again, so the list is reloaded.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The list reloads only when the fragment becomes visible, so hiding it sends no request.
        if (!hidden) {
            loadAddresses();
        }
    }

    public void loadAddresses() {
        // The dialog is handed to the subscriber wrapper, which receives it for the lifetime of
        // this request.
        loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService()
                .getAddrs("")
                .compose(new SimpleTransFormer<List<AddressListBean>>(new ArrayList<AddressListBean>()))
                .subscribeWith(new DisposableWrapper<List<AddressListBean>>(loadingDialog) {
                    @Override
                    public void onNext(List<AddressListBean> list) {
                        // Clearing and re-adding keeps the adapter's list reference valid, and
                        // notifyDataSetChanged then redraws every row.
                        addresses.clear();
                        addresses.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    /**
     * Makes the address the default one; when picking for an order the activity then closes with
     * RESULT_OK.
     */
    private void setDefault(AddressListBean address, final boolean pick) {
        loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(RetrofitClient.getApiService()
                .setDftAddr(address.psdzid, UserUtils.getOnlineSign(context))
                .compose(new SimpleTransFormer<String>(String.class))
                .subscribeWith(new DisposableWrapper<String>(loadingDialog) {
                    @Override
                    public void onNext(String s) {
                        if (pick) {
                            // Success sets RESULT_OK with no data intent, so the calling screen
                            // has to fetch the new default address itself.
                            getActivity().setResult(Activity.RESULT_OK);
                            Navigator.getInstance().finishActivity(getActivity());
                        } else {
                            loadAddresses();
                        }
                    }
                }));
    }

    @Override
    public void onSetDefault(AddressListBean item) {
        // In pick mode the default button behaves like a row tap and closes the activity on
        // success.
        setDefault(item, type == 1);
    }

    @Override
    public void onEdit(AddressListBean item) {
        FragmentUtils.showFragment(R.id.container, EditAddressFragment.newInstance(item), getFragmentManager(), "编辑地址");
    }

    @Override
    public void onRemove(AddressListBean item) {
        // Unlike the other requests, deleting shows no loading dialog. On success the list is
        // reloaded.
        compositeDisposable.add(RetrofitClient.getApiService()
                .delAddr(item.psdzid)
                .compose(new SimpleTransFormer<String>(String.class))
                .subscribeWith(new DisposableWrapper<String>() {
                    @Override
                    public void onNext(String s) {
                        loadAddresses();
                    }
                }));
    }
}
