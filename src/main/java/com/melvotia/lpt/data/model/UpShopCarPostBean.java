/*
 * The outer class holds nothing; its nested Bean pairs a gwcmxid with an sl string.
 */
package com.melvotia.lpt.data.model;

public class UpShopCarPostBean {

    public static class Bean {

        public String sl;
        public String gwcmxid;

        public Bean(String gwcmxid, String sl) {
            this.gwcmxid = gwcmxid;
            this.sl = sl;
        }
    }
}
