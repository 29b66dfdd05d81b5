/*
 * Holds one record with a nested list of SpListBean items, and each of those items carries a
 * nested list of its own.
 */
package com.melvotia.lpt.data.model;

import java.util.List;

public class ReqThListBean {

    public String thyy;
    public String ddbh;
    public String ddid;
    public String thsqid;
    public String qymc;
    public String orgid;
    public String userid;
    public String username;
    public String sqsj;
    public String sl;
    public String tkje;
    public String dpmc;
    public String spmc;
    public String update_time;
    public String create_time;
    public String ddmxid;
    /**
     * The state is held twice, as the int sqzt and as the string sqztName, and nothing in this
     * class keeps the two in step.
     */
    public String sqztName;
    public int sqzt;
    public String clms;
    public List<SpListBean> spList;

    /**
     * This SpListBean is a different type from the ShoppingCarBean.SpListBean used by ReqListBean,
     * even though the two share a name.
     */
    public static class SpListBean {

        public String ddmxid;
        public String spPic;
        public String spCreateTime;
        public String dpspid;
        public String yhhje;
        public int sl;
        public String orgid;
        public String spmc;
        public double dj;
        public String yhje;
        public double je;
        public String qymc;
        public String tkje;
        public String tksj;
        public String username;
        public String ddid;
        public String createTime;
        public String if_yf;
        public String userid;
        public String updateTime;
        /**
         * Declared as List<?>, so its elements can only be read as Object.
         */
        public List<?> spmxsxList;
    }
}
