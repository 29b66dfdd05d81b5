package com.melvotia.lpt.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvotia.lpt.ui.view.MenuPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the app's fragments. Views are bound in onCreateView; init, the toolbar and initData
 * follow in onViewCreated, so subclasses that bind again in their own onCreateView are ready too.
 * init comes first: some toolbar titles are what init read from the arguments.
 */
public abstract class BaseFragment extends Fragment {

    /** Request code of checkLocationPermissions (HomeFragment uses 12 for its own request). */
    private static final int REQUEST_LOCATION = 100;
    /** Request code of checkLocationPermissionsPhone. */
    private static final int REQUEST_CALL_PHONE = 101;

    /**
     * The host activity.
     */
    protected Context context;
    /**
     * Cleared (not disposed) on destroy, as some fragments are reused singletons.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept on attach. The permission checks and showPop use it, so they need an attached
        // fragment.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        // Kept so the bindings can be released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back pops the fragment back stack when it has entries, else finishes the
                    // host activity.
                    FragmentManager fm = getFragmentManager();
                    if (fm != null && fm.getBackStackEntryCount() > 0) {
                        fm.popBackStack();
                    } else if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when a subclass's onCreateView did not call this one. Reset after unbinding, so a
        // second call is harmless.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }

    protected abstract int getLayoutRes();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void initData();

    /**
     * The screen's toolbar, if any; its navigation button goes back.
     */
    protected Toolbar getToolbar() {
        return null;
    }

    /**
     * Calls successLocation when both location permissions are granted, else asks for them.
     */
    protected void checkLocationPermissions() {
        checkPermissions(REQUEST_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Same flow for placing a phone call; successLocation runs once CALL_PHONE is granted.
     */
    protected void checkLocationPermissionsPhone() {
        checkPermissions(REQUEST_CALL_PHONE, Manifest.permission.CALL_PHONE);
    }

    private void checkPermissions(int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions not yet granted are requested.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With nothing missing, successLocation runs at once, with no dialog.
        if (missing.isEmpty()) {
            successLocation();
        } else {
            requestPermissions(missing.toArray(new String[missing.size()]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other codes, such as HomeFragment's 12, are left to the subclass's own override.
        if (requestCode != REQUEST_LOCATION && requestCode != REQUEST_CALL_PHONE) {
            return;
        }
        // An empty result counts as denied, and a single denial fails the whole request.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            // Both request codes end in successLocation; only onPermissionsGranted sees which one
            // was granted.
            onPermissionsGranted(requestCode, Arrays.asList(permissions));
            successLocation();
        } else {
            falureLocation();
        }
    }

    /**
     * Empty hooks; subclasses override the ones they need.
     */
    protected void successLocation() {
    }

    protected void falureLocation() {
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Toolbar "more" button: the quick menu to the home tabs.
     */
    protected void showPop(View anchor) {
        new MenuPopupWindow(context).showAsDropDown(anchor);
    }

    /**
     * Whether the WeChat client is installed.
     */
    protected boolean isWeixinAvilible(Context context) {
        // Scans every installed package, and matches the exact package name.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo info : packages) {
                if ("com.tencent.mm".equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
