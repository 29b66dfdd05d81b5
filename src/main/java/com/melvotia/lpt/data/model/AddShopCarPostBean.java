/*
 * Request body for adding a product to a cart. The shop and product fields are set through the
 * constructor, while xssxs, a list of bean entries, is filled separately. Each entry repeats
 * dpspid and spmc alongside its own ids and names.
 */
package com.melvotia.lpt.data.model;

import java.util.List;

public class AddShopCarPostBean {
    public String onlineSign;
    public String dpspid;
    public String orgid;
    public String dpmc;
    public String sl;
    public String spmc;

    /**
     * Not set by the constructor, so it stays null until it is assigned.
     */
    public List<bean> xssxs;

    public AddShopCarPostBean(String onlineSign, String dpspid, String orgid, String dpmc, String sl, String spmc) {
        this.onlineSign = onlineSign;
        this.dpspid = dpspid;
        this.orgid = orgid;
        this.dpmc = dpmc;
        this.sl = sl;
        this.spmc = spmc;
    }

    /**
     * This is an inner, non-static class, so a bean can only be created through an existing
     * AddShopCarPostBean, as in post.new bean(...). Each entry keeps a reference to that outer
     * object.
     */
    public class bean {
        public String spxssxid;
        public String gwcmxid;
        public String dpspid;
        public String sxzid;
        public String sxzmc;
        public String sxmc;
        public String sxmid;
        public String spmc;

        public bean(String spxssxid, String gwcmxid, String dpspid, String sxzid, String sxzmc, String sxmc, String sxmid, String spmc) {
            this.spxssxid = spxssxid;
            this.gwcmxid = gwcmxid;
            this.dpspid = dpspid;
            this.sxzid = sxzid;
            this.sxzmc = sxzmc;
            this.sxmc = sxmc;
            this.sxmid = sxmid;
            this.spmc = spmc;
        }
    }
}
