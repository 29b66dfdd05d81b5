/*
 * Binds complaint records to shop-side rows showing order number, complainant, return status,
 * appeal status, handling reason, platform opinion, return reason and seller reply. Only rows
 * whose sszt is "1" show the yes button, and a tap on it passes the record to the
 * ShopSsClickListener given through setListener; every other row shows the reply text instead.
 */
package com.melvotia.lpt.adapter.manage;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.SsListBean;
import com.melvotia.lpt.ui.fragment.myshop.ShopSsListFragment;

import java.util.List;

public class ShopSsAdapter extends BaseQuickAdapter<SsListBean,BaseViewHolder> {
    ShopSsClickListener listener;

    @Override
    protected void convert(BaseViewHolder helper, SsListBean item) {
        bindSsItem(helper,item);
    }

    public ShopSsAdapter(@Nullable List<SsListBean> data) {
        super(R.layout.item_shop_sslist, data);
    }

    protected void bindSsItem(BaseViewHolder helper, final SsListBean bean) {
        // The handler captures this row's record and calls the listener with no check, so
        // setListener must run first.
        helper.setOnClickListener(R.id.yes, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirm(bean);
            }
        });
        helper.setText(R.id.order_num,"订单编号："+bean.ddbh);
        helper.setText(R.id.person_name,"投诉人："+bean.username);
        helper.setText(R.id.tuihuozt,"退换货状态: "+bean.sqztName);
        switch (bean.sszt){
            case "0":
                helper.setText(R.id.sszt,"申诉状态:    待处理");
                break;
            case "1":
                helper.setText(R.id.sszt,"申诉状态:    待卖家回复");
                break;
            case "2":
                helper.setText(R.id.sszt,"申诉状态:     已回复");
                // The block below sets the visibility of yes again for every status, so this hide
                // is overridden.
                helper.setVisible(R.id.yes,false);
                break;
            case "3":
                helper.setText(R.id.sszt,"申诉状态:     已处理");
                break;
        }
        helper.setText(R.id.deal_reason,"处理理由："+bean.clms);
        // A null or empty platform opinion prints only the label rather than "null".
        String ptyj = TextUtils.isEmpty(bean.ptly) ? "" : bean.ptly;
        helper.setText(R.id.tv_ptyj,"平台意见：" + ptyj);
        helper.setText(R.id.remove_reason,"退换货理由："+bean.thyy);
        // Each branch sets all three views because rows are reused. Status "1" hides the reply and
        // shows yes, every other status shows the reply and hides yes, and reply_content stays
        // hidden in both cases.
        if (!"1".equals(bean.sszt)) {
            String mjhfStr = TextUtils.isEmpty(bean.mjhf) ? "" : bean.mjhf;
            helper.setText(R.id.reply_tx,"申诉回复：" + mjhfStr);
            helper.setVisible(R.id.reply_tx, true);
            helper.setVisible(R.id.reply_content, false);
            helper.setVisible(R.id.yes, false);
        } else {
            helper.setVisible(R.id.reply_tx, false);
            helper.setVisible(R.id.reply_content, false);
            helper.setVisible(R.id.yes, true);
        }
    }

    public interface ShopSsClickListener{
        public void onConfirm(SsListBean item);
    }

    public void setListener(ShopSsListFragment fragment) {
        this.listener=fragment;
    }
}
