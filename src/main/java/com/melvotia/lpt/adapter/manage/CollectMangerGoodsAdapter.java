/*
 * Binds plain String rows: convert passes each row to bindGoods, which uses the same string for
 * the logo path, name, distance and sales text, and shows a fixed price.
 */
package com.melvotia.lpt.adapter.manage;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.UrlUtils;

import java.text.DecimalFormat;

public class CollectMangerGoodsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindGoods(helper, item);
    }

    protected void bindGoods(BaseViewHolder helper, String item) {
        ImageLoader.load(mContext, UrlUtils.getFullUrl(item), (ImageView) helper.getView(R.id.logo));
        helper.setText(R.id.goods_name, item);
        helper.setText(R.id.distance, "距离：" + item + "km");
        helper.setText(R.id.num, "销量：" + item);
        // The "0.00" pattern always prints two decimals, so 222.12 shows as 222.12 and 5 would
        // show as 5.00.
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        helper.setText(R.id.money, "￥ " + df.format(222.12));
    }

    protected CollectMangerGoodsAdapter() {
        super(0);
    }
}
