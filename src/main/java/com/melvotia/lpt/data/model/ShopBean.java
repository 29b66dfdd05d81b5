/*
 * Groups three lists whose element types come from IndexBean; hotOrgList and spreadOrgList share
 * one element type.
 */
package com.melvotia.lpt.data.model;

import java.util.List;

public class ShopBean {

    public List<IndexBean.CommendSpListBean> commendSpList;
    public List<IndexBean.HotOrgListBean> hotOrgList;
    public List<IndexBean.HotOrgListBean> spreadOrgList;
}
