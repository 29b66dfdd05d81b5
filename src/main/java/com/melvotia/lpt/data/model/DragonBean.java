/*
 * Holds a flat set of public string fields, with no methods and only the implicit no-arg
 * constructor. Every value, including ones with numeric-looking names, is stored as a String, so
 * callers must parse and null-check before any arithmetic.
 */
package com.melvotia.lpt.data.model;

public class DragonBean {

    public String yyzz;
    public String ddsl;
    public String djid;
    public String dpsf;
    public String hdms;
    public String distance;
    public String dpyjdz;
    /**
     * org_lon and org_lat are strings here, while DpspBuyBean.DpddListBean keeps fields of the
     * same names as doubles.
     */
    public String org_lon;
    public String orgid;
    public String dptgewm;
    public String zksps;
    public String orgsf;
    public String zzjgdmz;
    public String lxrsjh;
    public String shtime;
    public String orgqy;
    public String create_time;
    public String fedbsfzzm;
    public String org_lat;
    public String dpmc;
    public String audit_orgid;
    public String tgrgh;
    public String audit_user;
    public String dgzh;
    public String qymc;
    public String dpfwlx;
    public String update_time;
    public String shjl;
    public String dplx;
    public String shzt;
    public String dplog;
    public String dpqy;
    public String orgcs;
    public String parentid;
    public String parentids;
    public String dpcs;
    public String tg_orgid;
    public String dpbh;
    public String dpewm;
    public String qsje;
    public String khyh;
}
