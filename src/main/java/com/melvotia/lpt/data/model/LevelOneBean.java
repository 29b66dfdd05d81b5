/*
 * A top-level category node for an expandable, multi-type list. It reports item type 0 and level
 * 1, and through AbstractExpandableItem it can hold LevelTwoBean children. Equality and hashing
 * use ten of its own fields, so two nodes built from the same data match whatever state the
 * superclass holds.
 */
package com.melvotia.lpt.data.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LevelOneBean extends AbstractExpandableItem<LevelTwoBean> implements MultiItemEntity {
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
     * Set by neither constructor and not part of equals or hashCode.
     */
    public int is;

    /**
     * Parameters are in alphabetical order, and all ten fields that equals compares are set.
     */
    public LevelOneBean(String create_time, String dpzlid, String orgid, int px, String sjzldm, String update_time, String zldm, int zljb, String zlmc, String zt) {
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
     * Leaves dpzlid and orgid null, so in equals they match only another node whose values are
     * also null.
     */
    public LevelOneBean(String zldm, String zlmc, int px, int zljb, String sjzldm, String zt, String update_time, String create_time) {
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
        return 0;
    }

    @Override
    public int getLevel() {
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a LevelOneBean, even when
        // all fields match.
        if (o == null || getClass() != o.getClass()) return false;

        LevelOneBean levelOneBean = (LevelOneBean) o;

        if (px != levelOneBean.px) return false;
        if (zljb != levelOneBean.zljb) return false;
        // Each string is compared null-safely: two nulls match, while a null and a non-null value
        // do not.
        if (create_time != null ? !create_time.equals(levelOneBean.create_time) : levelOneBean.create_time != null)
            return false;
        if (dpzlid != null ? !dpzlid.equals(levelOneBean.dpzlid) : levelOneBean.dpzlid != null)
            return false;
        if (orgid != null ? !orgid.equals(levelOneBean.orgid) : levelOneBean.orgid != null)
            return false;
        if (sjzldm != null ? !sjzldm.equals(levelOneBean.sjzldm) : levelOneBean.sjzldm != null)
            return false;
        if (update_time != null ? !update_time.equals(levelOneBean.update_time) : levelOneBean.update_time != null)
            return false;
        if (zldm != null ? !zldm.equals(levelOneBean.zldm) : levelOneBean.zldm != null)
            return false;
        if (zlmc != null ? !zlmc.equals(levelOneBean.zlmc) : levelOneBean.zlmc != null)
            return false;
        return zt != null ? zt.equals(levelOneBean.zt) : levelOneBean.zt == null;
    }

    @Override
    public int hashCode() {
        // Combines the same ten fields that equals checks, so equal nodes produce equal hashes.
        // Example with every string null, px 2 and zljb 1: the running result goes 0, 0, 0, then
        // 2, 62, 1922, 59582, 1847043, 57258333, and finally 1775008323.
        int result = create_time != null ? create_time.hashCode() : 0;
        result = 31 * result + (dpzlid != null ? dpzlid.hashCode() : 0);
        result = 31 * result + (orgid != null ? orgid.hashCode() : 0);
        result = 31 * result + px;
        result = 31 * result + (sjzldm != null ? sjzldm.hashCode() : 0);
        result = 31 * result + (update_time != null ? update_time.hashCode() : 0);
        result = 31 * result + (zldm != null ? zldm.hashCode() : 0);
        result = 31 * result + zljb;
        result = 31 * result + (zlmc != null ? zlmc.hashCode() : 0);
        result = 31 * result + (zt != null ? zt.hashCode() : 0);
        return result;
    }
}
