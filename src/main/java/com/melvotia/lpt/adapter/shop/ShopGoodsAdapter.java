/*
 * Binds a shop's new-goods entries into rows showing image, name, sales count and price, with a
 * space after the yen sign and the price always formatted to two decimals.
 */
package com.melvotia.lpt.adapter.shop;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.OrgDetailsBean;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.UrlUtils;

import java.text.DecimalFormat;

/**
 * 商品列表
 */
public class ShopGoodsAdapter extends BaseQuickAdapter<OrgDetailsBean.NewSpListBean, BaseViewHolder> {

    String keyword;

    @Override
    protected void convert(BaseViewHolder helper, OrgDetailsBean.NewSpListBean item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, OrgDetailsBean.NewSpListBean item) {
        ImageLoader.load(mContext, UrlUtils.getFullUrl(item.tpdz),
                (ImageView) helper.getView(R.id.logo));
        helper.setText(R.id.goods_name, item.spmc);
        if (keyword != null) {
            String currentKeyword = keyword;
        }
        helper.setText(R.id.num, "销量：" + item.spxl);

        // There is no empty check here, so spdj must be a numeric string; for example "8" is shown
        // as "￥ 8.00".
        helper.setText(R.id.money, "￥ " + new DecimalFormat("0.00").format(Double.valueOf(item.spdj)));

    }

    /**
     * Protected, so it is reachable only from subclasses and classes in this package.
     */
    protected ShopGoodsAdapter() {
        super((int) 0);
    }
}
