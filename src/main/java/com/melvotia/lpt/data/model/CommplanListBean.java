/*
 * Complaint list entry with public fields. fbsj is a long, while create_time, update_time,
 * beginTime and endTime are Strings, so the two kinds of time field must be handled differently.
 */
package com.melvotia.lpt.data.model;

public class CommplanListBean{


    /**
     * orgid                 (投诉店铺)
     * sjtsid                (上级条数主键id)
     * dpspid                (投诉商品id)
     * fbsj                  (投诉时间)
     */

    public String endTime;
    public String orgid;
    public String sjtsid;
    public String sjtsusername;
    public String bt;             //投诉标题
    public String dpmc;
    public String userid;
    public String nr;             //投诉内容
    public String spmc;
    public String qymc;
    public String dpspid;
    public String dpbh;
    public String tsid;
    public String beginTime;
    /**
     * A long, so it reads 0 when absent from the data.
     */
    public long fbsj;
    public String username;
    public String update_time;
    public String perm_update;
    public String create_time;
    public String ddmxid;
}
