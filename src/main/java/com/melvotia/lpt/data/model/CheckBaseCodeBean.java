/*
 * Holds two lists: apksp of ApkSp product records and spxqList of Spxq detail rows. Both element
 * types are inner classes with String fields only, so numbers and times arrive as text.
 */
package com.melvotia.lpt.data.model;

import java.util.List;

public class CheckBaseCodeBean {


    public List<ApkSp> apksp;
    public List<Spxq> spxqList;

    /**
     * Non-static inner class, so direct construction needs an enclosing CheckBaseCodeBean. The
     * same holds for Spxq.
     */
    public class ApkSp{
        public String spid;
        public String spmc;
        public String spgg;
        public String spdj;
        public String is_audit;
        public String smms;
        public String sccs;
        public String zlmc_four;
        public String zldm_four;
        public String zlmc_one;
        public String zldm_one;
        public String zlmc_two;
        public String zldm_two;
        public String zlmc_three;
        public String zldm_three;
        public String txm;
        public String code;
        public String create_time;
        public String update_time;

    }

    public class Spxq{
        /**
         * px is a String, so sorting it as text puts "10" before "9". Parse it to get a numeric
         * order.
         */
        public String px;//排序
        public String spid;
        public String tpdz;
        public String spxqid;//商品详情主键
        public String xq_lx;
        public String xqmc;
        public String xqz;
        public String create_time;
        public String update_time;
        public String spmc;
    }
}
