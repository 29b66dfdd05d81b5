/*
 * Holds one record of 49 fields, every one typed String, and is Serializable.
 */
package com.melvotia.lpt.data.model;

import java.io.Serializable;

public class RetailerBean implements Serializable {

    /**
     * Many field names match QueryBean, but ddsl, shjl, rootNode, distance, qsje, djid and ycz are
     * all Strings here. A value moved over from a QueryBean therefore needs converting first.
     */
    public String nameqy;
    public String namesf;
    public String dptgewm;
    public String dpewm;
    public String org_lat;
    public String dpms;
    public String qymc;
    public String org_lon;
    public String dpmc;
    public String qyzch;
    public String zzjgdmz;
    public String pttg;
    public String dpsf;
    public String ddsl;
    public String dplx;
    public String dgzh;
    public String tg_orgid;
    public String khyh;
    public String distance;
    public String parentids;
    public String fedbsfzzm;
    public String fddbrgsd;
    public String qsje;
    public String dpqy;
    public String shtime;
    public String orgid;
    public String lxrsjh;
    public String fddbrsfz;
    public String yyzz;
    public String rootNode;
    public String dpyjdz;
    public String zzjgdm;
    public String parentid;
    public String fddbrxm;
    public String dpcs;
    public String shjl;
    public String djid;
    public String fedbsfzbm;
    public String sbyy;
    public String qsjeFlg;
    public String dplog;
    public String namecs;
    public String ycz;
    public String dpbh;
    public String shzt;
    public String dpfwlx;
    public String ylzf;
    public String dpejdz;
    public String tgrgh;
}
