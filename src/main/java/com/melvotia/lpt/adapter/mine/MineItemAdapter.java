/*
 * Binds each menu cell by setting its icon from logoUrl and its title text. The adapter adds no
 * click handling of its own.
 */
package com.melvotia.lpt.adapter.mine;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.LogoUrlStringBean;

import java.util.List;

/**
 * “我的”页面的菜单格子：图标 (logoUrl, a drawable id) and title.
 */
public class MineItemAdapter extends BaseQuickAdapter<LogoUrlStringBean, BaseViewHolder> {

    public MineItemAdapter(@Nullable List<LogoUrlStringBean> data) {
        super(R.layout.item_mine_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogoUrlStringBean item) {
        // setImageResource needs logoUrl to hold a drawable resource id, not a URL.
        helper.setImageResource(R.id.menu_icon, item.logoUrl);
        helper.setText(R.id.menu_title, item.title);
    }
}
