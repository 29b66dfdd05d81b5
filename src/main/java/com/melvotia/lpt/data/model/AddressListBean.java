/*
 * Serializable address record with contact fields and doubles for latitude and longitude. The
 * fixed serialVersionUID keeps stored instances readable while the fields stay compatible.
 */
package com.melvotia.lpt.data.model;

import java.io.Serializable;

public class AddressListBean implements Serializable {


    /**
     * psdzid :                (判断id)
     * fi_mrdz :               (判断是否为默认地址)
     */
    private static final long serialVersionUID = 1866395287890482640L;
    public String psdzid;
    public String jtdz;
    public String userid;
    public String lxr;
    public String lxdh;
    /**
     * Typed Object, so callers must check the actual type before casting.
     */
    public Object coor;
    public double org_lat;
    public double org_lon;
    public String username;
    /**
     * An int, so an unset value reads 0.
     */
    public int fi_mrdz;
    public Object createTime;
    public Object updateTime;

}
