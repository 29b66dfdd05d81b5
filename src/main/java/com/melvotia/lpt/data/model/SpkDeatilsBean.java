package com.melvotia.lpt.data.model;

import java.util.List;

/**
 * This is a plain Gson target. Fields missing from the JSON keep their Java defaults: null for
 * references and 0 for spdj.
 */
public class SpkDeatilsBean {

    public List<PhotoListBean> photoList;
    public String zldm_four;
    public String zlmc_four;
    public double spdj;
    public String spid;
    public String spmc;
    public String zldm_one;
    public String spgg;
    public String smms;
    public String txm;
    public String zldm_three;
    public String create_time;
    public SxMapBean sxMap;
    public String zlmc_three;
    public String zlmc_one;
    public String sccs;
    public String zldm_two;
    public String zlmc_two;
    public String update_time;
    /**
     * With a wildcard element type, Gson fills these entries with its generic maps and lists
     * rather than typed beans.
     */
    public List<?> spXqList;

    public static class PhotoListBean {

        public String spid;
        public String update_time;
        public String create_time;
        public String xq_lx;
        public String spxqid;
        public int px;
        public String xqmc;
        public String spmc;
        public String tpdz;
        /**
         * Declared as Object, so Gson gives back whatever JSON shape arrives, such as a string,
         * number, map or list.
         */
        public Object xqz;
    }

    public static class SxMapBean {

        /**
         * This is a primitive int, so a missing value reads as 0, not null.
         */
        public int sxzIdx;
        public List<?> dataList;
    }
}
