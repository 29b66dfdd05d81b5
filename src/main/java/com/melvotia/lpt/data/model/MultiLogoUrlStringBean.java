/*
 * List row that holds a title, an int logo value and a view type, which the multi-type adapter
 * reads through getItemType.
 */
package com.melvotia.lpt.data.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 多种item
 * recyclerview  list-item
 */

public class MultiLogoUrlStringBean implements MultiItemEntity {
    /**
     * Named itemType values. The constructor does not check that the type it is given is one of
     * them.
     */
    public static final int SWITCH = 1;
    public static final int NORMAL = 2;

    public String title;
    public int logoUrl;
    public int itemType;

    public MultiLogoUrlStringBean(String title, int resId, int itemType) {
        this.title = title;
        this.logoUrl = resId;
        this.itemType = itemType;
    }


    @Override
    public int getItemType() {
        return itemType;
    }
}
