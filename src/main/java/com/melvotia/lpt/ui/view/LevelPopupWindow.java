package com.melvotia.lpt.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.myshop.ShopClassifySettingPopAdapter;
import com.melvotia.lpt.base.BasePopupWindow;
import com.melvotia.lpt.data.model.ShopClassifyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of the categories of one level (their zlmc). Picking one reports it and closes
 * the popup. The window behind is dimmed while it shows; the caller's dismiss listener undoes
 * that.
 */
public class LevelPopupWindow extends BasePopupWindow {

    private final List<ShopClassifyBean> levels = new ArrayList<>();
    private final ShopClassifySettingPopAdapter adapter;
    private OnLevelSelectListener onLevelSelectListener;

    /**
     * width goes to setWidth unchanged, so it is either pixels or a LayoutParams constant.
     */
    public LevelPopupWindow(Context context, int width) {
        super(context, R.layout.view_pop_level);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.level_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new ShopClassifySettingPopAdapter(levels);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (onLevelSelectListener != null) {
                    // Reported before dismiss(), so the listener runs before any dismiss listener.
                    onLevelSelectListener.onLevelBeanSelected(levels.get(position));
                }
                dismiss();
            }
        });
    }

    /**
     * Shows a copy of the given list, so the caller may change its own list afterwards.
     */
    public void setData(List<ShopClassifyBean> data) {
        // levels is the final list the adapter was built with, so it is changed in place. A null
        // argument shows an empty list.
        levels.clear();
        if (data != null) {
            levels.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnLevelSelectListener(OnLevelSelectListener listener) {
        this.onLevelSelectListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // Neither the alpha nor the dim flag is undone here; the caller's dismiss listener must
        // restore both.
        setWindowAlpha(0.7f);
        // The dim flag needs an Activity window; with any other context only the alpha is set.
        if (mContext instanceof Activity) {
            ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public interface OnLevelSelectListener {
        void onLevelBeanSelected(ShopClassifyBean bean);
    }
}
