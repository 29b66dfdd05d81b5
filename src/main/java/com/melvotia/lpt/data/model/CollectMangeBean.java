/*
 * Item of a collection list that can hold either shops or products. getItemType tells the two
 * apart for a multi-type adapter; fi_mrdp and the other fields only carry data.
 */
package com.melvotia.lpt.data.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CollectMangeBean implements MultiItemEntity {
    public String dpbh;
    public String qymc;
    public int spxl;
    public String username;
    public String dpspid;
    public String create_time;
    public String update_time;
    public String tpdz;
    public String orgid;
    public String spmc;
    public int ddsl;
    public int fi_mrdp;      //如果这个>0  代表是默认店铺
    public String userid;
    public String distance;

    public String dplog;
    public String spdj;
    public String dpmc;
    public String sclx;
    public String scid;

    @Override
    public int getItemType() {
        // Type 0 needs a non-empty orgid and an empty dpspid. For example, orgid "a" with dpspid
        // null gives 0, while both set, or an empty orgid, gives 1.
        if (!TextUtils.isEmpty(orgid)&& TextUtils.isEmpty(dpspid)) {//店铺
            return 0;
        }
        return 1;//商品
    }
}
