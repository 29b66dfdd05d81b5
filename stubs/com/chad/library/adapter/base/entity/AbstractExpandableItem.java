// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): keeps the expanded flag and the sub items of an expandable row.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    private boolean expanded;
    private List<T> subItems;

    public AbstractExpandableItem() {
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** Null until the first sub item is added. */
    @Override
    public List<T> getSubItems() {
        return subItems;
    }

    public void addSubItem(T item) {
        if (subItems == null) {
            subItems = new ArrayList<T>();
        }
        subItems.add(item);
    }
}
