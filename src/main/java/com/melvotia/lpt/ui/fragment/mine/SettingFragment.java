/*
 * Shows the account settings screen: profile, address, password, security question, about, update
 * check, cache clearing and logout. Each time the screen resumes, initData asks the server for the
 * latest app version. If a newer, valid build with a link comes back, it stores that link in
 * downloadUrl, and the check-update row then opens it. The shared onViewClicked handler pushes
 * sub-screens into R.id.container, or runs the cache and logout actions. Logout clears the local
 * user, closes the activity, resets the tab and clears the push alias. The alias callback retries
 * after a delay for two result codes.
 */
package com.melvotia.lpt.ui.fragment.mine;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.SimpleString;
import com.melvotia.lpt.data.model.UserInfoBean;
import com.melvotia.lpt.data.model.VersionBean;
import com.melvotia.lpt.ui.view.AppDialog;
import com.melvotia.lpt.ui.view.CustomMineItemView;
import com.melvotia.lpt.utils.CacheUtils;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.NavigationHelper;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.UrlUtils;
import com.melvotia.lpt.utils.UserUtils;

import java.util.Set;
import java.util.concurrent.TimeUnit;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.person_info)
    CustomMineItemView personInfo;
    @BindView(R.id.address)
    CustomMineItemView address;
    @BindView(R.id.change_password)
    CustomMineItemView changePassword;
    @BindView(R.id.security_question)
    CustomMineItemView securityQuestion;
    @BindView(R.id.check_update)
    CustomMineItemView checkUpdate;
    @BindView(R.id.clear_cache)
    CustomMineItemView clearCache;
    @BindView(R.id.login_out)
    Button loginOut;
    @BindView(R.id.about_us)
    CustomMineItemView aboutUs;

    /**
     * Holds the clear-cache confirmation dialog so that its confirm listener can dismiss it once
     * the cache has been cleared.
     */
    private Dialog dialog;
    /**
     * Snapshot of the stored user, refreshed on every initData call and passed to
     * PersonInfoFragment when the profile row is tapped.
     */
    UserInfoBean userInfo;
    /**
     * Stays null until checkVersion finds a newer valid build with a non-empty download link; the
     * check-update row does nothing while it is empty.
     */
    String downloadUrl;

    public static SettingFragment newInstance() {
        Bundle args = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Toolbar getToolbar() {
        toolbarTitle.setText("设置");
        return toolbar;
    }

    /**
     * Runs on every onResume. It restarts the version check, shows the user's avatar when one is
     * stored, and writes the installed versionName into the check-update row.
     */
    @Override
    protected void initData() {
        checkVersion();
        UserInfoBean bean = UserUtils.getUserInfo();
        // Both the user and their yh_tx value must be present; otherwise the avatar row keeps
        // whatever it showed before.
        if (bean != null && bean.yh_tx != null) {
            personInfo.setRightIcon(UrlUtils.getFullUrl(bean.yh_tx));
        }
        userInfo = bean;
        try {
            String versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
            checkUpdate.setRightText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the current cache size. If measuring throws, null is passed to setRightText instead of
     * a size.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        String totalCacheSize = null;
        try {
            totalCacheSize = CacheUtils.getTotalCacheSize(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearCache.setRightText(totalCacheSize);
    }

    /**
     * The conditions nest in order. Example: installed "1.2", server version "1.3", is_valid "0"
     * and a download link give a stored downloadUrl and a visible update marker. An is_valid other
     * than "0", or a matching version, changes nothing.
     */
    private void checkVersion() {
        compositeDisposable.add(RetrofitClient.getApiService().
                getAppVersion("0")
                .compose(new SimpleTransFormer<VersionBean>(VersionBean.class))
                .subscribeWith(new DisposableWrapper<VersionBean>() {
                    @Override
                    public void onNext(VersionBean version) {
                        if (!TextUtils.isEmpty(version.version)) {
                            if (!getVersionName(context).equals(version.version)) {
                                if("0".equals(version.is_valid)){
                                    if (!TextUtils.isEmpty(version.download)) {
                                        downloadUrl = version.download;
                                    }
                                    checkUpdate.showVersion();
                                }
                            };
                        }
                    }
                }));

    }

    /**
     * Returns the installed versionName, or "" if the package lookup fails. In that case any
     * non-empty server version counts as different in checkVersion.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getApplicationContext().getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * Hands downloadUrl to whatever activity handles ACTION_VIEW for that URI. The check-update
     * branch calls this only when the URL is non-empty.
     */
    private void openDownloadPage() {

        Uri uri = Uri.parse(downloadUrl);
        Intent it = new Intent();
        it.setAction(Intent.ACTION_VIEW);
        it.setData(uri);
        startActivity(it);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_setting;
    }


    /**
     * Navigation rows add a new fragment to R.id.container, tagged with its screen title. The
     * cache and logout rows act in place.
     */
    @OnClick({R.id.address, R.id.person_info, R.id.change_password, R.id.security_question, R.id.check_update,
            R.id.clear_cache, R.id.login_out, R.id.about_us})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address:
                FragmentUtils.addFragment(R.id.container, AddressFragment.newInstance(0),
                        getFragmentManager(), "地址");
                break;
            case R.id.person_info:
                PersonInfoFragment fragment = PersonInfoFragment.newInstance(userInfo);
                FragmentUtils.addFragment(R.id.container, fragment, getFragmentManager(), "个人信息");
                break;
            case R.id.change_password:
                FragmentUtils.addFragment(R.id.container, ChangePassFragment.newInstance(),
                        getFragmentManager(), "修改密码");
                break;
            case R.id.security_question:
                FragmentUtils.addFragment(R.id.container, PasswordProtectionFragment.newInstance(),
                        getFragmentManager(), "密保问题");
                break;
            case R.id.about_us:
                FragmentUtils.addFragment(R.id.container, AboutUsFragment.newInstance(), getFragmentManager(), "关于我们");
                break;
            case R.id.check_update:
                if (!TextUtils.isEmpty(downloadUrl)) {
                    openDownloadPage();
                }
                break;
            case R.id.clear_cache:
                // The listener reads the dialog field when it is clicked, after the assignment
                // here has finished, so dismiss() reaches this same dialog.
                dialog = AppDialog.showHintNoTitleDialog(context, "是否清除缓存", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Measures the cache again after clearing, so the row shows what is left
                        // rather than a stale size.
                        CacheUtils.clearAllCache(context);
                        String totalCacheSize = null;
                        try {
                            totalCacheSize = CacheUtils.getTotalCacheSize(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        clearCache.setRightText(totalCacheSize);
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.login_out:
                // Local state is cleared only inside onNext, after the server answers. If the
                // logout request fails, the user stays logged in on the device.
                compositeDisposable.add(RetrofitClient.getApiService().logout(null)
                        .compose(new SimpleTransFormer<SimpleString>(SimpleString.class))
                        .subscribeWith(new DisposableWrapper<SimpleString>() {
                            @Override
                            public void onNext(SimpleString string) {
                                UserUtils.clearUser(context);
                                Navigator.getInstance().finishActivity(getActivity());
                                NavigationHelper.setCurrentTab(0);
                                resetPushAlias();
                            }
                        }));
                break;
        }
    }

    /**
     * Re-running initData here means changes made in pushed sub-screens, such as a new avatar,
     * show up when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * The binding calls this second about_us handler right after onViewClicked(View); the about-us
     * screen itself is opened by the first handler.
     */
    @OnClick(R.id.about_us)
    public void onViewClicked() {
    }

    /**
     * Sets an empty alias and null tags through JPush; the outcome arrives in aliasCallback.
     */
    public void resetPushAlias() {
        JPushInterface.setAliasAndTags(context, "", null, aliasCallback);
    }

    /**
     * Code 0 needs nothing. A retry passes this same callback again, so while 6002 or 6014 keeps
     * coming back, a new attempt runs every 60 seconds. All other codes are ignored.
     */
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // For these result codes the alias reset is retried after 60 seconds
            switch (code) {
                case 0:
                    break;
                case 6002:
                    Flowable.timer(60L, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            resetPushAlias();
                        }
                    });
                    break;
                case 6014:
                    Flowable.timer(60L, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            resetPushAlias();
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Only forwards to the superclass; this screen handles no results itself.
     */
    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
