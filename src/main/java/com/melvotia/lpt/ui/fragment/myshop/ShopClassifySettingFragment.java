/*
 * Lets the user pick a shop category path of up to four levels in two ways, four dropdown popups
 * and an expandable tree, and keeps the two in step. loadClassifies fetches the categories, keeps
 * the top level in oneList, and has buildTree turn them into LevelOneBean to LevelFourBean rows
 * for TreeLevelAdapter. A popup choice in onLevelBeanSelected sets that level's label, clears the
 * deeper labels and lists, fills the next list from the choice's childList and opens the matching
 * tree row. The onExpandToggled overloads do the reverse. Both paths share oneExpandedPos,
 * twoExpandedPos and threeExpandedPos.
 */
package com.melvotia.lpt.ui.fragment.myshop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.tree.TreeLevelAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.LevelFourBean;
import com.melvotia.lpt.data.model.LevelOneBean;
import com.melvotia.lpt.data.model.LevelThreeBean;
import com.melvotia.lpt.data.model.LevelTwoBean;
import com.melvotia.lpt.data.model.ShopClassifyBean;
import com.melvotia.lpt.ui.view.LevelPopupWindow;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

public class ShopClassifySettingFragment extends BaseFragment implements TreeLevelAdapter.ExpandListener, LevelPopupWindow.OnLevelSelectListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.one)
    TextView one;
    @BindView(R.id.one_checkBox)
    CheckBox oneCheckBox;
    @BindView(R.id.one_level)
    RelativeLayout oneLevel;
    @BindView(R.id.two)
    TextView two;
    @BindView(R.id.two_checkBox)
    CheckBox twoCheckBox;
    @BindView(R.id.two_level)
    RelativeLayout twoLevel;
    @BindView(R.id.three)
    TextView three;
    @BindView(R.id.three_checkBox)
    CheckBox threeCheckBox;
    @BindView(R.id.three_level)
    RelativeLayout threeLevel;
    @BindView(R.id.four)
    TextView four;
    @BindView(R.id.four_checkBox)
    CheckBox fourCheckBox;
    @BindView(R.id.four_level)
    RelativeLayout fourLevel;
    @BindView(R.id.level_list)
    RecyclerView levelList;

    /**
     * Popup data per level. oneList holds the server's top level. Each lower list holds the
     * children of the item chosen one level up, and is cleared whenever that choice changes or is
     * cleared.
     */
    List<ShopClassifyBean> oneList = new ArrayList<>();
    List<ShopClassifyBean> twoList = new ArrayList<>();
    List<ShopClassifyBean> threeList = new ArrayList<>();
    List<ShopClassifyBean> fourList = new ArrayList<>();

    private String orgId;

    private LevelPopupWindow levelPopup;

    /**
     * Rows of the tree adapter, refilled by buildTree with one LevelOneBean per top-level
     * category.
     */
    List<MultiItemEntity> treeItems = new ArrayList<>();
    /**
     * Level (1 to 4) whose checkbox last opened the popup. onLevelBeanSelected uses it to decide
     * which label and lists a choice belongs to.
     */
    private int currentLevel;
    /**
     * Entities the adapter reports as expanded; onExpanded and onCollapsed keep it free of
     * duplicates.
     */
    List<MultiItemEntity> selectedItems = new ArrayList<>();

    private TreeLevelAdapter treeAdapter;
    
    /**
     * Set true when the chosen first-level row was already open, so that selection skips the
     * expand call; reset before each selection.
     */
    private boolean oneAlreadyExpanded;

    public static ShopClassifySettingFragment newInstance(String orgId) {
        Bundle args = new Bundle();
        args.putString("orgid",orgId);
        ShopClassifySettingFragment fragment = new ShopClassifySettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Toolbar getToolbar() {
        toolbarTitle.setText("店铺分类设置");
        return toolbar;
    }

    @Override
    protected void initData() {
        loadClassifies();
        // The adapter gets orgId and this fragment's disposables, and calls back into the fragment
        // when a row is toggled.
        treeAdapter = new TreeLevelAdapter(treeItems,compositeDisposable,orgId);
        treeAdapter.setExpandListener(this);
        levelList.setAdapter(treeAdapter);

        new SparseArray<>();
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        orgId = getArguments().getString("orgid");
        levelList.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));

        // Each of the four boxes works the same way. Checking it loads that level's list into the
        // one shared popup, anchors the popup under the level's row and records the level.
        // Unchecking does nothing here, because the popup's dismiss listener unchecks every box so
        // any of them can be checked again.
        oneCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonCheckBox, boolean isChecked) {
                if(isChecked){
                    if(levelPopup==null){
                        initLevelPopup();
                    }
                    levelPopup.setData(oneList);
                    levelPopup.showAsDropDown(oneLevel);
                    currentLevel = 1;
                }
            }
        });
        twoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonCheckBox, boolean isChecked) {
                if(isChecked){
                    if(levelPopup==null){
                        initLevelPopup();
                    }
                    levelPopup.setData(twoList);
                    levelPopup.showAsDropDown(twoLevel);
                    currentLevel = 2;
                }
            }
        });
        threeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonCheckBox, boolean isChecked) {
                if(isChecked){
                    if(levelPopup==null){
                        initLevelPopup();
                    }
                    levelPopup.setData(threeList);
                    levelPopup.showAsDropDown(threeLevel);
                    currentLevel = 3;
                }
            }
        });
        fourCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonCheckBox, boolean isChecked) {
                if(isChecked){
                    if(levelPopup==null){
                        initLevelPopup();
                    }
                    levelPopup.setData(fourList);
                    levelPopup.showAsDropDown(fourLevel);
                    currentLevel = 4;
                }
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_shop_classfiy_setting;
    }

    @Override
    public void onLevelBeanSelected(ShopClassifyBean shopClassifyBean) {

        // An item with no children gets an empty list, so the addAll calls below add nothing and
        // the next level's popup opens empty.
        if(shopClassifyBean.childList==null){
            shopClassifyBean.childList = new ArrayList<>();
        }

        // A choice at one level makes everything below it stale, so each case clears the deeper
        // labels and popup lists before refilling the next list.
        switch (currentLevel){
            case 1:
                one.setText(shopClassifyBean.zlmc);
                two.setText("");
                three.setText("");
                four.setText("");
                twoList.clear();
                threeList.clear();
                fourList.clear();
                //折叠之前展开的分级项目
                if(threeExpandedPos!=-1){
                    treeAdapter.collapse(threeExpandedPos);
                    threeExpandedPos = -1;
                }
                if(twoExpandedPos!=-1){
                    treeAdapter.collapse(twoExpandedPos);
                    twoExpandedPos = -1;
                }
                twoList.addAll(shopClassifyBean.childList);
                if(oneExpandedPos!=-1){
                }
                oneAlreadyExpanded = false;
                // Walks the top rows and collapses any other open one. Reaching the chosen row
                // already open sets oneAlreadyExpanded and stops the walk, so it is not expanded a
                // second time.
                for (int i = 0; i < treeItems.size(); i++) {
                    LevelOneBean levelOneBean = (LevelOneBean)treeItems.get(i);
                    if(levelOneBean.isExpanded()){
                        if(levelOneBean.zldm.equals(shopClassifyBean.zldm)){
                            oneAlreadyExpanded = true;
                            break;
                        }
                        treeAdapter.collapse(i);
                    }
                    // The match is by zldm. For example, choosing the item whose zldm matches the
                    // third top row sets oneExpandedPos to 2.
                    if(levelOneBean.zldm.equals(shopClassifyBean.zldm)){
                        oneExpandedPos = i;
                    }
                }
                if(!oneAlreadyExpanded){
                    treeAdapter.expand(oneExpandedPos);
                }
                break;
            case 2:
                two.setText(shopClassifyBean.zlmc);
                three.setText("");
                four.setText("");
                threeList.clear();
                fourList.clear();
                threeList.addAll(shopClassifyBean.childList);
                //折叠之前展开的分级项目
                if(threeExpandedPos!=-1){
                    treeAdapter.collapse(threeExpandedPos);
                    threeExpandedPos =-1;
                }
                //获取当前一级的所有二级子类目
                //遍历二级子类目，折叠展开的
                for (int i = 0; i < ((LevelOneBean)treeItems.get(oneExpandedPos)).getSubItems().size(); i++) {
                    LevelTwoBean twoBean = (LevelTwoBean)((LevelOneBean)treeItems.get(oneExpandedPos)).getSubItems().get(i);
                    if(twoBean.isExpanded()){
                        treeAdapter.collapse(oneExpandedPos+1+i);
                    }
                    //记录选中项的位置
                    if(twoBean.zldm.equals(shopClassifyBean.zldm)){
                        twoExpandedPos =oneExpandedPos+1+i;
                    }
                }
                treeAdapter.expand(twoExpandedPos);
                break;
            case 3:
                three.setText(shopClassifyBean.zlmc);
                four.setText("");
                fourList.clear();
                fourList.addAll(shopClassifyBean.childList);
                // twoExpandedPos-1-oneExpandedPos turns the stored row back into a child index:
                // top row 3 and level-two row 5 give index 1. Level-three child i then sits at row
                // twoExpandedPos+1+i, which is row 6 for i=0. Both positions must already be set.
                for (int i = 0; i < ((LevelTwoBean)((LevelOneBean)treeItems.get(oneExpandedPos)).getSubItems().get(twoExpandedPos-1-oneExpandedPos)).getSubItems().size(); i++) {
                    LevelThreeBean threeBean = (LevelThreeBean)((LevelTwoBean)((LevelOneBean)treeItems.get(oneExpandedPos)).getSubItems().get(twoExpandedPos-1-oneExpandedPos)).getSubItems().get(i);
                    if(threeBean.isExpanded()){
                        treeAdapter.collapse(twoExpandedPos+1+i);
                    }
                    if(threeBean.zldm.equals(shopClassifyBean.zldm)){
                        threeExpandedPos =twoExpandedPos+1+i;
                    }
                }
                treeAdapter.expand(threeExpandedPos);
                break;
            // The fourth level has no tree row opened here, so only its label changes.
            case 4:
                four.setText(shopClassifyBean.zlmc);
                break;
        }
    }

    //加载分类
    public void loadClassifies() {
        LoadingDialog loadingDialog = LoadingDialog.showLoadingWithMessage(context, "");
        compositeDisposable.add(
                RetrofitClient.getApiService().getSpzl(orgId)
                        .compose(new SimpleTransFormer<>(new ArrayList<ShopClassifyBean>()))
                        .subscribeWith(new DisposableWrapper<List<ShopClassifyBean>>(loadingDialog) {
                            @Override
                            public void onNext(List<ShopClassifyBean> t) {
                                // oneList is refilled in place so the level-one popup and the tree
                                // both come from this response.
                                oneList.clear();
                                oneList.addAll(t);
                                buildTree(t);

                                // The remembered rows are reopened parent first, because the
                                // deeper positions count rows that only appear once their parents
                                // are open.
                                if(oneExpandedPos!=-1){
                                    treeAdapter.expand(oneExpandedPos);
                                    if(twoExpandedPos!=-1){
                                        treeAdapter.expand(twoExpandedPos);
                                        if(threeExpandedPos !=-1){
                                            treeAdapter.expand(threeExpandedPos);
                                        }
                                    }
                                }
                            }
                        })
        );
    }

    public void initLevelPopup(){
        // The popup takes the first level row's measured width, read when a checkbox is first
        // checked.
        int oneLevelW = oneLevel.getMeasuredWidth();
        levelPopup = new LevelPopupWindow(context,oneLevelW);
        levelPopup.setOnLevelSelectListener(this);
        levelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity and clears the dim flag on the activity window, then
                // unchecks all four boxes. Unchecking fires their listeners with false, which they
                // ignore.
                WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                layoutParams.alpha =1.0f;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(layoutParams);
                oneCheckBox.setChecked(false);
                twoCheckBox.setChecked(false);
                threeCheckBox.setChecked(false);
                fourCheckBox.setChecked(false);
            }
        });
    }

    public void buildTree(List<ShopClassifyBean> shopClassifyBeans){
        // Replaces all rows. Each server item and its childList, down to four levels, becomes
        // LevelOneBean to LevelFourBean with the same ten fields. A null childList gives a row
        // with no children, and nothing below the fourth level is copied.
        treeItems.clear();
        //遍历一级分类
        for(int i=0;i<shopClassifyBeans.size();i++){
            ShopClassifyBean clsBean = shopClassifyBeans.get(i);
            LevelOneBean oneBean = new LevelOneBean(clsBean.create_time,clsBean.dpzlid,clsBean.orgid,clsBean.px,clsBean.sjzldm,clsBean.update_time,clsBean.zldm,clsBean.zljb,clsBean.zlmc,clsBean.zt);
            //遍历二级分类
            if(clsBean.childList!=null){
                for (int j = 0; j < clsBean.childList.size(); j++) {
                    ShopClassifyBean childBean = clsBean.childList.get(j);
                    LevelTwoBean twoBean = new LevelTwoBean(childBean.create_time,childBean.dpzlid,childBean.orgid,childBean.px,childBean.sjzldm,childBean.update_time,childBean.zldm,childBean.zljb,childBean.zlmc,childBean.zt);
                    if(childBean.childList!=null){
                        //遍历三级分类
                        for (int k = 0; k < childBean.childList.size(); k++) {
                            ShopClassifyBean grandsonBean = childBean.childList.get(k);
                            LevelThreeBean threeBean = new LevelThreeBean(grandsonBean.create_time,grandsonBean.dpzlid,grandsonBean.orgid,grandsonBean.px,grandsonBean.sjzldm,grandsonBean.update_time,grandsonBean.zldm,grandsonBean.zljb,grandsonBean.zlmc,grandsonBean.zt);
                            if(grandsonBean.childList!=null){
                                //遍历四级分类
                                for (int l = 0; l < grandsonBean.childList.size(); l++) {
                                    ShopClassifyBean greatGrandsonBean = grandsonBean.childList.get(l);
                                    LevelFourBean fourBean = new LevelFourBean(greatGrandsonBean.create_time,greatGrandsonBean.dpzlid,greatGrandsonBean.orgid,greatGrandsonBean.px,greatGrandsonBean.sjzldm,greatGrandsonBean.update_time,greatGrandsonBean.zldm,greatGrandsonBean.zljb,greatGrandsonBean.zlmc,greatGrandsonBean.zt);
                                    threeBean.addSubItem(fourBean);
                                }
                            }
                            twoBean.addSubItem(threeBean);
                        }
                    }
                    oneBean.addSubItem(twoBean);
                }
            }
            treeItems.add(oneBean);
        }

        treeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        //重新加载列表
        loadClassifies();
    }

    @Override
    public void onExpanded(MultiItemEntity entity) {
        // A second expand report for the same entity is ignored.
        if(!selectedItems.contains(entity)){
            selectedItems.add(entity);
        }
    }

    @Override
    public void onCollapsed(MultiItemEntity entity) {
        if(selectedItems.contains(entity)){
            selectedItems.remove(entity);
        }
    }

    /**
     * Adapter rows of the open item at levels one to three, or -1 when that level has none. They
     * are set from the top level down and cleared from the bottom up.
     */
    int oneExpandedPos = -1;
    int twoExpandedPos = -1;
    int threeExpandedPos = -1;
    
    @Override
    public void onExpandToggled(LevelOneBean levelOneBean,boolean isExpand) {
        // Clears every open level, deepest first so the stored rows stay valid while collapsing,
        // and empties all labels and lower lists. Only when isExpand is false is the toggled row
        // reopened, with its label and the level-two list taken from the server data.
        if(threeExpandedPos>=0){
            treeAdapter.collapse(threeExpandedPos,false);
            threeExpandedPos = -1;
        }
        if(twoExpandedPos>=0){
            treeAdapter.collapse(twoExpandedPos,false);
            twoExpandedPos=-1;
        }
        if(oneExpandedPos >=0){
            treeAdapter.collapse(oneExpandedPos,false);
            oneExpandedPos=-1;
        }
        one.setText("");
        two.setText("");
        three.setText("");
        four.setText("");
        twoList.clear();
        threeList.clear();
        fourList.clear();
        if(!isExpand){
            // oneExpandedPos is -1 at this point, so expandOneLevel finds the row by zldm and
            // expands it.
            expandOneLevel(levelOneBean);
            showTreePick(oneList, levelOneBean.zldm, one, twoList);
        }
    }

    @Override
    public void onExpandToggled(LevelTwoBean levelTwoBean, boolean isExpand) {
        // The top-level row stays open; only levels two and three and their labels and lists are
        // reset.
        if(threeExpandedPos >=0){
            treeAdapter.collapse(threeExpandedPos,false);
            threeExpandedPos=-1;
        }
        if(twoExpandedPos>=0){
            treeAdapter.collapse(twoExpandedPos,false);
            twoExpandedPos=-1;
        }
        two.setText("");
        three.setText("");
        four.setText("");
        threeList.clear();
        fourList.clear();

        if(!isExpand){
            expandTwoLevel(levelTwoBean);
            showTreePick(twoList, levelTwoBean.zldm, two, threeList);
        }
    }

    /**
     * Shows the level in levels whose zldm the tree opened on label, and offers its children in
     * the next popup's list lower.
     */
    private void showTreePick(List<ShopClassifyBean> levels, String zldm, TextView label, List<ShopClassifyBean> lower) {
        // If several entries share the zldm, the label ends on the last one and the children of
        // each are added.
        for (ShopClassifyBean bean : levels) {
            if(zldm.equals(bean.zldm)){
                label.setText(bean.zlmc);
                if(bean.childList!=null){
                    lower.addAll(bean.childList);
                }
            }
        }
    }

    @Override
    public void onExpandToggled(LevelThreeBean levelThreeBean, boolean isExpand) {
        // Only the open level-three row is closed; no labels or lists change on this path.
        if(threeExpandedPos >=0){
            treeAdapter.collapse(threeExpandedPos,false);
            threeExpandedPos=-1;
        }
        if(!isExpand){
            expandThreeLevel(levelThreeBean);
        }
    }

    public void expandOneLevel(LevelOneBean levelOneBean){
        // Same walk as the level-one popup case, except that an open row counts as already open
        // only when it is the stored oneExpandedPos.
        oneAlreadyExpanded = false;
        for (int i = 0; i < treeItems.size(); i++) {
            LevelOneBean oneBean = (LevelOneBean)treeItems.get(i);
            if(oneBean.isExpanded()){
                if(oneExpandedPos==i){
                    oneAlreadyExpanded = true;
                    break;
                }
                treeAdapter.collapse(i);
            }
            if(oneBean.zldm.equals(levelOneBean.zldm)){
                oneExpandedPos = i;
            }
        }
        if(!oneAlreadyExpanded){
            treeAdapter.expand(oneExpandedPos);
        }
    }

    public void expandTwoLevel(LevelTwoBean levelTwoBean){
        //获取当前一级的所有二级子类目
        //遍历二级子类目，折叠展开的
        for (int i = 0; i < ((LevelOneBean)treeItems.get(oneExpandedPos)).getSubItems().size(); i++) {
            LevelTwoBean twoBean = (LevelTwoBean)((LevelOneBean)treeItems.get(oneExpandedPos)).getSubItems().get(i);
            if(twoBean.isExpanded()){
                treeAdapter.collapse(oneExpandedPos+1+i);
            }
            //记录选中项的位置
            if(twoBean.zldm.equals(levelTwoBean.zldm)){
                twoExpandedPos = oneExpandedPos + 1+i;
            }
        }
        treeAdapter.expand(twoExpandedPos);
    }

    public void expandThreeLevel(LevelThreeBean levelThreeBean){
        // Needs both positions set. It maps twoExpandedPos back to its child index, collapses any
        // open level-three sibling and opens the match at row twoExpandedPos+1+i.
        for (int i = 0; i < ((LevelTwoBean)((LevelOneBean)treeItems.get(oneExpandedPos)).getSubItems().get(twoExpandedPos-1-oneExpandedPos)).getSubItems().size(); i++) {
            LevelThreeBean threeBean = (LevelThreeBean)((LevelTwoBean)((LevelOneBean)treeItems.get(oneExpandedPos)).getSubItems().get(twoExpandedPos-1-oneExpandedPos)).getSubItems().get(i);
            if(threeBean.isExpanded()){
                treeAdapter.collapse(twoExpandedPos+1+i);
            }
            if(threeBean.zldm.equals(levelThreeBean.zldm)){
                threeExpandedPos = twoExpandedPos+1+i;
            }
        }
        treeAdapter.expand(threeExpandedPos);
    }
}
