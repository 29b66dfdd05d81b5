/*
 * Second-level node of the same expandable list. Its children are LevelThreeBean nodes, held by
 * the library's expandable base class. It reports depth 2 and view type 1 and has the same data
 * fields as LevelThreeBean. Equality reads only those declared fields and not children or
 * expansion state, so two nodes with equal data but different child lists still compare equal.
 */
package com.melvotia.lpt.data.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Level two item of the expandable category list.
 */
public class LevelTwoBean extends AbstractExpandableItem<LevelThreeBean> implements MultiItemEntity {
    public String create_time;
    public String dpzlid;
    public String orgid;
    public int px;
    public String sjzldm;
    public String update_time;
    public String zldm;
    public int zljb;
    public String zlmc;
    public String zt;
    public int is;

    /**
     * Sets every field that equals and hashCode compare.
     */
    public LevelTwoBean(String create_time, String dpzlid, String orgid, int px, String sjzldm, String update_time, String zldm, int zljb, String zlmc, String zt) {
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
     * The argument order differs from the full constructor. zldm and zlmc are both Strings, so
     * passing them swapped still compiles. dpzlid and orgid remain null.
     */
    public LevelTwoBean(String zldm, String zlmc, int px, int zljb, String sjzldm, String zt, String update_time, String create_time) {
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
    public int getLevel() {
        // One less than LevelThreeBean's 3, matching its place as the parent of those nodes.
        return 2;
    }

    @Override
    public int getItemType() {
        // Type 1 here and 2 for level three. The adapter keys its layouts on these values.
        return 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires the exact same class, so a subclass holding the same data is not equal.
        if (obj == null || getClass() != obj.getClass()) return false;

        LevelTwoBean that = (LevelTwoBean) obj;

        // The int fields are compared first. The String checks below treat two nulls as equal and
        // null against non-null as different.
        if (px != that.px) return false;
        if (zljb != that.zljb) return false;
        if (create_time != null ? !create_time.equals(that.create_time) : that.create_time != null)
            return false;
        if (dpzlid != null ? !dpzlid.equals(that.dpzlid) : that.dpzlid != null) return false;
        if (orgid != null ? !orgid.equals(that.orgid) : that.orgid != null) return false;
        if (sjzldm != null ? !sjzldm.equals(that.sjzldm) : that.sjzldm != null) return false;
        if (update_time != null ? !update_time.equals(that.update_time) : that.update_time != null)
            return false;
        if (zldm != null ? !zldm.equals(that.zldm) : that.zldm != null) return false;
        if (zlmc != null ? !zlmc.equals(that.zlmc) : that.zlmc != null) return false;
        return zt != null ? zt.equals(that.zt) : that.zt == null;

    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, or 0 for null. The fields are
        // folded in the same order as LevelThreeBean, so a level-two and a level-three node with
        // identical data get the same hash, yet equals still tells them apart by class.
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
