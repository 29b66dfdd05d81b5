/*
 * Binds IndexBean.HotOrgListBean shops to rows through convert and bindItem, filling logo, name,
 * distance, order count and minimum order amount. It does not handle taps itself: it registers
 * rl_parent as a child-click view so the caller's listener receives them.
 */
package com.melvotia.lpt.adapter.home;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.IndexBean;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.UrlUtils;

public class HomeNearAdapter extends BaseQuickAdapter<IndexBean.HotOrgListBean, BaseViewHolder>{
    @Override
    protected void convert(BaseViewHolder baseViewHolder, IndexBean.HotOrgListBean newsListBean) {

        bindItem(baseViewHolder, newsListBean);
    }

    /**
     * Protected, so only subclasses or classes in this package can create it; it is given layout
     * id 0 and no initial data.
     */
    protected HomeNearAdapter() {
        super(0);
    }

    protected void bindItem(BaseViewHolder holder, IndexBean.HotOrgListBean newsListBean) {
        ImageLoader.load(mContext, UrlUtils.getFullUrl(newsListBean.dplog),(ImageView)holder.getView(R.id.logo));
        holder.setText(R.id.shop_name,newsListBean.dpmc);
        holder.setText(R.id.distance,"距离：" + newsListBean.distance+"km");
        holder.setText(R.id.num,"订单量：" + newsListBean.ddsl);
        holder.setText(R.id.tv_min_money,"起送金额：" + newsListBean.qsje);

        // Registers rl_parent as a child-click target, so a tap on it reaches the item-child-click
        // listener set on this adapter instead of a handler bound here.
        holder.addOnClickListener(R.id.rl_parent);
    }

}
