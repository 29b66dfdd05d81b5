/*
 * Third-level node of an expandable, multi-type list built on the com.chad adapter library's
 * entity types. It keeps category data in public fields and can hold LevelFourBean children
 * through its expandable superclass. It reports depth 3 and view type 2, which the adapter uses to
 * indent the row and pick its layout. Equality and hashing read the same ten data fields, so two
 * nodes holding the same record match in sets and maps.
 */
package com.melvotia.lpt.data.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Level three item of the expandable category list.
 */
public class LevelThreeBean extends AbstractExpandableItem<LevelFourBean> implements MultiItemEntity {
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
     * Full constructor: it sets every field that equals and hashCode compare.
     */
    public LevelThreeBean(String create_time, String dpzlid, String orgid, int px, String sjzldm, String update_time, String zldm, int zljb, String zlmc, String zt) {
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
     * Shorter constructor with a different argument order. dpzlid and orgid stay null, so such a
     * node equals a fully built one only if that one also has null in both.
     */
    public LevelThreeBean(String zldm, String zlmc, int px, int zljb, String sjzldm, String zt, String update_time, String create_time) {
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
        // Depth reported to the expandable adapter. LevelTwoBean returns 2, so a level-three node
        // sits one step below its parent.
        return 3;
    }

    @Override
    public int getItemType() {
        // View-type key that the multi-type adapter maps to a layout. It differs from
        // LevelTwoBean's 1, so the two levels get separate layouts.
        return 2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a
        // LevelThreeBean, and equals stays symmetric.
        if (obj == null || getClass() != obj.getClass()) return false;

        LevelThreeBean that = (LevelThreeBean) obj;

        // The two int fields are checked first because they are cheap. Each String field then
        // counts as equal when both values are null or both are equal.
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
        // Builds a 31-based polynomial over the same fields as equals, and a null field adds 0.
        // Example: with all Strings null, px 1 and zljb 2, the result runs 0, 0, 0, 1, 31, 961,
        // 29791, 923523, 28629213, then 887505603. Larger values wrap around int silently.
        // Changing any of these public fields after the node is put in a hash set moves it to
        // another bucket.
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
