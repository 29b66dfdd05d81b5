/*
 * Fills one shopping cart goods row from a SpListBean: selection check box, picture, name, unit
 * price to two decimals, quantity, and the attribute names from xssxs joined into one size text.
 */
package com.melvotia.lpt.adapter.manage;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.ShoppingCarBean;
import com.melvotia.lpt.utils.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class GoodsManageGoodsListAdapter extends BaseQuickAdapter<ShoppingCarBean.SpListBean, BaseViewHolder> {

    public GoodsManageGoodsListAdapter(@Nullable List<ShoppingCarBean.SpListBean> data) {
        super(R.layout.goods_manage_goods_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCarBean.SpListBean item) {
        bindGoodsItem(helper, item);
    }

    protected void bindGoodsItem(BaseViewHolder helper, ShoppingCarBean.SpListBean item) {
        // The check box is set from isSelector on each bind, so a recycled row does not keep
        // another item's state.
        helper.setChecked(R.id.selecter, item.isSelector);
        ImageLoader.load(mContext, item.spPic, (ImageView) helper.getView(R.id.goods_logo));
        helper.setText(R.id.goods_name, item.spmc);
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        helper.setText(R.id.goods_money, "￥" + df.format(item.spdj));
        // A null or empty xssxs list gives an empty size text.
        if (item.xssxs != null && item.xssxs.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < item.xssxs.size(); i++) {
                builder.append(item.xssxs.get(i).sxzmc);
                // Inside the loop i is always below the size, so every name gets a trailing
                // semicolon; Red and XL build "Red;XL;".
                if (i < item.xssxs.size()) {
                    builder.append(";");
                }
            }
            // A leading semicolon, as when the first name is empty, blanks the size text;
            // otherwise the trailing semicolon is cut, so "Red;XL;" shows as "Red;XL".
            if (builder.toString().indexOf(";") == 0) {
                helper.setText(R.id.goods_size, "");
            } else if (builder.toString().lastIndexOf(";") == builder.toString().length() - 1) {
                helper.setText(R.id.goods_size, builder.toString().substring(0, builder.toString().length() - 1));
            } else {
                helper.setText(R.id.goods_size, builder.toString());
            }
        } else {
            helper.setText(R.id.goods_size, "");
        }
        helper.setText(R.id.goods_num, "x" + item.sl);
    }
}
