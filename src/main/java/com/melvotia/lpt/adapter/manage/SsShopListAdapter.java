/*
 * Binds complaint records with the same divider and status logic as MySsListAdapter, adding the
 * appeal result, return reason and handling reason; it has no data constructor and passes layout
 * id 0 to the base adapter.
 */
package com.melvotia.lpt.adapter.manage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.SsListBean;

public class SsShopListAdapter extends BaseQuickAdapter<SsListBean,BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, SsListBean item) {
        bindSsItem(helper,item);
    }

    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected SsShopListAdapter() {
        super(0);
    }

    protected void bindSsItem(BaseViewHolder helper, final SsListBean bean) {
        helper.setVisible(R.id.view1,false);
        if(helper.getPosition()!=0){
            helper.setVisible(R.id.view1,true);
        }
        helper.setText(R.id.order_num,"订单编号："+bean.ddbh);
        helper.setText(R.id.person_name,"投诉人："+bean.username);
        // Shown by default and hidden only for status "2"; an sszt outside "0" to "3" leaves the
        // status text as the reused row last had it.
        helper.setVisible(R.id.yes,true);
        switch (bean.sszt){
            case "0":
                helper.setText(R.id.sszt,"申诉状态:    待处理");
                break;
            case "1":
                helper.setText(R.id.sszt,"申诉状态:    待卖家回复");
                break;
            case "2":
                helper.setText(R.id.sszt,"申诉状态:     已回复");
                helper.setVisible(R.id.yes,false);
                break;
            case "3":
                helper.setText(R.id.sszt,"申诉状态:     已处理");
                break;
        }
        helper.setText(R.id.content,"申述结果:  " + bean.ssjg);
        helper.setText(R.id.remove_reason,"退换货理由："+bean.thyy);
        helper.setText(R.id.deal_reason,"处理理由："+bean.clms);
    }
}
