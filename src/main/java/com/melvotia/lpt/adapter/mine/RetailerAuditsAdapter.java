/*
 * Binds each application row with shop, company, phone and the audit state turned into text. The
 * audit button is registered as a child view, so a tap reaches the adapter's item child click
 * listener with the row position.
 */
package com.melvotia.lpt.adapter.mine;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.RetailerBean;

import java.util.List;

/**
 * Shop applications waiting for audit. The 审核 button goes to the item child click listener.
 */
public class RetailerAuditsAdapter extends BaseQuickAdapter<RetailerBean, BaseViewHolder> {

    public RetailerAuditsAdapter(@Nullable List<RetailerBean> data) {
        super(R.layout.item_retailer_audit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RetailerBean item) {
        helper.setText(R.id.retailer_shop_name, item.dpmc);
        helper.setText(R.id.retailer_company, item.qymc);
        helper.setText(R.id.retailer_phone, "联系电话：" + (item.lxrsjh == null ? "" : item.lxrsjh));
        helper.setText(R.id.retailer_state, auditState(item.shzt));
        // This only registers the view id; a tap does nothing unless a child click listener is set
        // on the adapter.
        helper.addOnClickListener(R.id.retailer_audit);
    }

    /**
     * shzt: "1" pending, "2" not approved, "3" approved.
     */
    private static String auditState(String shzt) {
        if ("1".equals(shzt)) {
            return "待审核";
        } else if ("2".equals(shzt)) {
            return "未通过";
        } else if ("3".equals(shzt)) {
            return "已通过";
        }
        // Any other code is shown as it is, so "4" shows as 4, and null shows nothing.
        return shzt == null ? "" : shzt;
    }
}
