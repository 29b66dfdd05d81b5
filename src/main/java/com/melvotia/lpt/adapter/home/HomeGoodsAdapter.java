/*
 * Binds the CommendSpListBean entries of an IndexBean to item_home_goods rows. BaseQuickAdapter
 * calls convert for each visible row, and bindItem loads the image from tpdz and writes the name,
 * distance, sales and a price formatted to two decimals.
 */
package com.melvotia.lpt.adapter.home;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.IndexBean;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.UrlUtils;

import java.text.DecimalFormat;
import java.util.List;

public class HomeGoodsAdapter extends BaseQuickAdapter<IndexBean.CommendSpListBean, BaseViewHolder>{

    private ImageView logoView;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, IndexBean.CommendSpListBean goodsBean) {
        bindItem(baseViewHolder, goodsBean);

    }

    public HomeGoodsAdapter(@Nullable List<IndexBean.CommendSpListBean> data) {
        super(R.layout.item_home_goods, data);
    }

    protected void bindItem(BaseViewHolder holder, IndexBean.CommendSpListBean goodsBean) {
        // logoView is overwritten on every bind, so it holds only the logo view of the row bound
        // most recently.
        logoView = holder.getView(R.id.logo);
        ImageLoader.load(mContext,UrlUtils.getFullUrl(goodsBean.tpdz),(ImageView)holder.getView(R.id.logo));
        holder.setText(R.id.goods_name, goodsBean.spmc);
        holder.setText(R.id.distance, "距离：" + goodsBean.distance+"km");
        holder.setText(R.id.num, "销量：" + goodsBean.spxl);
        // Commas are stripped before parsing, e.g. spdj "1,234.5" becomes 1234.5 and shows "￥
        // 1234.50". A null spdj, or one that is not numeric after removing commas, throws from
        // this line.
        holder.setText(R.id.money, "￥ " + new DecimalFormat("0.00").format(Double.valueOf(goodsBean.spdj.replace(",",""))));
    }
}
