/*
 * Holds one item with a list of XssxListBean groups, and each group carries a list of SxzArrayBean
 * values.
 */
package com.melvotia.lpt.data.model;

import java.util.List;

public class ShopFenleiBean {

    public String dpspid;
    public String spmc;
    public String spdj;
    public String tpdz;
    public String spxl;
    public String discount;
    public String zkjg;
    public String zkid;
    public String sxmcs;
    public String sxmids;
    public String sxzmcs;
    public String sxzids;
    public List<XssxListBean> xssxList;

    public static class XssxListBean {

        public String dpspid;
        /**
         * px is an int at both nested levels, while most of the other fields here are strings.
         */
        public int px;
        public String update_time;
        public String zt;
        public String sxmid;
        public String spmc;
        public String sxmc;
        public String create_time;
        public List<SxzArrayBean> sxzArray;

        public static class SxzArrayBean {

            public String if_url;
            public String sxz_url;
            public String sxmid;
            public String zt;
            public int px;
            public String update_time;
            public String sxzid;
            public String sxzmc;
            public String create_time;
            /**
             * kcsl is an int held separately on every SxzArrayBean.
             */
            public int kcsl;
        }
    }
}
