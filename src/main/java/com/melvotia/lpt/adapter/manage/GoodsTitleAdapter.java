/*
 * Feeds a list of GoodsTitle entries to an AdapterView, one row per entry, showing its title and
 * colouring it by its isSelect flag; count and item come straight from the list, and the id equals
 * the position.
 */
package com.melvotia.lpt.adapter.manage;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.GoodsTitle;

import java.util.List;

public class GoodsTitleAdapter extends BaseAdapter{
    private Context context;
    /**
     * Kept as passed in and read on every call, so it must not be null: getCount calls size on it.
     */
    private List<GoodsTitle> goodsTitles;

    public GoodsTitleAdapter(Context context, List<GoodsTitle> goodsTitles) {
        this.context = context;
        this.goodsTitles = goodsTitles;
    }
    @Override
    public int getCount() {
        return goodsTitles.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsTitles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.item_goods_manage_glidview,null);
        TextView tv_title = (TextView)view.findViewById(R.id.title);
        tv_title.setText(goodsTitles.get(position).title);
        // Selected titles use colorPrimary and all others black_38, so every bind sets the colour
        // either way.
        tv_title.setTextColor(goodsTitles.get(position).isSelect ?  ContextCompat.getColor(context,R.color.colorPrimary)
                : ContextCompat.getColor(context,R.color.black_38));
        return view;
    }
}
