// Stand-in for the zhy FlowLayout library (not served by any registry): a FlowLayout of tags from a TagAdapter; a click toggles the tag (one tag selected at a time) and is reported to the listeners.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;
    private final Set<Integer> selected = new HashSet<Integer>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagAdapter adapter) {
        if (tagAdapter != null) {
            tagAdapter.setLayout(null);
        }
        tagAdapter = adapter;
        tagAdapter.setLayout(this);
        rebuildTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    @SuppressWarnings("unchecked")
    void rebuildTags() {
        removeAllViews();
        selected.clear();
        int count = tagAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View tag = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            TagView tagView = new TagView(getContext());
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            tagView.setLayoutParams(lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp));
            tag.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The tag's own clicks are handled by the frame.
            tag.setClickable(false);
            tag.setDuplicateParentStateEnabled(true);
            tagView.addView(tag);
            addView(tagView);
            // Only the lowest preselected position gets checked here; the library's TagFlowLayout
            // checks every position passed to setSelectedList.
            if (selected.isEmpty() && tagAdapter.getSelectedList().contains(i)) {
                selected.add(i);
                tagView.setChecked(true);
            }
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked((TagView) v, position);
                }
            });
        }
    }

    /**
     * A click here always leaves at most one tag selected; the library's TagFlowLayout reads a
     * max_select attribute that by default lets any number of tags be selected.
     */
    private void onTagClicked(TagView tagView, int position) {
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            selected.remove(position);
        } else {
            for (Integer other : selected) {
                ((TagView) getChildAt(other)).setChecked(false);
            }
            selected.clear();
            tagView.setChecked(true);
            selected.add(position);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<Integer>(selected));
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tagView, position, this);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }
}
