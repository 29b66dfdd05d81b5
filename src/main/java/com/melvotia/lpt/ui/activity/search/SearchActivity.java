/*
 * Drives a search screen whose mode (searchType 1, 2 or 3, picked in a ClassifyPopupWindow
 * dropdown) decides which result fragment fills the container and how the typed text is sent.
 * Intent extras read in init set the start: without goodsType a classify fragment is shown,
 * otherwise goods for that label are listed with mode 3 preselected. The search button either
 * forwards the query through the SearchListener that the current fragment registered, or puts a
 * new result fragment in the container. Fragments must register listener and typeListener before
 * they are used, as both are called without null checks.
 */
package com.melvotia.lpt.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.base.BasePopupWindow;
import com.melvotia.lpt.ui.fragment.search.SearchClassifyFragment;
import com.melvotia.lpt.ui.fragment.search.SearchGoodsFragment;
import com.melvotia.lpt.ui.fragment.search.SearchShopFragment;
import com.melvotia.lpt.ui.view.ClassifyPopupWindow;
import com.melvotia.lpt.ui.view.SearchToggleLayout;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.KeyboardUtils;
import com.melvotia.lpt.utils.ToastUtils;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements ClassifyPopupWindow.ClassifyListener {


    @BindView(R.id.search_layout)
    SearchToggleLayout searchLayout;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_text)
    TextView searchText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.container)
    FrameLayout container;
    ArrayList<String> searchHistory = new ArrayList<>();
    /**
     * Built lazily on the first tap of the mode selector and reused afterwards, so it is null
     * until then; performSearch checks this before syncing its radio.
     */
    private ClassifyPopupWindow popupWindow;
    /**
     * Set by the result fragment; calls through it go to that fragment only when it is already the
     * current one.
     */
    SearchListener listener;
    SearchTypeListener typeListener;
    /**
     * 当前分类列表分类
     */
    int searchType = 1;
    private String goodsType; // 是否是直接搜查找label标签
    /**
     * Read from the "orgid" extra; null versus non-null switches the search button between
     * performSearch and the in-store branch, and is passed to the popup as a flag.
     */
    private String orgId; // 是否在门店中扫搜

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initData() {

        // An empty or missing goodsType starts on the classify fragment; otherwise, for example
        // goodsType "123", SearchGoodsFragment("", orgId, "123") is added directly.
        if (TextUtils.isEmpty(goodsType)) {
            //初始化加载分类界面
            replaceFragment(SearchClassifyFragment.newInstance(), null, null);
        } else {
            FragmentUtils.addFragment(R.id.container, SearchGoodsFragment.newInstance("", orgId, goodsType), getSupportFragmentManager());
            // The static last selection is set before onSelect so a popup built later starts on
            // mode 3; onSelect then records mode 3 and the label, and skips typeListener because
            // goodsType is non-empty.
            ClassifyPopupWindow.setLastSelected(3);
            onSelect("条形码", 3);
            // Prefilling the field lets the search button resend the same label without typing.
            searchEdit.setText(goodsType);
        }

    }


    /**
     * initData depends on goodsType and orgId being read here first.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        goodsType = intent.getStringExtra("goodsType");
        orgId = intent.getStringExtra("orgid");
    }


    @OnClick({R.id.search_layout, R.id.search_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_layout:
                // The popup is built once with the selector's measured width, so the first tap
                // must come after layout; its dismiss callback resets the selector's toggle state.
                if (popupWindow == null) {
                    int width = searchLayout.getMeasuredWidth();
                    popupWindow = new ClassifyPopupWindow(this, this, orgId == null, width);
                    popupWindow.setOnDismissListener(null);
                    popupWindow.setOnWindowDismissListener(new BasePopupWindow.OnWindowDismiss() {
                        @Override
                        public void WindowDismiss() {
                            searchLayout.setToggleState(false);
                        }
                    });

                }
                popupWindow.showAsDropDown(searchLayout);
                searchLayout.setToggleState(true);
                break;
            case R.id.search_text:
                String searchContent = searchEdit.getText().toString();
                // Empty text is rejected only in modes 1 and 3; mode 2 (shops) may search with an
                // empty string.
                if (TextUtils.isEmpty(searchContent) && (searchType == 1 || searchType == 3)) {
                    ToastUtils.show(this, "输入搜索内容");
                } else {
                    KeyboardUtils.hideSoftInput(searchEdit);
                    // Inside a store only modes 1 and 3 act, and mode 2 does nothing. A showing
                    // SearchGoodsFragment gets the text as keyword (mode 1) or label (mode 3);
                    // otherwise a new one is added, tagged "搜索商品" only when no goodsType was
                    // given.
                    if (orgId != null) {
                        Fragment fragment = FragmentUtils.getCurrentFragment(getSupportFragmentManager());
                        switch (searchType) {
                            case 1:
                                if (fragment instanceof SearchGoodsFragment) {
                                    listener.onSearchWithType(searchContent, ""); // 搜索商品
                                } else {
                                    FragmentUtils.addFragment(R.id.container, SearchGoodsFragment.newInstance(searchContent, orgId, ""), getSupportFragmentManager(), TextUtils.isEmpty(goodsType) ? "搜索商品" : null);
                                }
                                break;
                            case 3:
                                if (fragment instanceof SearchGoodsFragment) {
                                    listener.onSearchWithType("", searchContent); // 搜索标签
                                } else {
                                    FragmentUtils.addFragment(R.id.container, SearchGoodsFragment.newInstance("", orgId, searchContent), getSupportFragmentManager(), TextUtils.isEmpty(goodsType) ? "搜索商品" : null);
                                }
                                break;
                        }
                    } else {
                        performSearch(searchContent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each of the three known modes stores the mode and shows the chosen text on the selector; any
     * other value changes nothing here, though typeListener was already told.
     */
    @Override
    public void onSelect(String search_content, int searchType) {
        if (TextUtils.isEmpty(goodsType))
            typeListener.onTypeChanged(searchType);
        switch (searchType) {
            case 1:
                this.searchType = searchType;
                searchLayout.setText(search_content);
                break;
            case 2:
                this.searchType = searchType;
                searchLayout.setText(search_content);
                break;
            case 3:
                this.searchType = searchType;
                searchLayout.setText(search_content);
                break;
            default:

                break;
        }

    }

    /**
     * Pops the entry named popTag, then adds fragment under tag; performSearch always pops the
     * other result type's tag, goods versus shop.
     */
    public void replaceFragment(Fragment fragment, String tag, String popTag) {
        FragmentUtils.popFragment(getSupportFragmentManager(), popTag);
        FragmentUtils.addFragment(R.id.container, fragment, getSupportFragmentManager(), tag);
    }

    /**
     * Also writes str into the field with the cursor at its end, so callers may pass text that was
     * not typed; str must not be null because of str.length().
     */
    public void performSearch(String str) {
        Fragment fragment = FragmentUtils.getCurrentFragment(getSupportFragmentManager());
        searchEdit.setText(str);
        searchEdit.setSelection(str.length());
        switch (searchType) {
            case 1: //用户搜索商品
                if (!(fragment instanceof SearchGoodsFragment))
                    replaceFragment(SearchGoodsFragment.newInstance(str, orgId, ""), "搜索商品", "搜索店铺");
                else listener.onSearchWithType(str, "");
                break;
            case 2: //用户搜索店铺
                if (!(fragment instanceof SearchShopFragment))
                    replaceFragment(SearchShopFragment.newInstance(str), "搜索店铺", "搜索商品");
                else listener.onSearch(str);
                break;
            // Outside a store, mode 3 falls back to goods search. If popupWindow does not exist
            // yet, the preset selection it will start with is reset instead.
            case 3: // 切回商品搜索
                searchType = 1;
                searchLayout.setText("商品");
                if (popupWindow != null) popupWindow.checkRadio(1);
                else ClassifyPopupWindow.setLastSelected(1);
                // From here mode 3 proceeds exactly like mode 1, sending str as a keyword rather
                // than as a label.
                if (!(fragment instanceof SearchGoodsFragment))
                    replaceFragment(SearchGoodsFragment.newInstance(str, orgId, ""), "搜索商品", "搜索店铺");
                else
                    listener.onSearchWithType(str, "");
                break;
            default:
                break;
        }
    }

    //在fragment中设置的监听器,通过这个接口在SearchActivity中通信
    public interface SearchListener {
        /**
         * Called only for shop searches in mode 2, when SearchShopFragment is already the current
         * fragment.
         */
        void onSearch(String content);

        /**
         * content is a keyword and Type a label; in every call the activity makes, one of the two
         * is the empty string.
         */
        void onSearchWithType(String content, String Type);
    }

    public interface SearchTypeListener {
        /**
         * Receives the raw mode from the popup, including values the activity ignores, and only
         * while no goodsType was given.
         */
        void onTypeChanged(int Type);
    }

    /**
     * 设置搜索回调监听
     *
     * @param listener
     */

    public void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * Needed before the popup reports a selection while goodsType is empty, since onSelect calls
     * typeListener unguarded.
     */
    public void setTypeListener(SearchTypeListener listener) {
        this.typeListener = listener;
    }


}
