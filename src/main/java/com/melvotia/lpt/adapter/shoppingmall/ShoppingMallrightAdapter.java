/*
 * Right-hand panel of the category browser: each row is a second-level category title with a
 * three-column grid of its child categories, bound through a new SimpleTextAdapter for each row.
 * Tapping a grid cell either returns that child to the calling activity or opens a goods list for
 * it, depending on the flag set by setSelectMode.
 */
package com.melvotia.lpt.adapter.shoppingmall;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.AllCategoriesBean;
import com.melvotia.lpt.ui.activity.classifyall.ClassifyGoodsListActivity;
import com.melvotia.lpt.utils.Navigator;

import java.util.ArrayList;

public class ShoppingMallrightAdapter extends BaseQuickAdapter {
    public ShoppingMallrightAdapter(@Nullable ArrayList<AllCategoriesBean.ChildListBeanXX.ChildListBeanX> datas) {
        super(R.layout.item_shopping_mall_all_classify_right_recyclerview, datas);
    }

    /**
     * Holds only the grid of the row bound most recently; each bind replaces it.
     */
    private RecyclerView detailView;

    @Override
    protected void convert(BaseViewHolder helper, Object data) {
        convertDetail(helper, (AllCategoriesBean.ChildListBeanXX.ChildListBeanX) data);
    }

    protected void convertDetail(BaseViewHolder holderView, AllCategoriesBean.ChildListBeanXX.ChildListBeanX bean) {
        holderView.setText(R.id.title, bean.zlmc);
        detailView = holderView.getView(R.id.detail_classify);
        detailView.setLayoutManager(new GridLayoutManager(mContext, 3));
        detailView.setHasFixedSize(true);
        // A fresh child adapter on every bind means a recycled row shows the current bean's
        // childList rather than the one it held before.
        final SimpleTextAdapter adapter = new SimpleTextAdapter(bean.childList);
        detailView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In select mode the host gets the child's zldm under type, zlmc under title and
                // zljb under zljb with RESULT_OK and is then finished; mContext is cast to
                // Activity, so the adapter must be built with an Activity context.
                if (selectMode) {
                    Intent intent = new Intent();
                    intent.putExtra("type", bean.childList.get(position).zldm);
                    intent.putExtra("title", bean.childList.get(position).zlmc);
                    intent.putExtra("zljb", bean.childList.get(position).zljb);
                    ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                    Navigator.getInstance().finishActivity((Activity) mContext);
                } else {
                    // Otherwise the same child opens ClassifyGoodsListActivity, with zldm passed
                    // as code and zljb turned into a String under level.
                    Navigator.getInstance().startActivity(new Intent(mContext, ClassifyGoodsListActivity.class).putExtra("title", bean.childList.get(position).zlmc).putExtra("code", bean.childList.get(position).zldm).putExtra("level", String.valueOf(bean.childList.get(position).zljb)));
                }
            }
        });
    }

    /**
     * Defaults to false, so taps open the goods list unless setSelectMode(true) is called; it is
     * read at click time, so a change also applies to rows already on screen.
     */
    private boolean selectMode;

    public void setSelectMode(boolean mode) {
        this.selectMode = mode;
    }

}
