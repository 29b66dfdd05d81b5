/*
 * Wraps a title for a multi-item list adapter; getItemType returns 0, so every entry shares one
 * view type.
 */
package com.melvotia.lpt.data.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SimpleStringBean implements MultiItemEntity {
    public String title;

    public SimpleStringBean(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
