/*
 * Holds one record made mostly of string fields. ddsl and shjl are int and rootNode is boolean.
 * distance, qsje, djid and ycz are typed Object, so code that reads those four must check the
 * runtime type before casting.
 */
package com.melvotia.lpt.data.model;

public class QueryBean {

    public String dptgewm;
    public String dpewm;
    public String org_lat;
    public String dpms;
    public String qymc;
    public String org_lon;
    public String dpmc;
    public String qyzch;
    public String zzjgdmz;
    public String dpsf;
    public int ddsl;
    public String dplx;
    public String dgzh;
    public String tg_orgid;
    public String khyh;
    public Object distance;
    public String fedbsfzzm;
    public String fddbrgsd;
    public Object qsje;
    public String dpqy;
    public String parentids;
    public String orgid;
    public String lxrsjh;
    public String fddbrsfz;
    public String yyzz;
    public boolean rootNode;
    public String dpyjdz;
    public String zzjgdm;
    public String parentid;
    public String fddbrxm;
    public String dpcs;
    public int shjl;
    public Object djid;
    public String fedbsfzbm;
    public String sbyy;
    public String dplog;
    public Object ycz;
    public String dpbh;
    public String shzt;
    public String dpfwlx;
    public String dpejdz;

}
