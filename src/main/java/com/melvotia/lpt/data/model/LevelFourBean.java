/*
 * A category entry that reports item type 3 to a multi-type adapter and carries code, name, order
 * and level fields plus dpzlid and orgid.
 */
package com.melvotia.lpt.data.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LevelFourBean implements MultiItemEntity {
    public String zldm;
    public String zlmc;
    public int px;
    public int zljb;
    public String sjzldm;
    public String zt;
    public String update_time;
    public String create_time;
    public String dpzlid;
    public String orgid;

    /**
     * Sets all ten fields; the parameters are in alphabetical order, unlike those of the second
     * constructor.
     */
    public LevelFourBean(String create_time, String dpzlid, String orgid, int px, String sjzldm, String update_time, String zldm, int zljb, String zlmc, String zt) {
        this.create_time = create_time;
        this.dpzlid = dpzlid;
        this.orgid = orgid;
        this.px = px;
        this.sjzldm = sjzldm;
        this.update_time = update_time;
        this.zldm = zldm;
        this.zljb = zljb;
        this.zlmc = zlmc;
        this.zt = zt;
    }

    /**
     * The first argument is not used, and dpzlid and orgid stay null. Here zldm comes first, so
     * callers must not mix up the two parameter orders.
     */
    public LevelFourBean(Object o, String zldm, String zlmc, int px, int zljb, String sjzldm, String zt, String update_time, String create_time) {
        this.zldm = zldm;
        this.zlmc = zlmc;
        this.px = px;
        this.zljb = zljb;
        this.sjzldm = sjzldm;
        this.zt = zt;
        this.update_time = update_time;
        this.create_time = create_time;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
