/*
 * Builds the attribute picker of the goods detail screen. Each row is one attribute, titled sxmc,
 * with its sxzList values shown as tags in a flow layout. Tapping a tag sends the value, the row
 * position and the tag's checked state to the OnStyleSelectListener passed in, which is left to
 * hold the selection. refresh rebinds every row, which rebuilds all the tag layouts.
 */
package com.melvotia.lpt.adapter.shop;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.GoodDetailsBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 商品详情 选择颜色 尺码
 */

public class GoodStylePopAdapter extends BaseQuickAdapter<GoodDetailsBean.SxMapBean.DataListBean, BaseViewHolder> {

    List<GoodDetailsBean.SxMapBean.DataListBean.SxzListBean> styleList = new ArrayList<>();
    OnStyleSelectListener selectListener;

    @Override
    protected void convert(BaseViewHolder helper, GoodDetailsBean.SxMapBean.DataListBean item) {
        bindStyleItem(helper, item);
    }

    public GoodStylePopAdapter(@Nullable List<GoodDetailsBean.SxMapBean.DataListBean> data, OnStyleSelectListener listener) {
        super(R.layout.item_goods_style, data);
        this.selectListener = listener;
    }

    protected void bindStyleItem(BaseViewHolder holder, GoodDetailsBean.SxMapBean.DataListBean dataListBean) {
        TagFlowLayout tagLayout = (TagFlowLayout) holder.getView(R.id.tag_color);
        holder.setText(R.id.color, dataListBean.sxmc);

        // The TagAdapter is replaced on each bind, so the tags always mirror the current item's
        // sxzList.
        tagLayout.setAdapter(new TagAdapter<GoodDetailsBean.SxMapBean.DataListBean.SxzListBean>(dataListBean.sxzList) {

            @Override
            public View getView(FlowLayout parent, int position, GoodDetailsBean.SxMapBean.DataListBean.SxzListBean dataBean) {
                // The tag uses the view_tag layout. It is inflated with tagLayout as parent but
                // not attached, and the flow layout attaches it.
                TextView tvProperty = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_tag,
                        tagLayout, false);
                tvProperty.setText(dataBean.sxzmc);

                return tvProperty;
            }

        });

        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });

        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int adapterPosition, FlowLayout parent) {
                // The tag's checked state when the callback runs is what the listener receives as
                // isChecked.
                boolean selected = ((TagView) view).isChecked();

                // adapterPosition is an index into sxzList, the list given to the TagAdapter.
                GoodDetailsBean.SxMapBean.DataListBean.SxzListBean sxzListBean = dataListBean.sxzList.get(adapterPosition);

                if (selectListener != null) {
                    // The holder position tells the listener which attribute row was tapped.
                    selectListener.onStyleSelected(sxzListBean, holder.getPosition(), selected);
                }

                return true;
            }
        });

    }


    /**
     * Forces every row to rebind, so each tag layout gets a fresh TagAdapter and fresh tag views.
     */
    public void refresh() {
        notifyDataSetChanged();

    }




    /**
     * Receives each tag tap, with position as the attribute row the tapped value belongs to.
     */
    public interface OnStyleSelectListener {
        void onStyleSelected(GoodDetailsBean.SxMapBean.DataListBean.SxzListBean styles, int position, boolean isChecked);
    }



}
