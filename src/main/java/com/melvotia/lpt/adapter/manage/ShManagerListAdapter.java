/*
 * Lists shop entries with title, description and logo, and forwards taps on each row's edit and
 * remove texts to a ShManagerActionListener. The listener is supplied by setListener from a
 * ShManagerFragment, so it has to be set before any row is tapped.
 */
package com.melvotia.lpt.adapter.manage;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.ShListBean;
import com.melvotia.lpt.ui.fragment.myshop.ShManagerFragment;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.UrlUtils;

import java.util.List;

public class ShManagerListAdapter extends BaseQuickAdapter<ShListBean,BaseViewHolder> {
    /**
     * Set only through setListener; both click handlers call it directly.
     */
    ShManagerActionListener listener;

    public interface ShManagerActionListener{
        public void onEdit(ShListBean item);
        public void onRemove(ShListBean item);
    }
    @Override
    protected void convert(BaseViewHolder helper, ShListBean item) {
        bindShItem(helper,item);
    }

    public ShManagerListAdapter(@Nullable List<ShListBean> data) {
        super(R.layout.item_shmanage_list, data);
    }

    protected void bindShItem( BaseViewHolder helper, final ShListBean bean) {
        helper.setText(R.id.shname,bean.title);
        helper.setText(R.id.decrible,bean.content);
        // logourl is passed through UrlUtils.getFullUrl before it is loaded into the logo view.
        ImageLoader.load(mContext, UrlUtils.getFullUrl(bean.logourl),(ImageView) helper.getView(R.id.logo));
        helper.setOnClickListener(R.id.edit_text, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captured bean is the item bound to this row when the handler was set, and
                // each bind replaces the handler.
                listener.onEdit(bean);
            }
        });
        helper.setOnClickListener(R.id.remove_text, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRemove(bean);
            }
        });
    }

    /**
     * Takes the fragment itself, which has to implement ShManagerActionListener for this
     * assignment to compile.
     */
    public void setListener(ShManagerFragment fragment) {
        this.listener=fragment;
    }
}
