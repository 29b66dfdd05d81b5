/*
 * Groups seven strings and a list of ShoppingCarBean.SpListBean. The constructor sets every field
 * and stores the list reference exactly as given.
 */
package com.melvotia.lpt.data.model;

import java.util.List;

public class ReqListBean {
    public String thyy;
    public String tyyy;
    public String thr;
    public String ddbh;
    public String ddid;
    public String thsqid;
    /**
     * sqzt is a String here, while ReqThListBean holds it as an int.
     */
    public String sqzt;
    public List<ShoppingCarBean.SpListBean> spList;

    public ReqListBean(String thyy, String tyyy, String thr, String ddbh, String ddid, String thsqid, String sqzt, List<ShoppingCarBean.SpListBean> spList) {
        this.thyy = thyy;
        this.tyyy = tyyy;
        this.thr = thr;
        this.ddbh = ddbh;
        this.ddid = ddid;
        this.thsqid = thsqid;
        this.sqzt = sqzt;
        this.spList = spList;
    }
}
