/*
 * Lists nearby shops under a single header row in a RecyclerView. Position 0 is always the header
 * and every later position n shows items.get(n - 1); getItemViewType, onCreateViewHolder and
 * onBindViewHolder all rely on this mapping, so the casts in onBindViewHolder hold. setData
 * replaces the list and the shop count shown in the header. Each shop row opens
 * ShopDetailsActivity with the shop's orgid when tapped.
 */
package com.melvotia.lpt.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.IndexBean;
import com.melvotia.lpt.ui.activity.details.ShopDetailsActivity;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近商铺RecyclerViewAdapter
 */
public class HomeNearByAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty rather than null, so the adapter shows only the header until setData supplies
     * shops.
     */
    List<IndexBean.HotOrgListBean> items = new ArrayList<>();
    private Context context;
    /**
     * Shop count text shown in the header; it is concatenated as is, so "0" until setData gives
     * another value.
     */
    private String shopCount="0";
    private int headerViewType=0;//附近商铺头布局
    private int itemViewType=1;//shop

    /**
     * Only the RecyclerView's context is kept, for inflating rows and starting the details
     * activity.
     */
    public HomeNearByAdapter(RecyclerView rv) {
        context = rv.getContext();
    }

    /**
     * 设置数据
     */
    public void setData(List<IndexBean.HotOrgListBean> data, String shopCount){
        // A null list keeps the current items and skips the refresh, so only shopCount changes and
        // the header shows it only when it is next bound.
        if (data!=null){
            items=data;
            notifyDataSetChanged();
        }
        // Setting this after notifyDataSetChanged still works, since the rebind it schedules runs
        // later and reads the new value.
        this.shopCount=shopCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // The view type comes from getItemViewType, so the header layout is created only for
        // position 0 and item_home_shop for every other row.
        if (viewType==headerViewType){
            View headerView = LayoutInflater.from(context).inflate(R.layout.view_hot_shop_head, parent, false);
            holder = new HeaderHolder(headerView);
        }else {
            View shopView = LayoutInflater.from(context).inflate(R.layout.item_home_shop, parent, false);
            holder = new ShopHolder(shopView);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Checks position directly; this matches the view type because getItemViewType returns the
        // header type only at 0, so the cast to HeaderHolder is valid.
        if (position==0){
            HeaderHolder headerHolder= (HeaderHolder) holder;
            headerHolder.bindHeader();
        }else {
            ShopHolder shopHolder= (ShopHolder) holder;
            shopHolder.bindShop(position);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, e.g. 3 shops give 4 rows; with no shops only the header is
        // shown.
        return items==null? 1: items.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position==0){
        return headerViewType;
        }else {
            return itemViewType;
        }
    }


    class HeaderHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        TextView moreShopsView;
        TextView messageView;
        ImageView iconView;

        public HeaderHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            moreShopsView = itemView.findViewById(R.id.tv_more_shops);
            messageView = itemView.findViewById(R.id.tv_msg);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
        /**
         * Sets all header views on each bind: hides the more-shops link, shows the message view
         * with the shop count appended, and sets the icon background.
         */
        public  void bindHeader(){
            titleView.setText("附近店铺");
            moreShopsView.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText("已入住店铺数"+shopCount);
            iconView.setBackgroundResource(R.drawable.fujin);
        }
    }

    class ShopHolder extends RecyclerView.ViewHolder{

        TextView shopNameView;

        RelativeLayout rlParentView;

        TextView distanceView;

        TextView numView;

        TextView minMoneyView;

        ImageView logoView;

        private ShopHolder(View itemView) {
            super(itemView);
            shopNameView = itemView.findViewById(R.id.shop_name);
            distanceView = itemView.findViewById(R.id.distance);
            numView = itemView.findViewById(R.id.num);
            minMoneyView = itemView.findViewById(R.id.tv_min_money);
            logoView = itemView.findViewById(R.id.logo);
            rlParentView = itemView.findViewById(R.id.rl_parent);
        }
        void bindShop(int position){
            // position 0 is the header, so shop items are shifted by one
            final IndexBean.HotOrgListBean item = items.get(position-1);
            // A null entry returns early, leaving the recycled views with whatever they showed
            // before.
            if (item==null){

                return;
            }
            shopNameView.setText(item.dpmc);
            distanceView.setText("距离："+item.distance+"km");
            numView.setText("订单量："+item.ddsl);
            minMoneyView.setText("起送金额："+item.qsje);
            ImageLoader.load(context, UrlUtils.getFullUrl(item.dplog),logoView);
            // A new listener is attached on every bind and captures this item, so a recycled row
            // always opens the shop it currently shows.
            rlParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String orgId = item.orgid;
                    // Passes the shop's orgid under the extra key "orgid" and starts the activity
                    // through the Navigator singleton.
                    Navigator.getInstance().startActivity(new Intent(context, ShopDetailsActivity.class).putExtra("orgid",orgId));
                }
            });

        }
    }
}
