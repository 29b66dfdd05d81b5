package com.melvotia.lpt.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the app's activities: sets the layout, binds views, then runs init and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before binding, so ButterKnife finds the views.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        init(savedInstanceState);
        initData();
    }

    protected abstract int getLayoutResId();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void initData();

    /**
     * Fragments start activities through Navigator (i.e. from this activity), so a result for a
     * request made by the activity is passed on to each added fragment that is shown, not to those
     * hidden under it. Requests made by a
     * fragment itself carry its index in the upper 16 bits and are delivered by super only.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: a fragment's request 100 arrives as 0x00010064. super has already delivered it,
        // so forwarding it as well would give it twice.
        if ((requestCode & 0xffff0000) != 0) {
            return;
        }
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            // The support manager's list can hold null slots.
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super, so no pending request calls back into a destroyed activity.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
