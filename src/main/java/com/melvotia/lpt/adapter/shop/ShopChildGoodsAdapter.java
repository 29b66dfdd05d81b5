/*
 * Supplies one text cell per child ShopClassifyBean to a grid, showing its zlmc. The list passed
 * in is used as it is, and each cell's position doubles as its id.
 */
package com.melvotia.lpt.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.ShopClassifyBean;

import java.util.List;

/**
 * Grid cells for the sub-categories of one shop category, one zlmc per cell. Clicks are handled
 * by the grid's owner (ShopClassifyAdapter).
 */
public class ShopChildGoodsAdapter extends BaseAdapter {

    private final Context context;
    private final List<ShopClassifyBean> children;

    public ShopChildGoodsAdapter(Context context, List<ShopClassifyBean> children) {
        this.context = context;
        this.children = children;
    }

    @Override
    public int getCount() {
        // A leaf category has no childList.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getView index children directly, so they can only be reached for positions
        // below getCount, which is 0 when children is null.
        return children.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the cell the grid hands back; otherwise it inflates simple_text with parent for
        // layout params but unattached, since the grid attaches the returned view itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.simple_text, parent, false);
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(children.get(position).zlmc);
        return view;
    }
}
