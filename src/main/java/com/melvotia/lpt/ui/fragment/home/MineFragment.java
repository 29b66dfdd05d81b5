/*
 * Shows the signed-in user's profile header and a vertical menu of account actions, and routes
 * each menu tap to a screen, a dialog or a server check. init builds the full menu from a string
 * array paired by index with menuIcons, and initData then loads the user from the server; each
 * result rebuilds visibleMenuItems from the full list and drops entries by role flags. Taps are
 * dispatched by the entry's icon resource id, so hiding entries never shifts which action a row
 * runs. userInfo, set by the load or by onResume from UserUtils, gates several actions, and the
 * dianpu entry chains to checkShopStatus for a second request.
 */
package com.melvotia.lpt.ui.fragment.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.mine.MineItemAdapter;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.base.SimpleTransFormerNotBody;
import com.melvotia.lpt.data.model.LogoUrlStringBean;
import com.melvotia.lpt.data.model.OrgInfoBean;
import com.melvotia.lpt.data.model.UserInfoBean;
import com.melvotia.lpt.ui.activity.home.HomeActivity;
import com.melvotia.lpt.ui.activity.manage.CollectManageActivity;
import com.melvotia.lpt.ui.activity.manage.GoodsManageActivity;
import com.melvotia.lpt.ui.activity.manage.GoodsPostActivity;
import com.melvotia.lpt.ui.activity.manage.MyCommentActivity;
import com.melvotia.lpt.ui.activity.manage.MyComplanActivity;
import com.melvotia.lpt.ui.activity.manage.MySsActivity;
import com.melvotia.lpt.ui.activity.manage.ShopEnterActivity;
import com.melvotia.lpt.ui.activity.mine.MineActivity;
import com.melvotia.lpt.ui.activity.mine.MyShopActivity;
import com.melvotia.lpt.ui.activity.mine.ShopAuditsActivity;
import com.melvotia.lpt.ui.view.CircleImageView;
import com.melvotia.lpt.ui.view.AppDialog;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UserUtils;
import com.melvotia.lpt.utils.UrlUtils;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.NetworkUtils;
import com.melvotia.lpt.utils.RetrofitClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MineFragment extends BaseFragment {
    @BindView(R.id.setting)
    LinearLayout setting;
    @BindView(R.id.logo)
    CircleImageView logo;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.manage_recycler_view)
    RecyclerView manageRecyclerView;
    /**
     * Full menu in icon order. Removals never touch it, so it is both the source for every rebuild
     * of visibleMenuItems and the index reference for get(2), get(3), get(8) and get(10) there.
     */
    List<LogoUrlStringBean> menuItems = new ArrayList<>();
    /**
     * The list the adapter shows. It starts as the full menu and is rebuilt from menuItems, then
     * trimmed by role, on each successful user load.
     */
    ArrayList<LogoUrlStringBean> visibleMenuItems = new ArrayList<>();
    MineItemAdapter adapter;
    /**
     * Icon per menu position, also used as the key the click handler switches on. Entry i pairs
     * with title i of R.array.mine_title, so the two must stay in the same order, and the titles
     * may not outnumber these eleven icons or initMenu throws an index error.
     */
    int[] menuIcons = new int[]{
            R.drawable.shoucang,
            R.drawable.dingdan,
            R.drawable.dianpu,
            R.drawable.ruzhu,
            R.drawable.pinglun,
            R.drawable.xiaoxiguanli,
            R.drawable.kefu,
            R.drawable.wodetousu,
            R.drawable.shangpinfabu,
            R.drawable.shensuliebiao,
            R.drawable.shenhe
    };
    private static MineFragment instance;
    private Dialog dialog;
    public static boolean enabled = false;

    public MineFragment() {
    }

    /**
     * Returns one shared instance, created on the first call. The second null check under the
     * class lock keeps two racing callers from each creating one.
     */
    public static BaseFragment getInstance() {
        if (instance == null) {
            synchronized (MineFragment.class) {
                if (instance == null) {
                    instance = new MineFragment();
                }
            }
        }
        return instance;
    }

    /**
     * Rebuilds menuItems by pairing each title with the icon at the same index, then hands
     * visibleMenuItems to a new adapter on the recycler. This must run before initData, which
     * attaches the click listener to that adapter.
     */
    public void initMenu() {
        menuItems.clear();
        List<String> titleList = Arrays.asList(getResources().getStringArray(R.array.mine_title));
        for (int i = 0; i < titleList.size(); i++) {
            LogoUrlStringBean bean = new LogoUrlStringBean(titleList.get(i), menuIcons[i]);
            menuItems.add(bean);
        }
        visibleMenuItems.addAll(menuItems);
        adapter = new MineItemAdapter(visibleMenuItems);
        manageRecyclerView.setAdapter(adapter);
    }

    //默认false
    private boolean hasLoaded = false;
    private boolean hasPendingRequest = false;
    private boolean loadFailed = false;

    @Override
    protected void initData() {
        // The request starts first, but the listener below reads userInfo only when tapped, so
        // actions that need it do nothing until a load or onResume has set it.
        loadUserInfo();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Switching on the icon id rather than the position matters: after role-based
                // removals a given position can hold a different entry, while each icon stays
                // bound to its own action.
                switch (visibleMenuItems.get(position).logoUrl) {
                    case R.drawable.shensuliebiao:
                        // This screen needs orgid and username from the profile, so the tap is
                        // ignored until userInfo is known.
                        if (userInfo == null) {
                            break;
                        }
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), MySsActivity.class);
                        intent.putExtra("orgid", userInfo.orgid);
                        intent.putExtra("username", userInfo.username);
                        Navigator.getInstance().startActivity(intent);
                        break;
                    case R.drawable.shenhe:
                        Navigator.getInstance().startActivity(ShopAuditsActivity.class);
                        break;
                    case R.drawable.wodetousu:
                        Navigator.getInstance().startActivity(MyComplanActivity.class);
                        break;
                    case R.drawable.shangpinfabu:
                        Navigator.getInstance().startActivity(new Intent(context, GoodsPostActivity.class));
                        break;
                    case R.drawable.pinglun:
                        Navigator.getInstance().startActivity(MyCommentActivity.class);
                        break;
                    case R.drawable.ruzhu:
                        // The phone number is passed as an extra; without a profile or a phone the
                        // tap does nothing.
                        if (userInfo != null && userInfo.phone != null) {
                            Navigator.getInstance().startActivity(new Intent(context, ShopEnterActivity.class).putExtra("phone", userInfo.phone));
                        }
                        break;
                    case R.drawable.dianpu:
                        if (userInfo != null) {
                            // Nothing happens unless if_retailer, if_wholesaler and organizationid
                            // are all present. A retailer or wholesaler flag of "1" goes straight
                            // to the shop status check.
                            if (userInfo.if_retailer != null && userInfo.if_wholesaler != null && userInfo.organizationid != null) {
                                if (userInfo.if_retailer.equals("1")) {
                                    checkShopStatus();
                                } else if (userInfo.if_wholesaler.equals("1")) {
                                    checkShopStatus();
                                } else if (userInfo.organizationid != null) {
                                    checkShopStatus();
                                } else {
                                    ToastUtils.show(context, "请先申请店铺");
                                }
                            }
                        }
                        break;
                    case R.drawable.kefu:
                        // Shows a contact dialog whose listener picks the channel by the clicked
                        // view's id.
                        dialog = AppDialog.showCallPhoneDialog(context, null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.qq:
                                        // The chat is opened through a custom-scheme VIEW intent
                                        // only when the app's package is installed; otherwise a
                                        // toast asks the user to install it.
                                        if (isQQInstalled(context) == true) {
                                            String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";//uin是发送过去的qq号码
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                        } else {
                                            Toast.makeText(context, "您还没有安装QQ，请先安装QQ客户端", Toast.LENGTH_SHORT).show();
                                        }
                                        break;

                                    case R.id.phone:
                                        checkLocationPermissionsPhone();
                                        break;

                                }
                                // Runs for every click in the dialog, including ids not handled
                                // above, so any tap closes it.
                                dialog.dismiss();
                            }
                        });

                        break;
                    case R.drawable.dingdan:
                        Navigator.getInstance().startActivity(GoodsManageActivity.class);
                        break;
                    case R.drawable.shoucang:
                        Navigator.getInstance().startActivity(CollectManageActivity.class);
                        break;
                    case R.drawable.xiaoxiguanli:
                        ((HomeActivity) context).selectTab(2);
                        break;
                }
            }
        });
    }

    //检测QQ是否安装
    public static boolean isQQInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean QQinstalled = false;
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pName = pinfo.get(i).packageName;
                if (pName.equals("com.tencent.mobileqq")) {
                    QQinstalled = true;
                    break;
                }
            }
        }
        return QQinstalled;
    }

    @Override
    protected void successLocation() {
        super.successLocation();
        String number = "0123-4567-8900";
        // Every non-digit is stripped so the dashes never reach the tel: URI. ACTION_CALL dials at
        // once rather than opening the dialer, and it needs the call-phone permission.
        String num = number.replaceAll("[^0-9]", "").trim();
        startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + num)));
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initMenu runs first because it creates the adapter that initData later attaches its
        // click listener to.
        initMenu();
        manageRecyclerView.setHasFixedSize(true);
        manageRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_mine;
    }

    @OnClick({R.id.setting, R.id.logo})
    public void onViewClicked(View view) {
        // Both the settings row and the avatar open MineActivity, but only once userInfo is known.
        switch (view.getId()) {
            case R.id.setting:
                if (userInfo != null) {
                    Navigator.getInstance().startActivity(MineActivity.class);
                }
                break;
            case R.id.logo:
                if (userInfo != null) {
                    Navigator.getInstance().startActivity(MineActivity.class);
                }
                break;
        }
    }

    /**
     * Latest known profile. It stays null until loadUserInfo succeeds or onResume finds a stored
     * one, and the click handlers and checkShopStatus read it.
     */
    UserInfoBean userInfo;

    public void loadUserInfo() {
        // Requests the profile for the logged-in user's id. The subscription joins
        // compositeDisposable so it is disposed along with the fragment's other requests.
        compositeDisposable.add(RetrofitClient.getApiService()
                .getUserInfo(UserUtils.getLoginUser(context).userid)
                .compose(new SimpleTransFormerNotBody<>(UserInfoBean.class))
                .subscribeWith(new DisposableWrapper() {
                    @Override
                    public void onNext(Object object) {
                        UserInfoBean userInfo = (UserInfoBean) object;
                        handleUserInfo(userInfo);

                    }

                    public void handleUserInfo(UserInfoBean userInfo) {
                        loadFailed = false;
                        MineFragment.this.userInfo = userInfo;
                        // Rebuilding from menuItems on every load keeps removals from piling up
                        // over repeated loads.
                        visibleMenuItems.clear();
                        visibleMenuItems.addAll(menuItems);
                        // Agents lose the dianpu (2) and ruzhu (3) entries, and also shangpinfabu
                        // (8) when isFbsp is "1". Managers lose only 2 and 3.
                        if ("1".equals(userInfo.if_agent)) {
                            visibleMenuItems.remove(menuItems.get(2));
                            visibleMenuItems.remove(menuItems.get(3));
                            if ("1".equals(userInfo.isFbsp)) {
                                visibleMenuItems.remove(menuItems.get(8));
                            }
                        } else if ("1".equals(userInfo.if_management)) {
                            visibleMenuItems.remove(menuItems.get(2));
                            visibleMenuItems.remove(menuItems.get(3));
                        } else {
                            // This is the int overload, so it removes by position. On the freshly
                            // rebuilt eleven-entry list, index 8 is the shangpinfabu entry.
                            visibleMenuItems.remove(8);
                        }
                        // The shenhe entry stays only for an agent whose isOwner is "1". Example:
                        // a plain user ends with 11 - 1 - 1 = 9 entries, while an owner agent with
                        // isFbsp "1" ends with 11 - 3 = 8.
                        if (!"1".equals(userInfo.if_agent)) {
                            visibleMenuItems.remove(menuItems.get(10));
                        } else {
                            if (!"1".equals(userInfo.isOwner)) {
                                visibleMenuItems.remove(menuItems.get(10));
                            }
                        }
                        // Refreshes the list, stores the profile through UserUtils, then fills the
                        // header's name, phone and avatar.
                        adapter.notifyDataSetChanged();
                        UserUtils.saveUserInfo(userInfo);
                        userName.setText(userInfo.username);
                        phone.setText(userInfo.phone);
                        ImageLoader.load(context, UrlUtils.getFullUrl(userInfo.yh_tx), logo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure, a list of exactly nine entries loses its last one (index 8),
                        // and other sizes are left alone. Before any successful load the list
                        // still holds all eleven and is untouched.
                        if (visibleMenuItems.size() == 9) {
                            visibleMenuItems.remove(8);
                            adapter.notifyDataSetChanged();
                        }
                        loadFailed = true;
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume, fills the header from the profile held by UserUtils without a network
        // call. When none is stored, userInfo and the views keep their current values.
        UserInfoBean u = UserUtils.getUserInfo();
        if (u != null) {
            userInfo = u;
            userName.setText(userInfo.username);
            phone.setText(userInfo.phone);
            ImageLoader.load(context, UrlUtils.getFullUrl(userInfo.yh_tx), logo);
        }
    }

    private OrgInfoBean orgInfo;

    /**
     * Fetches the organization record and routes by its shzt status code. Its success path reads
     * userInfo.phone, so userInfo must already be set; the dianpu tap checks this before calling.
     */
    public void checkShopStatus() {
        compositeDisposable.add(RetrofitClient.getApiService()
                .getOrgInfo(null)
                .compose(new SimpleTransFormer<>(OrgInfoBean.class))
                .subscribeWith(new DisposableWrapper() {
                    @Override
                    public void onNext(Object object) {
                        OrgInfoBean orgInfo = (OrgInfoBean) object;
                        handleOrgInfo(orgInfo);
                    }

                    public void handleOrgInfo(OrgInfoBean orgInfo) {
                        MineFragment.this.orgInfo = orgInfo;
                        // Codes "1" and "2" open ShopEnterActivity with the user's phone (skipped
                        // when the phone is null), "3" opens MyShopActivity, and "4" or any other
                        // code does nothing.
                        switch (orgInfo.shzt) {
                            case "1":
                                if (userInfo.phone != null) {
                                    Navigator.getInstance().startActivity(new Intent(context, ShopEnterActivity.class).putExtra("phone", userInfo.phone));
                                }
                                break;
                            case "2":
                                if (userInfo.phone != null) {
                                    Navigator.getInstance().startActivity(new Intent(context, ShopEnterActivity.class).putExtra("phone", userInfo.phone));
                                }
                                break;
                            case "3":
                                Navigator.getInstance().startActivity(MyShopActivity.class);
                                break;
                            case "4":
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only I/O failures get the poor-network toast; other errors are left to
                        // DisposableWrapper.
                        if (e instanceof IOException) {
                            ToastUtils.show(context, "网络较差");
                        }
                    }
                })
        );
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the tab is shown again the profile is reloaded. With no connection, a hint
        // dialog appears on the current activity and its button closes it through the shared
        // dialog field.
        if (!hidden) {
            loadUserInfo();
            if (NetworkUtils.isConnected(context) == true) {
            } else {
                dialog = AppDialog.showLongHintDialog(Navigator.getInstance().getCurrentActivity(), "请打开网络连接", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }
}
