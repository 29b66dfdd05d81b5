/*
 * Public String fields for one entry of the comment list. Even the time fields are Strings, so
 * callers must parse them before using them as numbers or dates.
 */
package com.melvotia.lpt.data.model;

/**
 * 评价列表
 */

public class OrderCommentListBean {

    public String orgid;
    public String plnr;
    public String update_time;
    public String qymc;
    public String sjzpf;
    public String ddbh;
    public String spplid;
    public String sjps;
    public String dpmc;
    public String create_time;
    public String onlineSign;
    public String spzl;
    public String username;
    public String userid;
    public String ddid;
    public String sjtd;

}
