/*
 * Binds service entries with the same title, description, logo and picture fields as the read-only
 * service list, plus px into the et_px view. Its only constructor is protected, so it is created
 * only from a subclass or this package.
 */
package com.melvotia.lpt.adapter.shop;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.GoodDetailsBean;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.UrlUtils;

public class ShDetailEditAdapter extends BaseQuickAdapter<GoodDetailsBean.ShfwListBean,BaseViewHolder>{

    @Override
    protected void convert(BaseViewHolder helper, GoodDetailsBean.ShfwListBean item) {
        bindServiceEditItem(helper,item);
    }


    /**
     * The logo and picture are loaded from full URLs built by UrlUtils, as in the read-only list.
     */
    protected void bindServiceEditItem(BaseViewHolder holder,GoodDetailsBean.ShfwListBean item){
        holder.setText(R.id.shname,item.title);
        holder.setText(R.id.decrible,item.content);
        holder.setText(R.id.et_px,item.px);

        ImageLoader.load(mContext, UrlUtils.getFullUrl(item.logourl), (ImageView) holder.getView(R.id.logo));

        ImageLoader.load(mContext, UrlUtils.getFullUrl(item.picurl), (ImageView) holder.getView(R.id.sh_pic));
    }

    protected ShDetailEditAdapter() {
        super(0);
    }

}
