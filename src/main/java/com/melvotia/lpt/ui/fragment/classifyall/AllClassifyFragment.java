/*
 * Shows a two-pane category browser: the left list holds the child categories of the first
 * top-level category, and the right list holds the children of the selected left entry. init reads
 * the arguments, sets up both lists and starts loadCategories. initData builds the two adapters
 * over the shared leftCategories and rightCategories lists and wires their taps. When the category
 * response arrives, the first top-level entry supplies the header title, the left list and the
 * first right list. Tapping a left row swaps the right list's contents, and tapping a right row
 * opens ClassifyGoodsListActivity for that category.
 */
package com.melvotia.lpt.ui.fragment.classifyall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.shoppingmall.ShoppingMallleftAdapter;
import com.melvotia.lpt.adapter.shoppingmall.ShoppingMallrightAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.AllCategoriesBean;
import com.melvotia.lpt.ui.activity.classifyall.ClassifyGoodsListActivity;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class AllClassifyFragment extends BaseFragment {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_menu)
    ImageView toolbarMenu;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.left_classify_recycler_view)
    RecyclerView leftClassifyRecyclerView;
    @BindView(R.id.right_classify_recycler_view)
    RecyclerView rightClassifyRecyclerView;


    @BindView(R.id.title)
    TextView title;
    private ShoppingMallleftAdapter leftAdapter;
    private ShoppingMallrightAdapter rightAdapter;
    /**
     * Argument "type". In init the value "0" hides the header title, and any other value shows it.
     */
    private String type;
    /**
     * Holds the children of the first top-level category and backs the left adapter. It is filled
     * by the category response.
     */
    ArrayList<AllCategoriesBean.ChildListBeanXX> leftCategories = new ArrayList<>();
    /**
     * Holds the children of the selected left entry. It starts as those of the first left entry
     * and is cleared and refilled on each left tap.
     */
    ArrayList<AllCategoriesBean.ChildListBeanXX.ChildListBeanX> rightCategories = new ArrayList<>();
    /**
     * Argument "forSearch", false when absent. It is handed to the right adapter's select mode.
     */
    private boolean forSearch = false;

    /**
     * Stores type and forSearch in the arguments Bundle under the keys init reads back, so Android
     * restores them if the fragment is recreated.
     */
    public static AllClassifyFragment newInstance(String type, boolean forSearch) {

        Bundle args = new Bundle();
        args.putString("type", type);
        args.putBoolean("forSearch", forSearch);
        AllClassifyFragment fragment = new AllClassifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Toolbar getToolbar() {
        // Sets the fixed header text each time the toolbar is requested, then returns the bound
        // toolbar.
        toolbarTitle.setText("分类");

        return toolbar;
    }


    public void loadCategories() {
        // Shows a loading dialog with an empty message before the request and hands it to
        // DisposableWrapper with the subscription.
        final LoadingDialog dialog = LoadingDialog.showLoadingWithMessage(context, "");

        // Requests the whole category tree with a null argument, and SimpleTransFormer maps the
        // response to a list of AllCategoriesBean. The subscription goes into compositeDisposable
        // alongside the fragment's other requests.
        Disposable subscribe = RetrofitClient.getApiService().getAllCategories(null)
                .compose(new SimpleTransFormer<>(AllCategoriesBean.class))
                .subscribeWith(new DisposableWrapper<List<AllCategoriesBean>>(dialog) {
                    @Override
                    public void onNext(List<AllCategoriesBean> allCategoriesBeans) {
                        handleCategories(allCategoriesBeans);
                    }


                    public void handleCategories(List<AllCategoriesBean> allCategoriesBeans) {

                        // Only the first top-level entry is read: its zlmc becomes the header
                        // title, its childList fills the left column, and its first child's
                        // childList fills the right column. Both lists are appended to with
                        // addAll, and then both adapters are notified.
                        if (allCategoriesBeans != null) {

                            title.setText(allCategoriesBeans.get(0).zlmc);
                            leftCategories.addAll(allCategoriesBeans.get(0).childList);
                            rightCategories.addAll(allCategoriesBeans.get(0).childList.get(0).childList);
                            rightAdapter.notifyDataSetChanged();
                            leftAdapter.notifyDataSetChanged();
                        }

                    }
                });
        compositeDisposable.add(subscribe);
    }

    @Override
    protected void initData() {

        // Both adapters are built over the fragment's own lists. Those lists are later changed in
        // place and followed by notifyDataSetChanged.
        leftAdapter = new ShoppingMallleftAdapter(leftCategories);
        rightAdapter = new ShoppingMallrightAdapter(rightCategories);

        leftClassifyRecyclerView.setAdapter(leftAdapter);
        rightClassifyRecyclerView.setAdapter(rightAdapter);

        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the tapped row as selected, then replaces the right list's contents with
                // that row's childList. For example, tapping left row 2 shows
                // leftCategories.get(2).childList on the right.
                leftAdapter.setSelectedPosition(position);
                rightCategories.clear();
                rightCategories.addAll(leftCategories.get(position).childList);
                rightAdapter.notifyDataSetChanged();
            }
        });

        // Receives forSearch as it stands at this point: false by default, or the argument value
        // once init has read it.
        rightAdapter.setSelectMode(forSearch);

        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Launches through Navigator with three extras: title from zlmc, code from zldm, and
            // level from zljb turned into a String by String.valueOf.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // A tap on the row itself (its title) opens that row's own category.
                Navigator.getInstance().startActivity(new Intent(getActivity(),
                        ClassifyGoodsListActivity.class).putExtra("title",
                        rightCategories.get(position).zlmc).putExtra("code", rightCategories.get(position).zldm).

                        putExtra("level",
                                String.valueOf(rightCategories.get(position).zljb)));
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {


        type = getArguments().getString("type");
        forSearch = getArguments().getBoolean("forSearch", false);

        // The title header is shown for every type except "0". Because equals is called on type,
        // the "type" argument must be present.
        if (type.equals("0")) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
        }
        // Both columns scroll vertically. setHasFixedSize tells RecyclerView that item changes do
        // not resize the list view itself.
        leftClassifyRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rightClassifyRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        leftClassifyRecyclerView.setHasFixedSize(true);
        rightClassifyRecyclerView.setHasFixedSize(true);
        // The response callback uses leftAdapter and rightAdapter, which initData creates.
        loadCategories();

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_shopping_mall_all_classify;
    }


    /**
     * Bound by the view binding to the toolbar menu icon, and passes that icon to BaseFragment's
     * showPop.
     */
    @OnClick(R.id.toolbar_menu)
    public void onViewClicked() {
        showPop(toolbarMenu);
    }
}
