/*
 * Groups a retailerAmount string, a list of CommendSpListBean goods entries, and two shop lists,
 * hotOrgList and nearOrgList, that share the HotOrgListBean shape. Goods entries implement
 * MultiItemEntity so a multi-type adapter can place them in a list. SpzlListBean describes a
 * three-level category tree whose nodes carry the same fields at each depth.
 */
package com.melvotia.lpt.data.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class IndexBean {

    public String retailerAmount;
    public List<CommendSpListBean> commendSpList;
    public List<HotOrgListBean> hotOrgList;
    public List<HotOrgListBean> nearOrgList;

    public static class CommendSpListBean implements MultiItemEntity {

        public String dpspid;
        public String spid;
        public String spmc;
        public String spyj;
        public String spdj;
        public String txm;
        public String sccs;
        public String smms;
        public String spgg;
        public String if_yf;
        public String orgid;
        public String dpmc;
        /**
         * is_lead, kcsl and spxl are ints here, while GoodsQueryBean stores is_lead as a String
         * and spxl as a double, so copying values between the two needs conversion.
         */
        public int is_lead;
        public int kcsl;
        public int spxl;
        public String zldm_one;
        public String zlmc_one;
        public String zldm_two;
        public String zlmc_two;
        public String zldm_three;
        public String zlmc_three;
        public String zldm_four;
        public String zlmc_four;
        public String zldm_five;
        public String zlmc_five;
        public String zldm_six;
        public String zlmc_six;
        public String if_sj;
        public String if_tj;
        public String create_time;
        public String update_time;
        public String tpdz;
        public String sxMap;
        public String spxqList;
        public String goodsNearOrgs;
        public String distance;
        /**
         * tpdzList is a plain String here, not the list of TpdzListBean entries that
         * GoodsQueryBean keeps.
         */
        public String tpdzList;
        public String spplList;
        public String shfwListBean;
        /**
         * Not set by any shown code, so it starts as false.
         */
        public boolean isCheck;

        @Override
        public int getItemType() {
            return 1;
        }
    }

    public static class HotOrgListBean {

        public String qyzch;
        public String zzjgdm;
        public String qymc;
        public String parentid;
        public String yyzz;
        public String tg_orgid;
        /**
         * Timestamps are longs, coordinates and qsje are doubles, and shjl and ddsl are ints,
         * unlike the all-string fields of HotShopsBean.
         */
        public long update_time;
        public double org_lon;
        public String zzjgdmz;
        public String fedbsfzzm;
        public String dpms;
        public long create_time;
        public String lxrsjh;
        public String dpejdz;
        public double org_lat;
        public String parentids;
        public String dpcs;
        public String dpsf;
        public String orgid;
        public String distance;
        public int shjl;
        public String shzt;
        public double qsje;
        public String fedbsfzbm;
        public String khyh;
        public String dgzh;
        public String dptgewm;
        public String dpbh;
        public String dplx;
        public int ddsl;
        public String fddbrsfz;
        public String dpewm;
        public String dplog;
        public String dpqy;
        public String fddbrgsd;
        public String sbyy;
        public String dpmc;
        public String dpyjdz;
        public String fddbrxm;
        public String pttg;
        public String djid;
        public String ycz;
        public String dpfwlx;
    }

    public static class SpzlListBean {

        public String create_time;
        public String sjzldm;
        public String update_time;
        public String zldm;
        public int zljb;
        public String zlmc;
        public String zt;
        public int px;
        /**
         * Each level repeats the same fields. ChildListBeanX holds ChildListBean children, and the
         * third level ends with childList typed as Object.
         */
        public List<ChildListBeanX> childList;

        public static class ChildListBeanX {

            public String create_time;
            public String sjzldm;
            public String update_time;
            public String zldm;
            public int zljb;
            public String zlmc;
            public String zt;
            public int px;
            public List<ChildListBean> childList;

            public static class ChildListBean {

                public String create_time;
                public String sjzldm;
                public String update_time;
                public String zldm;
                public int zljb;
                public String zlmc;
                public String zt;
                public int px;
                public Object childList;
            }
        }
    }
}
