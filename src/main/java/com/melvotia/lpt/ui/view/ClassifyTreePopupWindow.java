/*
 * Shows a three-level category tree in a popup list, loaded from the server once at construction.
 * With a non-empty classId it fetches that shop's categories and builds from the whole list.
 * Otherwise it fetches categories with a null argument and builds only from the children of the
 * first returned entry. buildTree turns the response beans into level one, two and three nodes
 * inside the items list that the adapter was built on, so the callbacks refill that list in place
 * and then call notifyDataSetChanged. Row selections go to the SelectListener handed to the
 * adapter.
 */
package com.melvotia.lpt.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.manage.GoodsPostTreePopAdapter;
import com.melvotia.lpt.base.BasePopupWindow;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.base.SimpleTransFormerNotBody;
import com.melvotia.lpt.data.model.LevelOneBean;
import com.melvotia.lpt.data.model.LevelThreeBean;
import com.melvotia.lpt.data.model.LevelTwoBean;
import com.melvotia.lpt.data.model.ShopClassifyBean;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public class ClassifyTreePopupWindow extends BasePopupWindow {
    /**
     * Both loads add their subscriptions here, so whoever owns this CompositeDisposable controls
     * when they are cancelled.
     */
    public CompositeDisposable compositeDisposable;
    public String classId;
    private final GoodsPostTreePopAdapter adapter;
    /**
     * The adapter is built on this same list, so it must be changed in place and never reassigned,
     * or the adapter would stop seeing updates.
     */
    List<MultiItemEntity> items = new ArrayList<>();

    public ClassifyTreePopupWindow(Context context, CompositeDisposable compositeDisposable, String classId,
                                   GoodsPostTreePopAdapter.SelectListener listener, int width) {
        super(context, R.layout.view_pop_tree);
        this.compositeDisposable = compositeDisposable;

        this.classId = classId;

        setWidth(width);
        // TextUtils.isEmpty treats null and "" alike, so either one selects the load without a
        // shop id.
        if (!TextUtils.isEmpty(classId)) {
            loadShopClasses();
        } else {
            loadTopClasses();
        }

        RecyclerView recycleView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,
                false));
        recycleView.setHasFixedSize(true);
        adapter = new GoodsPostTreePopAdapter(items);
        recycleView.setAdapter(adapter);
        adapter.setSelectListener(listener);
    }

    public void loadShopClasses() {
        // A non-empty reply replaces the tree. An empty one leaves the current items and shows a
        // toast asking the user to set up shop categories first.
        compositeDisposable.add(RetrofitClient.getApiService().getDpSpzl(classId)
                .compose(new SimpleTransFormerNotBody<List<ShopClassifyBean>>(ShopClassifyBean.class))
                .subscribeWith(new DisposableWrapper<List<ShopClassifyBean>>() {

                    @Override
                    public void onNext(List<ShopClassifyBean> shopClassifyBeans) {
                        onResult(shopClassifyBeans);
                    }

                    public void onResult(List<ShopClassifyBean> shopClassifyBeans) {
                        if (shopClassifyBeans.size() > 0) {
                            buildTree(shopClassifyBeans);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(mContext, "请先设置店铺分类信息");
                        }
                    }
                }));
    }

    /**
     * 加载父级商家分类
     */
    public void loadTopClasses() {
        // Only a non-empty reply changes the list; an empty one leaves the tree as it was and
        // shows no message.
        compositeDisposable.add(RetrofitClient.getApiService().getShopCategories(null)
                .compose(new SimpleTransFormer<List<ShopClassifyBean>>(ShopClassifyBean.class))
                .subscribeWith(new DisposableWrapper<List<ShopClassifyBean>>() {

                    @Override
                    public void onNext(List<ShopClassifyBean> shopClassifyBeans) {
                        onResult(shopClassifyBeans);
                    }

                    public void onResult(List<ShopClassifyBean> shopClassifyBeans) {
                        if (shopClassifyBeans.size() > 0) {
                            //只创建子节点
                            buildTree(shopClassifyBeans.get(0).childList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    /**
     * Rebuilds items from scratch. It clears first, so a null list yields an empty tree, and it
     * skips null entries at every level. Nesting below the third level is never read. Example: [A
     * with children [B with children [C, null]], null] gives one top node A that holds B, and B
     * holds C.
     */
    public void buildTree(List<ShopClassifyBean> shopClassifyBeans) {
        items.clear();
        if (shopClassifyBeans != null) {
            for (int i = 0; i < shopClassifyBeans.size(); i++) {
                ShopClassifyBean topClassify = shopClassifyBeans.get(i);
                if (topClassify != null) {
                    LevelOneBean levelOneBean = new LevelOneBean(
                            topClassify.create_time,
                            topClassify.dpzlid,
                            topClassify.orgid,
                            topClassify.px,
                            topClassify.sjzldm,
                            topClassify.update_time,
                            topClassify.zldm,
                            topClassify.zljb,
                            topClassify.zlmc,
                            topClassify.zt);
                    // A top node whose childList is null is still added, just without children.
                    if (topClassify.childList != null) {
                        for (int j = 0; j < topClassify.childList.size(); j++) {
                            ShopClassifyBean levelTwo = topClassify.childList.get(j);
                            if (levelTwo != null) {
                                LevelTwoBean levelTwoBean = new LevelTwoBean(levelTwo.create_time,
                                        levelTwo.dpzlid,
                                        levelTwo.orgid,
                                        levelTwo.px,
                                        levelTwo.sjzldm,
                                        levelTwo.update_time,
                                        levelTwo.zldm,
                                        levelTwo.zljb,
                                        levelTwo.zlmc, levelTwo.zt);
                                // A level-two node with a null childList is still added, just
                                // without children.
                                if (levelTwo.childList != null) {
                                    for (int k = 0; k < levelTwo.childList.size(); k++) {
                                        ShopClassifyBean levelThree = levelTwo.childList.get(k);
                                        if (levelThree != null) {
                                            LevelThreeBean levelThreeBean = new LevelThreeBean(levelThree.create_time,
                                                    levelThree.dpzlid, levelThree.orgid, levelThree.px,
                                                    levelThree.sjzldm, levelThree.update_time, levelThree.zldm,
                                                    levelThree.zljb, levelThree.zlmc, levelThree.zt);
                                            levelTwoBean.addSubItem(levelThreeBean);
                                        }
                                    }
                                }
                                // Added only after its own children are attached, so each
                                // level-two node carries its full subtree.
                                levelOneBean.addSubItem(levelTwoBean);
                            }
                        }
                    }
                    // Top nodes are appended in server order, one per non-null entry.
                    items.add(levelOneBean);
                }
            }
        }
    }

}
