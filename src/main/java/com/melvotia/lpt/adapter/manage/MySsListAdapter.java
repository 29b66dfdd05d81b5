/*
 * Binds complaint records to item_my_sslist rows, showing order number, complainant, a status
 * label picked from the sszt code and the handling result; convert hands each row to bindSsItem,
 * which subclasses may override.
 */
package com.melvotia.lpt.adapter.manage;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.SsListBean;

import java.util.List;

public class MySsListAdapter extends BaseQuickAdapter<SsListBean,BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, SsListBean item) {
        bindSsItem(helper,item);
    }

    public MySsListAdapter(@Nullable List<SsListBean> data) {
        super(R.layout.item_my_sslist, data);
    }

    protected void bindSsItem(BaseViewHolder helper, final SsListBean bean) {
        // view1 is hidden on the first row and shown on every other one, so it only appears
        // between rows.
        helper.setVisible(R.id.view1,false);
        if(helper.getPosition()!=0){
            helper.setVisible(R.id.view1,true);
        }
        helper.setText(R.id.order_num,"订单编号："+bean.ddbh);
        helper.setText(R.id.person_name,"投诉人："+bean.username);
        // Reset to visible before the switch because rows are reused; only status "2" hides it
        // again, and other codes leave it shown.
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
        // The result line is written only when a complainant name is present; a null or empty ssjg
        // leaves just the label.
        if(bean.username!=null&&bean.username!=""){
            if(bean.ssjg==null||"".equals(bean.ssjg)){
                helper.setText(R.id.deal_result,"处理结果：");
            }else{
                helper.setText(R.id.deal_result,"处理结果："+bean.ssjg);
            }
        }
    }
}
