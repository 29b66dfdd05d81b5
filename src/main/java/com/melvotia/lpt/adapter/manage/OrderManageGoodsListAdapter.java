/*
 * Binds each goods line of an order to a row with its picture, name, unit price to two decimals,
 * spec values joined by semicolons, and the quantity shown as "x" followed by sl.
 */
package com.melvotia.lpt.adapter.manage;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.UserOdListBean;
import com.melvotia.lpt.utils.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class OrderManageGoodsListAdapter extends BaseQuickAdapter<UserOdListBean.DdspmxListBean,BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, UserOdListBean.DdspmxListBean item) {
        bindGoodsItem(helper,item);
    }

    public OrderManageGoodsListAdapter(@Nullable List<UserOdListBean.DdspmxListBean> data) {
        super(R.layout.goods_manage_goods_list, data);
    }

    protected void bindGoodsItem(BaseViewHolder helper, UserOdListBean.DdspmxListBean bean) {
        ImageLoader.load(mContext, bean.spPic,(ImageView) helper.getView(R.id.goods_logo));
        helper.setText(R.id.goods_name,bean.spmc);
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
        helper.setText(R.id.goods_money,"￥"+df.format(bean.dj));//返回的是String类型
        //商品规格
        if(bean.spmxsxList!=null&&bean.spmxsxList.size()>0) {
            StringBuilder specInfo = new StringBuilder();
            for (int i = 0; i < bean.spmxsxList.size(); i++) {
                // Null or empty spec names add no text, but their separator is still added, so the
                // names "A", "" and "B" give "A;;B".
                if(bean.spmxsxList.get(i).sxzmc!=null&&!"".equals(bean.spmxsxList.get(i).sxzmc)){
                    specInfo.append(bean.spmxsxList.get(i).sxzmc);
                }
                // A semicolon goes between entries only, never after the last one.
                if (i < bean.spmxsxList.size() - 1) {
                    specInfo.append(";");
                }
            }
            helper.setText(R.id.goods_size,specInfo.toString());
        }else {
            // The text is cleared when there are no specs, so a reused row does not keep the
            // previous item's specs.
            helper.setText(R.id.goods_size,"");
        }
        helper.setText(R.id.goods_num,"x"+bean.sl);
    }
}
