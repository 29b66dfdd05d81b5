/*
 * Routes the launching intent to one of several shop-management fragments inside the shared
 * single-container layout. init reads four extras: an int page (default -1), a string orgid, and
 * the parcelables info (OrgInfoBean) and item (ShListBean). A switch on page then picks the
 * fragment to add. Several pages need orgid and add nothing when it is null, which leaves the
 * container empty. Pages with no case, such as 4, 13, 14 and the -1 default, also add nothing.
 */
package com.melvotia.lpt.ui.activity.myshop;

import android.os.Bundle;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.data.model.OrgInfoBean;
import com.melvotia.lpt.data.model.ShListBean;
import com.melvotia.lpt.ui.fragment.mine.AddressFragment;
import com.melvotia.lpt.ui.fragment.myshop.CommentManageFragment;
import com.melvotia.lpt.ui.fragment.myshop.EnterInfoFragment;
import com.melvotia.lpt.ui.fragment.myshop.GoodsMaintainFragment;
import com.melvotia.lpt.ui.fragment.myshop.GoodsReferenceFragment;
import com.melvotia.lpt.ui.fragment.myshop.MyShopComplaintFragment;
import com.melvotia.lpt.ui.fragment.myshop.OrderManageFragment;
import com.melvotia.lpt.ui.fragment.myshop.RemoveGoodsFragment;
import com.melvotia.lpt.ui.fragment.myshop.RobOrderFragment;
import com.melvotia.lpt.ui.fragment.myshop.ShManagerFragment;
import com.melvotia.lpt.ui.fragment.myshop.ShopClassifySettingFragment;
import com.melvotia.lpt.ui.fragment.myshop.ShopSettingFragment;
import com.melvotia.lpt.ui.fragment.myshop.ShopSsListFragment;
import com.melvotia.lpt.utils.FragmentUtils;

public class ParcelActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // -1 comes back when the caller sets no page extra, and no case matches it.
        int page = getIntent().getIntExtra("page", -1);
        String orgid = getIntent().getStringExtra("orgid");
        // Both parcelables are null when their extras are absent. Only page 2 checks infoBean, and
        // only page 15 uses listBean.
        OrgInfoBean infoBean = getIntent().getParcelableExtra("info");
        ShListBean listBean = getIntent().getParcelableExtra("item");
        switch (page) {
            // Page 1 needs no extras.
            case 1:
                FragmentUtils.addFragment(R.id.container, EnterInfoFragment.newInstance(), getSupportFragmentManager());
                break;
            //商户编辑
            case 2:
                // Page 2 adds nothing when the info extra is missing.
                if (infoBean != null) {
                    FragmentUtils.addFragment(R.id.container, ShopSettingFragment.newInstance(infoBean), getSupportFragmentManager());
                }
                break;
            //商品推荐
            case 3:
                FragmentUtils.addFragment(R.id.container, GoodsReferenceFragment.newInstance(), getSupportFragmentManager());
                break;
            //商品维护
            case 5:
                if (orgid != null) {
                    FragmentUtils.addFragment(R.id.container, GoodsMaintainFragment.newInstance(orgid), getSupportFragmentManager());
                }
                break;
            //订单管理
            case 6:
                // Page 6 passes infoBean as read, which can be null.
                FragmentUtils.addFragment(R.id.container, OrderManageFragment.newInstance(infoBean), getSupportFragmentManager());
                break;
            //商品下架
            case 7:
                if (orgid != null) {
                    FragmentUtils.addFragment(R.id.container, RemoveGoodsFragment.newInstance(orgid), getSupportFragmentManager());
                }
                break;
            //评论管理
            case 8:
                if (orgid != null) {
                    FragmentUtils.addFragment(R.id.container, CommentManageFragment.newInstance(orgid), getSupportFragmentManager());
                }
                break;
            //投诉管理
            case 9:
                // Page 9 passes orgid without a null check, so the fragment can receive null.
                FragmentUtils.addFragment(R.id.container, MyShopComplaintFragment.newInstance(orgid), getSupportFragmentManager());
                break;
            //抢单
            case 10:
                FragmentUtils.addFragment(R.id.container, RobOrderFragment.newInstance(), getSupportFragmentManager());
                break;
            //店铺分类
            case 11:
                if (orgid != null) {
                    FragmentUtils.addFragment(R.id.container, ShopClassifySettingFragment.newInstance(orgid), getSupportFragmentManager());
                }
                break;
            //地址管理
            case 12:
                // The address page always passes the fixed argument 1 to AddressFragment.
                FragmentUtils.addFragment(R.id.container, AddressFragment.newInstance(1), getSupportFragmentManager());
                break;
            // Page 15 needs orgid and also passes listBean, which may be null.
            case 15:
                if (orgid != null) {
                    FragmentUtils.addFragment(R.id.container, ShManagerFragment.newInstance(orgid, listBean), getSupportFragmentManager());
                }
                break;
            // Page 16 needs orgid and adds nothing without it.
            case 16:
                if (orgid != null) {
                    FragmentUtils.addFragment(R.id.container, ShopSsListFragment.newInstance(orgid), getSupportFragmentManager());
                }
                break;
        }

    }

    @Override
    protected void initData() {

    }
}
