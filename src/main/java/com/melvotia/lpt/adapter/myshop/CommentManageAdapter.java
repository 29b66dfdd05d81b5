package com.melvotia.lpt.adapter.myshop;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.OrderCommentListBean;

import java.util.List;

/**
 * Order comments: who (the shop for the user's own comments, the user for a shop's), order
 * number, star score, the three ratings and the text.
 */
public class CommentManageAdapter extends BaseQuickAdapter<OrderCommentListBean, BaseViewHolder> {
    /**
     * True for a shop's comments (shows the commenting user), false for the user's own (shows the
     * shop).
     */
    private final boolean forShop;

    public CommentManageAdapter(@Nullable List<OrderCommentListBean> data, boolean forShop) {
        super(R.layout.item_comment_manage, data);
        this.forShop = forShop;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderCommentListBean item) {
        // forShop picks the name: the commenting user for a shop's list, the shop for the user's
        // own.
        helper.setText(R.id.title, forShop ? item.username : item.dpmc);
        helper.setText(R.id.time, item.create_time);
        helper.setText(R.id.order_num, "订单号：" + item.ddbh);
        // The score is shown as sent, without conversion.
        helper.setText(R.id.score, "评分：" + item.sjzpf);
        // Example: sjtd "1", sjps "2", spzl "3" gives "服务态度：好    配送：中    商品质量：差".
        helper.setText(R.id.rating, "服务态度：" + level(item.sjtd) + "    配送：" + level(item.sjps) + "    商品质量：" + level(item.spzl));
        helper.setText(R.id.content, item.plnr);
    }

    /**
     * The ratings are sent as 1 好, 2 中, 3 差.
     */
    private static String level(String value) {
        // Constant-first equals, so a null rating falls through to "" without throwing.
        if ("1".equals(value)) {
            return "好";
        } else if ("2".equals(value)) {
            return "中";
        } else if ("3".equals(value)) {
            return "差";
        }
        // Any other value, null included, shows an empty label.
        return "";
    }
}
