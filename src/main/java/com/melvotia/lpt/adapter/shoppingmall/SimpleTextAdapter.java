/*
 * Binds third-level category items into plain text cells, putting each item's zlmc into the text
 * view; ShoppingMallrightAdapter builds one of these for each right-hand row's grid.
 */
package com.melvotia.lpt.adapter.shoppingmall;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.AllCategoriesBean;

import java.util.List;

public class SimpleTextAdapter extends BaseQuickAdapter {

    /**
     * The list is raw, but convert casts every element to ChildListBean, so any other element type
     * fails with a ClassCastException.
     */
    public SimpleTextAdapter(@Nullable List datas) {
        super(R.layout.simple_text, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object data) {
        convertText(helper, (AllCategoriesBean.ChildListBeanXX.ChildListBeanX.ChildListBean) data);
    }

    protected void convertText(BaseViewHolder holderView, AllCategoriesBean.ChildListBeanXX.ChildListBeanX.ChildListBean bean) {
        holderView.setText(R.id.text, bean.zlmc);
    }
}
