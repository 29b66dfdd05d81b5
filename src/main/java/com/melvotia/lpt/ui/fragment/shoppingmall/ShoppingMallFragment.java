package com.melvotia.lpt.ui.fragment.shoppingmall;

import android.os.Bundle;

import com.melvotia.lpt.ui.fragment.classifyall.AllClassifyFragment;

/**
 * The mall (商城) tile of the home page: the full category browser in browse mode. Type "0" hides
 * the header title and a tapped category opens its goods list. The views are bound by
 * AllClassifyFragment's binding, which ButterKnife finds through the superclass.
 */
public class ShoppingMallFragment extends AllClassifyFragment {

    /**
     * Always browse mode: type "0" with forSearch false. Use this factory rather than the
     * constructor, because only it sets these arguments.
     */
    public static ShoppingMallFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("type", "0");
        args.putBoolean("forSearch", false);
        ShoppingMallFragment fragment = new ShoppingMallFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
