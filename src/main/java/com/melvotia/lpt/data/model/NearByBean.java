/*
 * Holds a list of IndexBean.HotOrgListBean entries under body.
 */
package com.melvotia.lpt.data.model;

import java.util.List;

public class NearByBean {
    public List<IndexBean.HotOrgListBean> body;
}
