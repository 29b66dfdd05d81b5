/*
 * Adapter for ShopBean rows whose convert forwards to an empty bindItem, so it binds no data;
 * subclasses supply the binding and layout.
 */
package com.melvotia.lpt.adapter.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.data.model.ShopBean;

public class TestHomeShopAdapter extends BaseQuickAdapter<ShopBean,BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, ShopBean item) {
        bindItem(helper, item);
    }

    /**
     * Empty, so rows keep their inflated content unless a subclass overrides this.
     */
    protected void bindItem(BaseViewHolder holder,ShopBean item) {
    }

    /**
     * Protected, so only subclasses or package classes create it; layout id 0 is passed with no
     * initial data.
     */
    protected TestHomeShopAdapter() {
        super(0);
    }
}
