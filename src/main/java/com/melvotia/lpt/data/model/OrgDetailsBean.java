/*
 * Holds an organization's details in mostly String fields, with two int counters, a rootNode flag
 * and three lists. Two lists carry ShopFenleiBean goods. The third carries a three-level category
 * tree built from the nested SpzlListBean types. Most scalar fields share names and types with
 * OrgInfoBean, which adds Parcel support.
 */
package com.melvotia.lpt.data.model;

import java.util.List;

/**
 * 机构详情
 */

public class OrgDetailsBean {

    public String orgid;
    public String if_sc;
    public String lxrsjh;
    public String djid;
    public String ycz;
    public String business_time;
    public String dplog;
    public String qsje;
    public String fedbsfzzm;
    public String parentids;
    public String distance;
    public String dgzh;
    public String shzt;
    public String parentid;
    public String tg_orgid;
    public String fddbrsfz;
    public String yyzz;
    public boolean rootNode;
    public String dpsf;
    public String dpfwlx;
    public String dpmc;
    public String zzjgdm;
    public String dpms;
    public String close_time;
    public String fddbrgsd;
    /**
     * The list fields are null until something assigns them, so callers check for null before
     * iterating.
     */
    public List<ShopFenleiBean> newSpList;
    public List<ShopFenleiBean> commendSpList;
    /**
     * Root of the category tree. Each SpzlListBean holds ChildListBeanX nodes, which hold
     * ChildListBean leaves, giving three typed levels.
     */
    public List<SpzlListBean> spzlList;
    public String dpewm;
    public String dpbh;
    public String dpcs;
    public String dplx;
    public String orgDetailsBeans;
    public String sbyy;
    public String dpyjdz;
    public String dpejdz;
    public String khyh;
    public String dpqy;
    public String qymc;
    public String qyzch;
    public String zzjgdmz;
    public String org_lat;
    public String org_lon;
    /**
     * Unassigned int fields read as 0 and rootNode as false, while unassigned String fields stay
     * null.
     */
    public int shjl;
    public String fedbsfzbm;
    public String business_state;
    public String dptgewm;
    public String fddbrxm;
    public int ddsl;

    /**
     * Goods record with category codes and names for six levels, zldm_one to zldm_six and zlmc_one
     * to zlmc_six. Several fields are typed Object and accept any shape, while spdj is a double
     * and kcsl and spxl are ints.
     */
    public static class CommendSpListBean {
        public String create_time;
        public Object distance;
        public String dpmc;
        public String dpspid;
        public Object goodsNearOrgs;
        public String if_sj;
        public String if_tj;
        public String if_yf;
        public int kcsl;
        public String orgid;
        public String sccs;
        public String smms;
        public double spdj;
        public String spgg;
        public String spid;
        public String spmc;
        public int spxl;
        public Object spxqList;
        public String spyj;
        public Object sxMap;
        public Object tpdz;
        public Object tpdzList;
        public String txm;
        public String update_time;
        public Object zldm_five;
        public String zldm_four;
        public String zldm_one;
        public Object zldm_six;
        public String zldm_three;
        public String zldm_two;
        public String zlmc_five;
        public String zlmc_four;
        public String zlmc_one;
        public String zlmc_six;
        public String zlmc_three;
        public String zlmc_two;
    }

    /**
     * Has the same field names as CommendSpListBean, but fields such as sxMap, tpdzList, spxqList
     * and goodsNearOrgs are Strings here rather than Object. The two types therefore cannot hold
     * the same non-text values.
     */
    public static class NewSpListBean {

        public String smms;
        public String txm;
        public double spdj;
        public String sccs;
        public String spyj;
        public String sxMap;
        public int spxl;
        public String spgg;
        public String zlmc_six;
        public String zlmc_five;
        public String zldm_one;
        public String zldm_six;
        public String zlmc_one;
        public String zlmc_four;
        public String zldm_two;
        public String goodsNearOrgs;
        public String zlmc_three;
        public String zlmc_two;
        public String tpdz;
        public String zldm_four;
        public int kcsl;
        public String zldm_five;
        public String if_tj;
        public String if_sj;
        public String dpspid;
        public String if_yf;
        public String update_time;
        public String orgid;
        public String distance;
        public String dpmc;
        public String spxqList;
        public String tpdzList;
        public String spmc;
        public String create_time;
        public String spid;
        public String zldm_three;
    }

    /**
     * Top tree level. Its fields match those of LevelTwoBean and LevelThreeBean, so their full
     * constructors accept its values argument for argument.
     */
    public static class SpzlListBean {

        public String create_time;
        public String dpzlid;
        public String orgid;
        public int px;
        public String sjzldm;
        public String update_time;
        public String zldm;
        public int zljb;
        public String zlmc;
        public String zt;
        public List<ChildListBeanX> childList;

        /**
         * Middle level with the same fields, plus a typed childList of ChildListBean leaves.
         */
        public static class ChildListBeanX {

            public String create_time;
            public String dpzlid;
            public String orgid;
            public int px;
            public String sjzldm;
            public String update_time;
            public String zldm;
            public int zljb;
            public String zlmc;
            public String zt;
            public List<ChildListBean> childList;

            /**
             * Deepest typed level. childList is Object here, so any further nesting stays untyped.
             */
            public static class ChildListBean {

                public String create_time;
                public String dpzlid;
                public String orgid;
                public int px;
                public String sjzldm;
                public String update_time;
                public String zldm;
                public int zljb;
                public String zlmc;
                public String zt;
                public Object childList;

            }
        }
    }
}
