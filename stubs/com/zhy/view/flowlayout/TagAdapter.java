// Stand-in for the zhy FlowLayout library (not served by any registry): supplies one view per item to a TagFlowLayout and the positions to show as selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    private final Set<Integer> selectedList = new HashSet<Integer>();
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Positions shown as selected when the tags are (re)built. */
    public void setSelectedList(int... poses) {
        selectedList.clear();
        for (int pos : poses) {
            selectedList.add(pos);
        }
        notifyDataChanged();
    }

    /** Rebuilds the tags of the TagFlowLayout showing this adapter. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.rebuildTags();
        }
    }

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }

    Set<Integer> getSelectedList() {
        return selectedList;
    }

    void setLayout(TagFlowLayout layout) {
        this.layout = layout;
    }
}
