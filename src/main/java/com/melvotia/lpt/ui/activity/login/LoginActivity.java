/*
 * Opens the login screen. It reads the launching intent's extras, picks one of two LoginFragment2
 * factory methods based on the "login" extra, and adds the resulting fragment to the single
 * container.
 */
package com.melvotia.lpt.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.ui.fragment.login.LoginFragment2;
import com.melvotia.lpt.utils.FragmentUtils;

public class LoginActivity extends BaseActivity {



    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        Intent intent = getIntent();
        String pageFrom = intent.getStringExtra("login");
        String id = intent.getStringExtra("orgid");
        // getBooleanExtra falls back to false when the caller did not supply "loginOut".
        boolean loginOut = intent.getBooleanExtra("loginOut",false);
        String generalizeId = intent.getStringExtra("generalizeId");
        // The constant is on the left, so a missing "login" extra (null) just fails the test. For
        // example, login="0" passes only generalizeId, while login=null or "1" passes loginOut and
        // orgid instead.
        if ("0".equals(pageFrom)){
            FragmentUtils.addFragment(R.id.container,LoginFragment2.newInstance(generalizeId),getSupportFragmentManager());
        }else{
            FragmentUtils.addFragment(R.id.container,LoginFragment2.newInstance(loginOut,id),getSupportFragmentManager());
        }
    }

    @Override
    protected void initData() {

    }


}
