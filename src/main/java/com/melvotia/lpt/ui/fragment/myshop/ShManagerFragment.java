/*
 * Shows one org's after-sales service entries in a list and lets the user add, edit, delete or
 * pick one. init reads orgId from the arguments and sets the list layout. initData starts loadList
 * and attaches the adapter to shopList, and each reload refills that same list object. Add and
 * edit open EditShFragment in the container. Removal calls delShfw and reloads on success. When
 * orgId is set, tapping a row returns that row to the calling activity.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.app.Activity;
import android.content.Intent;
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
import com.melvotia.lpt.adapter.manage.ShManagerListAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.ShListBean;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

//售后管理
public class ShManagerFragment extends BaseFragment implements ShManagerListAdapter.ShManagerActionListener{

    @BindView(R.id.address_list)
    RecyclerView addressList;
    @BindView(R.id.add_address)
    TextView addAddress;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Built in initData over shopList and set up with this fragment as its edit and remove
     * listener.
     */
    ShManagerListAdapter adapter;

    /**
     * The list handed to the adapter; loads and deletes clear and refill this object instead of
     * assigning a new one.
     */
    List<ShListBean> shopList=new ArrayList<>();

    private LoadingDialog loadingDialog;

    private String orgId;

    /**
     * orgId is stored under the key "orgid", which init reads back.
     */
    public static ShManagerFragment newInstance(String orgId, ShListBean shListBean) {
        Bundle bundle=new Bundle();
        bundle.putString("orgid",orgId);
        bundle.putParcelable("mInfo",shListBean);
        ShManagerFragment shManagerFragment=new ShManagerFragment();
        shManagerFragment.setArguments(bundle);
        return shManagerFragment;
    }

    @Override
    public Toolbar getToolbar() {
        toolbarTitle.setText("售后服务");
        return toolbar;
    }

    @Override
    protected void initData() {
        loadList(orgId);
        adapter = new ShManagerListAdapter(shopList);
        adapter.setListener(this);
        addressList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows act as a picker only when orgId is non-null. The tapped bean goes back
                // under the extra "shListBean" with RESULT_OK and the activity is finished. With a
                // null orgId, taps do nothing.
                if(orgId!=null){
                    ShListBean shListBean = shopList.get(position);
                    Intent intent= new Intent();
                    intent.putExtra("shListBean",shListBean);
                    getActivity().setResult(Activity.RESULT_OK,intent);
                    Navigator.getInstance().finishActivity(getActivity());
                }
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        addAddress.setText("新增售后服务");
        // A null orgId here turns off the row-pick behaviour in initData and is passed on
        // unchanged to the list request and to EditShFragment.
        orgId = getArguments().getString("orgid");
        addressList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        addressList.setHasFixedSize(true);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_address;
    }


    @OnClick(R.id.add_address)
    public void onViewClicked() {
        // Passes null where onEdit passes the row's bean, so EditShFragment gets only orgId.
        FragmentUtils.showFragment(R.id.container, EditShFragment.newInstance(null,orgId), getFragmentManager(), "新增售后");
    }

    //加载列表
    private void loadList(String orgId){
        // Kept in a field so onFinish can dismiss it; each call to loadList replaces it with a new
        // dialog.
        loadingDialog= LoadingDialog.showLoadingWithMessage(context,"");
        compositeDisposable.add(
                RetrofitClient.getApiService().getShfwList(orgId)
                        .compose(new SimpleTransFormer<>(ShListBean.class))
                        .subscribeWith(new DisposableWrapper<List<ShListBean>>(loadingDialog) {
                            @Override
                            public void onNext(List<ShListBean> list) {
                                // Replaces the contents in place so the list given to the adapter
                                // shows the new response; an empty response leaves the list empty.
                                shopList.clear();
                                shopList.addAll(list);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                loadingDialog.dismiss();
                            }
                        })
        );
    }

    @Override
    public void onEdit(ShListBean address) {
        FragmentUtils.showFragment(R.id.container, EditShFragment.newInstance(address,orgId), getFragmentManager(), "编辑");
    }

    @Override
    public void onRemove(ShListBean address) {
        // Only the bean's id is sent. The row is not removed locally; the list is rebuilt from the
        // server afterwards.
        deleteAddress(address.id);
    }

    public void deleteAddress(String id) {
        compositeDisposable.add(
                RetrofitClient.getApiService().delShfw(id, UserUtils.getUserId(context))
                        .compose(new SimpleTransFormer<>(String.class))
                        .subscribeWith(new DisposableWrapper<String>() {
                            @Override
                            public void onNext(String jsonObject) {
                                // On success the list is emptied and shown empty first. loadList
                                // then fetches the current entries and opens a new loading dialog.
                                shopList.clear();
                                adapter.setNewData(shopList);
                                loadList(orgId);
                            }
                        })
        );
    }
}
