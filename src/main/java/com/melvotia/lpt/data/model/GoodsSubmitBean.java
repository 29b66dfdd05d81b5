/*
 * Bundles an onlineSign value with an array of spids, both stored exactly as passed to the
 * constructor.
 */
package com.melvotia.lpt.data.model;

public class GoodsSubmitBean {
    public String onlineSign;
    public String[] spids;

    public GoodsSubmitBean(String onlineSign, String[] spids) {
        this.onlineSign = onlineSign;
        this.spids = spids;
    }
}
