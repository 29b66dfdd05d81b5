/*
 * Public-field record. The two time fields and childList are typed Object, so they accept any
 * value shape.
 */
package com.melvotia.lpt.data.model;

/**
 * 下级机构
 */

public class LowerBean {

    public String zldm;
    public String zlmc;
    public int px;
    public String zt;
    public String sjzldm;
    public int zljb;
    public Object update_time;
    public Object create_time;
    public Object childList;
    boolean isSelecter;
}
