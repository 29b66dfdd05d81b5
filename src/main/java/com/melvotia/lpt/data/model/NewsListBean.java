/*
 * Serializable news record with two parallel groups of identity fields, a plain group and a js_
 * prefixed group. Its timestamps are longs, and several fields are typed Object so they hold
 * whatever shape is assigned.
 */
package com.melvotia.lpt.data.model;

import java.io.Serializable;

/**
 * 新闻实体
 */

public class NewsListBean implements Serializable {

    public String orgid;
    public String bt;
    public String qymc;
    public long update_time;
    public String dpbh;
    public int xxlx;
    public long fbsj;
    public String js_dpbh;
    public Object sj_username;
    public int fbzt;
    public Object beginTime;
    public Object endTime;
    public String js_orgid;
    public String js_dpmc;
    public String username;
    public long create_time;
    public String perm_reply;
    public String userid;
    public String perm_update;
    public String nrurl;
    public String xxid;
    public Object sj_xxid;
    public String nr;
    public String dpmc;
    public String js_qymc;
    public String js_userid;
    public String js_username;
    public Object fjdz;
    public String if_fj;
    public Object perm_upload;
    public String jslx;
    /**
     * The fixed id keeps serialized copies readable after compatible changes. Every non-transient
     * field, including the Object-typed ones, must hold a Serializable value at write time or
     * serialization throws.
     */
    private static final long serialVersionUID = -3592838254127674042L;
}
