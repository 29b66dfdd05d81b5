/*
 * Plain holder of one record's values, read and written directly through public fields. Every
 * field is a string except fbsj, which is a long, and the class defines no methods.
 */
package com.melvotia.lpt.data.model;

public class ViewTsBean {

    public String beginTime;
    public String endTime;
    public String tsid;
    public String qymc;
    public String dpmc;
    public String orgid;
    public String userid;
    public String username;
    public String bt;
    public String nr;
    public String dpspid;
    public String spmc;
    public String ddmxid;
    public String ddbh;
    public String ddid;
    public String dpbh;
    public String sjtsid;
    public String sjtsusername;
    public String create_time;
    public String update_time;
    public long fbsj;
    public String perm_reply;
    public String perm_update;
}
