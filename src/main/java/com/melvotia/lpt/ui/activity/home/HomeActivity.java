package com.melvotia.lpt.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.ui.activity.login.LoginActivity;
import com.melvotia.lpt.ui.fragment.home.HomeFragment;
import com.melvotia.lpt.ui.fragment.home.MineFragment;
import com.melvotia.lpt.ui.fragment.home.NearFragment;
import com.melvotia.lpt.ui.fragment.home.NewsFragment;
import com.melvotia.lpt.ui.fragment.home.ShoppingCarFragment;
import com.melvotia.lpt.utils.NavigationHelper;
import com.melvotia.lpt.utils.StatusBarUtils;
import com.melvotia.lpt.utils.UserUtils;

/**
 * Start screen. Holds the five main tabs (首页, 附近, 消息, 购物车, 我的) in one container and
 * switches between them with hide/show, so each tab keeps its state and reloads in
 * onHiddenChanged(false).
 */
public class HomeActivity extends BaseActivity {
    /**
     * Request code of the login a guest is sent to from the cart or mine tab. HomeFragment also
     * receives it (the base activity passes results on) and opens the user's own shop.
     */
    public static final int REQUEST_LOGIN = 3;

    /**
     * Tab indexes follow the bar order: 0 home, 1 near, 2 news, 3 car, 4 mine.
     */
    private static final String[] TAGS = {"home", "near", "news", "car", "mine"};

    @BindView(R.id.tab_home)
    TextView tabHome;
    @BindView(R.id.tab_near)
    TextView tabNear;
    @BindView(R.id.tab_news)
    TextView tabNews;
    @BindView(R.id.tab_car)
    TextView tabCar;
    @BindView(R.id.tab_mine)
    TextView tabMine;

    private TextView[] tabs;
    private final Fragment[] fragments = new Fragment[TAGS.length];
    /**
     * -1 until a tab is shown, so the first onResume always selects the tab NavigationHelper
     * holds.
     */
    private int currentIndex = -1;
    /**
     * The tab a guest asked for before being sent to log in; shown once the login succeeds.
     */
    private int pendingIndex = -1;

    @Override
    protected int getLayoutResId() {
        // The tab fragments move their toolbars below the status bar themselves.
        StatusBarUtils.setTranslucentStatus(this);
        return R.layout.activity_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Order must match TAGS and the indexes used in onViewClicked.
        tabs = new TextView[]{tabHome, tabNear, tabNews, tabCar, tabMine};
        // After a re-creation the fragment manager already holds the tabs that were added, so they
        // are picked up again instead of being added a second time.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TAGS.length; i++) {
            // Null for tabs never added before; selectTab creates those the first time they are
            // shown.
            fragments[i] = fm.findFragmentByTag(TAGS[i]);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Other screens pick the tab through NavigationHelper (the quick menu, logout), so the
        // tab it holds is the one to show on coming back.
        int tab = NavigationHelper.getCurrentTab();
        // Skips the work when that tab is already showing.
        if (tab != currentIndex) {
            selectTab(tab);
        }
    }

    @OnClick({R.id.tab_home, R.id.tab_near, R.id.tab_news, R.id.tab_car, R.id.tab_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_home:
                selectTab(0);
                break;
            case R.id.tab_near:
                selectTab(1);
                break;
            case R.id.tab_news:
                selectTab(2);
                break;
            case R.id.tab_car:
                selectTab(3);
                break;
            case R.id.tab_mine:
                selectTab(4);
                break;
        }
    }

    /**
     * Shows tab {@code index} (0 home, 1 near, 2 news, 3 car, 4 mine). A tab's fragment is added
     * the first time it is shown. The cart and mine tabs need a logged-in user: a guest is sent
     * to LoginActivity and the tab opens after a successful login.
     */
    public void selectTab(int index) {
        // Out-of-range indexes are ignored.
        if (index < 0 || index >= TAGS.length) {
            return;
        }
        // A guest asked for the cart or mine tab.
        if ((index == 3 || index == 4) && !UserUtils.isLogin()) {
            pendingIndex = index;
            // On a first launch nothing is shown yet, so home is shown beneath the login screen.
            if (currentIndex < 0) {
                selectTab(0);
            }
            // Keeps NavigationHelper on the tab still showing, so coming back without logging in
            // does not ask again.
            NavigationHelper.setCurrentTab(currentIndex);
            // The result comes back in onActivityResult, which then opens pendingIndex.
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
            return;
        }
        // Reselecting the shown tab skips the transaction but still refreshes the bar.
        if (index != currentIndex) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                // Only added fragments can be hidden; the others stay out of the transaction.
                if (i != index && fragments[i] != null && fragments[i].isAdded()) {
                    transaction.hide(fragments[i]);
                }
            }
            if (fragments[index] == null) {
                fragments[index] = createTab(index);
            }
            // A tab restored by the fragment manager is already added, so it is shown rather than
            // added twice.
            if (fragments[index].isAdded()) {
                transaction.show(fragments[index]);
            } else {
                transaction.add(R.id.container, fragments[index], TAGS[index]);
            }
            // Does not throw when a switch comes after the state is saved; such a switch may be
            // lost on re-creation.
            transaction.commitAllowingStateLoss();
            currentIndex = index;
        }
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        // Keeps onResume from switching back to an older tab.
        if (NavigationHelper.getCurrentTab() != index) {
            NavigationHelper.setCurrentTab(index);
        }
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new NearFragment();
            case 2:
                return NewsFragment.newInstance();
            case 3:
                // The cart and mine tabs come from getInstance(); the others are built new each
                // time.
                return ShoppingCarFragment.getInstance();
            case 4:
                return MineFragment.getInstance();
            default:
                return new HomeFragment();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base activity passes every result on to the shown fragments (scan results 901-904,
        // 30 from the order screen, 1340 and this login).
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            // Read and cleared before use, so a cancelled login forgets the tab.
            int tab = pendingIndex;
            pendingIndex = -1;
            // Also checks isLogin, so RESULT_OK without a stored user does not send the guest
            // straight back to login.
            if (resultCode == Activity.RESULT_OK && tab >= 0 && UserUtils.isLogin()) {
                selectTab(tab);
            }
        }
    }
}
