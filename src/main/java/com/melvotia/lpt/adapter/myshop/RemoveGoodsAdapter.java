/*
 * Binds one return request per row: who returned, the order number and reason, the status text,
 * controls that depend on the status, and a nested vertical list of the returned goods. The status
 * string decides whether the agree/reject buttons or the reason line appear. All three are hidden
 * first, so a recycled row never keeps another item's controls. Taps on agree and reject are
 * registered as child clicks, so the adapter's child-click listener in the owning screen handles
 * them.
 */
package com.melvotia.lpt.adapter.myshop;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.manage.GoodsManageGoodsListAdapter;
import com.melvotia.lpt.data.model.ReqListBean;

import java.util.List;

public class RemoveGoodsAdapter extends BaseQuickAdapter<ReqListBean, BaseViewHolder> {

   @Override
   protected void convert(BaseViewHolder helper, ReqListBean item) {
      bindRemoveGoodsItem(helper, item);
   }

   public RemoveGoodsAdapter(@Nullable List<ReqListBean> data) {
      super(R.layout.item_remove_goods, data);
   }

   protected void bindRemoveGoodsItem(BaseViewHolder holder, ReqListBean qReqListBean) {
      // The divider above a row is shown for every row except the first, which stays hidden at
      // position 0.
      holder.setVisible(R.id.view1, false);
      if (holder.getPosition() != 0) {
         holder.setVisible(R.id.view1, true);
      }
      holder.setText(R.id.name, "退货人：" + qReqListBean.thr);
      holder.setText(R.id.order_num, "订单编号：" + qReqListBean.ddbh);
      holder.setText(R.id.remove_reason, "退货原因：" + qReqListBean.thyy);
      holder.setText(R.id.pay, qReqListBean.sqzt);//申请状态

      // Reset all three before the switch, because rows are reused and an earlier status may have
      // left them visible.
      holder.setVisible(R.id.agree_remove, false);
      holder.setVisible(R.id.agree, false);
      holder.setVisible(R.id.reject, false);

      // Switching on a String throws a NullPointerException when sqzt is null, so each item needs
      // a status. Only pending requests get the two buttons. The returned and rejected states both
      // show tyyy under different labels, and only when it is non-empty.
      switch (qReqListBean.sqzt) {
         case "未退货": {
            holder.setVisible(R.id.agree, true);
            holder.setVisible(R.id.reject, true);
            break;
         }
         case "已退货":
            if (!TextUtils.isEmpty(qReqListBean.tyyy)) {
               holder.setVisible(R.id.agree_remove, true);
               holder.setText(R.id.agree_remove, "同意原因：" + qReqListBean.tyyy);
            }
            break;
         case "已拒绝": {
            if (!TextUtils.isEmpty(qReqListBean.tyyy)) {
               holder.setVisible(R.id.agree_remove, true);
               holder.setText(R.id.agree_remove, "拒绝原因：" + qReqListBean.tyyy);
            }
            break;
         }
         default:
            break;
      }

      holder.addOnClickListener(R.id.agree);
      holder.addOnClickListener(R.id.reject);

      RecyclerView recyclerView = holder.getView(R.id.goods_list);
      recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
      recyclerView.setHasFixedSize(true);
      // A new inner adapter is built on every bind, so the goods list always matches spList of the
      // current item.
      GoodsManageGoodsListAdapter adapter = new GoodsManageGoodsListAdapter(qReqListBean.spList);
      recyclerView.setAdapter(adapter);
   }
}
