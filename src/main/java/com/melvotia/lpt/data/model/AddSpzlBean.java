/*
 * Plain holder for one top-level category. zljb and px are ints, so they read 0 when unset, and
 * childList nests ShopClassifyBean entries.
 */
package com.melvotia.lpt.data.model;

import java.util.List;

/**
 * <模块添加商品分类模块>bean数据解析类
 */

public class AddSpzlBean { //一级分类信息
    public String dpzlid;//分类Id
    public String sjzldm;
    public String zldm;
    public String zlmc;
    public int zljb;
    public int px;
    public String zt;
    public String orgid;
    public String create_time;
    public String update_time;
    public List<ShopClassifyBean> childList;
}
