/*
 * Backs an expandable list of shop categories. Each group row shows a category name with an up or
 * down arrow, and its single child row is a grid of that category's subcategories. The grid is
 * filled by ShopChildGoodsAdapter from the group's childList. Tapping a grid cell opens
 * ClassifyGoodsListActivity through Navigator, passing that subcategory's title, code, level and
 * org id as extras. The groups list passed in is kept by reference, so later changes to it appear
 * once the list view refreshes.
 */
package com.melvotia.lpt.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.ShopClassifyBean;
import com.melvotia.lpt.ui.activity.classifyall.ClassifyGoodsListActivity;
import com.melvotia.lpt.ui.view.childGridView;
import com.melvotia.lpt.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

public class ShopClassifyAdapter extends BaseExpandableListAdapter {
    
    /**
     * The empty initial list is always replaced by the constructor argument, which must be
     * non-null because getGroupCount calls size on it.
     */
    List<ShopClassifyBean> groups = new ArrayList<ShopClassifyBean>();
    
    private Context context;

    public ShopClassifyAdapter(List<ShopClassifyBean> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child row, the grid holding all of its subcategories,
        // however many entries childList has.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes childList directly by childPosition; because each group reports one child, the
        // list view only asks for position 0.
        return groups.get(groupPosition).childList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids, so with hasStableIds true an id follows the row position rather
        // than the bean.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
    //取得用于显示给定分组的视图. 这个方法仅返回分组的视图对象
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused.
        View inflate = View.inflate(context, R.layout.item_shop_goods_group, null);
        TextView text = (TextView) inflate.findViewById(R.id.title);
        ImageView arrow = (ImageView) inflate.findViewById(R.id.arrow);
        text.setText(groups.get(groupPosition).zlmc);
        if (isExpanded) {
            arrow.setImageResource(R.drawable.ic_arrow_up);
        } else {
            arrow.setImageResource(R.drawable.ic_arrow_down);
        }
        return inflate;
    }
    //取得显示给定分组给定子位置的数据用的视图
    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The child layout's root view must be a childGridView for this cast to succeed.
        childGridView inflate = (childGridView) View.inflate(context, R.layout.item_shop_goods_child, null);
        inflate.setAdapter(new ShopChildGoodsAdapter(context, groups.get(groupPosition).childList));
        inflate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // groupPosition is captured as final, so the tapped cell is looked up in the same
                // childList the grid adapter was built from.
                ShopClassifyBean bean = groups.get(groupPosition).childList.get(position);
                Navigator.getInstance().startActivity(new Intent(context, ClassifyGoodsListActivity.class)
                        .putExtra("title", bean.zlmc)
                        .putExtra("code", bean.zldm)
                        .putExtra("level", String.valueOf(bean.zljb)).putExtra("orgid", bean.orgid));
            }
        });
        return inflate;
    }
    //指定分组的子项是否可选
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
