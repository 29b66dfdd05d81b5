/*
 * Fills one goods row of a shop order from an OrderDetailsBean: picture, name, unit price to two
 * decimals, quantity, and the attribute names joined as the size text.
 */
package com.melvotia.lpt.adapter.manage;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.OrgOdListBean;
import com.melvotia.lpt.utils.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class MyShopOrderManageGoodsListAdapter extends BaseQuickAdapter<OrgOdListBean.OrderDetailsBean, BaseViewHolder> {

    public MyShopOrderManageGoodsListAdapter(@Nullable List<OrgOdListBean.OrderDetailsBean> data) {
        super(R.layout.goods_manage_goods_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrgOdListBean.OrderDetailsBean item) {
        bindOrderGoods(helper, item);
    }

    protected void bindOrderGoods(BaseViewHolder helper, OrgOdListBean.OrderDetailsBean item) {
        ImageLoader.load(mContext, item.tpdz, (ImageView) helper.getView(R.id.goods_logo));
        helper.setText(R.id.goods_name, item.spmc);
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        // dj goes through Double.valueOf before formatting, so a value of 8.5 shows as ￥8.50.
        helper.setText(R.id.goods_money, "￥" + df.format(Double.valueOf(item.dj)));
        if (item.xssxList != null && item.xssxList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < item.xssxList.size(); i++) {
                builder.append(item.xssxList.get(i).sxzmc);
                // A semicolon goes only between names, never after the last, so Red and XL give
                // "Red;XL" and a single name gets no separator.
                if (i != item.xssxList.size() - 1) {
                    builder.append(";");
                }
            }
            helper.setText(R.id.goods_size, builder.toString());
        } else {
            // A null or empty list clears the size text so a recycled row does not show old
            // attributes.
            helper.setText(R.id.goods_size, "");
        }
        helper.setText(R.id.goods_num, "x" + item.sl);
    }
}
