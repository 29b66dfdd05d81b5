/*
 * Binds SpecialOffersBean entries to item_special_goods rows with an image, name, joined attribute
 * text, a discounted price and a struck-through original price. BaseQuickAdapter calls convert per
 * visible row and bindItem fills the row. Taps on the buy button go to the OnBuyListener
 * registered through setOnBuyListener, which can be set at any time because it is read at tap
 * time.
 */
package com.melvotia.lpt.adapter.home;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.DpSpZkXssxs;
import com.melvotia.lpt.data.model.SpecialOffersBean;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.PriceUtils;
import com.melvotia.lpt.utils.UrlUtils;

import java.util.List;

public class HomeSpecialOfferAdapter extends BaseQuickAdapter<SpecialOffersBean, BaseViewHolder>{
    @Override
    protected void convert(BaseViewHolder baseViewHolder, SpecialOffersBean specialOffersBean) {

        bindItem(baseViewHolder, specialOffersBean);
    }

    public HomeSpecialOfferAdapter(@Nullable List<SpecialOffersBean> data) {
        super(R.layout.item_special_goods, data);
    }

    protected void bindItem(BaseViewHolder holder, final SpecialOffersBean specialOffersBean) {
        ImageLoader.load(mContext,UrlUtils.getFullUrl(specialOffersBean.tpdz),(ImageView)holder.getView(R.id.logo));
        holder.setText(R.id.goods_name,specialOffersBean.spmc);
        // Cleared first so a recycled row does not keep the previous item's description when
        // dpSpZkXssxs is null or empty.
        holder.setText(R.id.goods_des,"");
        if (specialOffersBean.dpSpZkXssxs!=null){
            List<DpSpZkXssxs> dpSpZkXssxs = specialOffersBean.dpSpZkXssxs;
            StringBuffer buffer = new StringBuffer();
            // Joins the sxzmc values with commas, e.g. [A,B,C] gives "A,B,C". Text is set only on
            // the last element, so an empty or null list leaves goods_des empty.
            for (int i=0;i<dpSpZkXssxs.size();i++){
                buffer.append(dpSpZkXssxs.get(i).sxzmc);
                if (i==dpSpZkXssxs.size()-1){
                    holder.setText(R.id.goods_des,buffer.toString());
                }else {
                    buffer.append(",");
                }
            }
        }
        // The current price is PriceUtils.multiply of spdj and discount, with 2 passed as its last
        // argument, shown after "￥".
        holder.setText(R.id.tv_now_price,"￥"+ PriceUtils.multiply(specialOffersBean.spdj, specialOffersBean.discount,2));
        TextView viewById = (TextView)holder.getView(R.id.tv_old_price);
        // setFlags replaces the paint's existing flags with just these two, giving strike-through
        // with anti-aliasing for the original price.
        viewById.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        viewById.setText("￥"+ specialOffersBean.spdj);
        // A fresh listener is set on each bind and captures the final specialOffersBean, so a
        // recycled row reports the item it currently shows.
        holder.getView(R.id.tv_to_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, a tap on the buy button does nothing.
                if (buyListener!=null){
                    buyListener.onBuyClick(specialOffersBean);
                }
            }
        });
    }

    /**
     * Read inside the click handler, not at bind time, so a listener set after rows are bound
     * still receives taps.
     */
    private OnBuyListener buyListener;
    public void setOnBuyListener(OnBuyListener    listener){
        this.buyListener=listener;
    }
    public interface OnBuyListener{
        void onBuyClick( SpecialOffersBean specialOffersBean);
    }
}
