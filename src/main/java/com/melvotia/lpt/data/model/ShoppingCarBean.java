/*
 * Models a cart grouped by shop: each ShoppingCarBean carries one shop's header values and a list
 * of SpListBean items, and each item carries a list of XssxsBean attribute entries. All three
 * levels implement Parcelable, and each parent writes its child list with writeList and reads it
 * back with readList plus the child's class loader, so the framework can find each child's CREATOR
 * while restoring. Each level also keeps a selection flag for a list UI. Equality differs by
 * level: the cart compares only dpId, the item compares every one of its fields, and the attribute
 * entry keeps Object's identity equality.
 */
package com.melvotia.lpt.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCarBean implements Parcelable {

    public String dpId;
    public String dpmc;
    public String qsje;
    /**
     * Starts as "0.00" and is neither written to nor read from the parcel, so a bean restored from
     * a Parcel carries this initial value whatever it held before.
     */
    public String money = "0.00";
    /**
     * Starts as "0" for beans built by either public constructor; the Parcel constructor replaces
     * it with the parcelled value.
     */
    public String zqbj = "0";
    public List<SpListBean> spList;
    /**
     * Excluded from equals and hashCode, so toggling it never moves a cart within a hash
     * collection.
     */
    public boolean isSelector;

    public ShoppingCarBean() {
    }

    /**
     * Leaves zqbj at "0" and isSelector false; spList is stored by reference, so later changes to
     * the caller's list show up in this bean.
     */
    public ShoppingCarBean(String dpId, String dpmc, String money, String qsje, List<SpListBean> spList) {
        this.dpId = dpId;
        this.dpmc = dpmc;
        this.money = money;
        this.qsje = qsje;
        this.spList = spList;
    }

    /**
     * Two carts are equal when their dpId strings match, or when both are null; name, money and
     * items are ignored, so a HashSet holds at most one cart per dpId value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShoppingCarBean that = (ShoppingCarBean) o;

        return dpId != null ? dpId.equals(that.dpId) : that.dpId == null;
    }

    /**
     * Matches equals by hashing dpId alone, with 0 for a null dpId, so every cart whose dpId is
     * null lands in the same bucket.
     */
    @Override
    public int hashCode() {
        return dpId != null ? dpId.hashCode() : 0;
    }

    public boolean isSelector() {
        return isSelector;
    }

    public void setSelector(boolean selector) {
        isSelector = selector;
    }

    /**
     * One item within a cart. Its Parcel form carries every field except qsje, which comes back
     * null after a restore.
     */
    public static class SpListBean implements Parcelable {

        public String gwcmxid;
        public String dpspid;
        public String spmc;
        public double spdj;
        public String zkid;
        public int sl;
        public String gqts;
        public String if_yf;
        public String qsje;
        public boolean isSelector;
        public List<XssxsBean> xssxs;
        public String spPic;

        public SpListBean() {
        }

        /**
         * qsje and zkid are not set here and stay null; xssxs is kept by reference.
         */
        public SpListBean(String gwcmxid, String dpspid, String spmc, String spPic, double spdj, int sl, String gqts, String if_yf, List<XssxsBean> xssxs) {
            this.gwcmxid = gwcmxid;
            this.dpspid = dpspid;
            this.spmc = spmc;
            this.spPic = spPic;
            this.spdj = spdj;
            this.sl = sl;
            this.gqts = gqts;
            this.if_yf = if_yf;
            this.xssxs = xssxs;
        }

        public boolean isSelector() {
            return isSelector;
        }

        public void setSelector(boolean selector) {
            isSelector = selector;
        }

        /**
         * Compares all twelve fields; the xssxs comparison delegates to each XssxsBean's equals,
         * which is Object identity, so two separately built attribute lists compare equal only
         * when they hold the same instances.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SpListBean spListBean = (SpListBean) o;

            // Because isSelector takes part, toggling selection changes both equals and hashCode;
            // an item held in a HashSet or used as a HashMap key must be removed before
            // setSelector and re-added after, or lookups miss it.
            if (isSelector != spListBean.isSelector) return false;
            // Double.compare rather than == makes NaN equal to NaN and keeps 0.0 and -0.0 apart,
            // matching the bit-pattern hash below.
            if (Double.compare(spListBean.spdj, spdj) != 0) return false;
            if (sl != spListBean.sl) return false;
            if (gwcmxid != null ? !gwcmxid.equals(spListBean.gwcmxid) : spListBean.gwcmxid != null)
                return false;
            if (dpspid != null ? !dpspid.equals(spListBean.dpspid) : spListBean.dpspid != null)
                return false;
            if (spmc != null ? !spmc.equals(spListBean.spmc) : spListBean.spmc != null) return false;
            if (spPic != null ? !spPic.equals(spListBean.spPic) : spListBean.spPic != null)
                return false;
            if (gqts != null ? !gqts.equals(spListBean.gqts) : spListBean.gqts != null)
                return false;
            if (if_yf != null ? !if_yf.equals(spListBean.if_yf) : spListBean.if_yf != null)
                return false;
            if (qsje != null ? !qsje.equals(spListBean.qsje) : spListBean.qsje != null)
                return false;
            if (zkid != null ? !zkid.equals(spListBean.zkid) : spListBean.zkid != null)
                return false;
            return xssxs != null ? xssxs.equals(spListBean.xssxs) : spListBean.xssxs == null;
        }

        /**
         * Folds the same fields as equals through the usual multiply-by-31 chain, seeded with 1 or
         * 0 from the selection flag; a field added to equals must be added here as well so equal
         * items keep hashing alike.
         */
        @Override
        public int hashCode() {
            int result;
            long temp;
            result = (isSelector ? 1 : 0);
            result = 31 * result + (gwcmxid != null ? gwcmxid.hashCode() : 0);
            result = 31 * result + (dpspid != null ? dpspid.hashCode() : 0);
            result = 31 * result + (spmc != null ? spmc.hashCode() : 0);
            result = 31 * result + (spPic != null ? spPic.hashCode() : 0);
            // Hashes the double by its 64-bit pattern folded to 32 bits: for spdj 1.0 the bits are
            // 0x3FF0000000000000, XOR with the upper half shifted down gives 0x3FF000003FF00000,
            // and the int cast keeps 0x3FF00000.
            temp = Double.doubleToLongBits(spdj);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            result = 31 * result + sl;
            result = 31 * result + (gqts != null ? gqts.hashCode() : 0);
            result = 31 * result + (if_yf != null ? if_yf.hashCode() : 0);
            result = 31 * result + (xssxs != null ? xssxs.hashCode() : 0);
            result = 31 * result + (qsje != null ? qsje.hashCode() : 0);
            result = 31 * result + (zkid != null ? zkid.hashCode() : 0);
            return result;
        }

        /**
         * One attribute entry attached to a cart item; it declares no equals or hashCode, so
         * instances compare by identity and the selection flag plays no part.
         */
        public static class XssxsBean implements Parcelable {

            public String spxssxid;
            public String gwcmxid;
            public String dpspid;
            public String sxzid;
            public String sxzmc;
            public String sxmc;
            public String sxmid;
            public String ddmxxssxid;
            public String ddmxid;
            public boolean isSelector;
            public String createTime;
            public String updateTime;

            /**
             * createTime, updateTime and isSelector are not set by this constructor.
             */
            public XssxsBean(String ddmxxssxid, String ddmxid, String ddmxid1, String ddmxid2, String spxssxid, String gwcmxid, String dpspid, String sxzid, String sxzmc, String sxmc, String sxmid) {
                this.spxssxid = spxssxid;
                this.gwcmxid = gwcmxid;
                this.dpspid = dpspid;
                this.sxzid = sxzid;
                this.sxzmc = sxzmc;
                this.sxmc = sxmc;
                this.sxmid = sxmid;
                this.ddmxxssxid = ddmxxssxid;
                this.ddmxid = ddmxid;
                this.ddmxid = ddmxid1;
                this.ddmxid = ddmxid2;
            }

            public boolean isSelector() {
                return isSelector;
            }

            public void setSelector(boolean selector) {
                isSelector = selector;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the selection flag as one byte (1 or 0) followed by eleven strings; a Parcel
             * stores no field names, so the Parcel constructor must read the same types in exactly
             * this order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeByte(this.isSelector ? (byte) 1 : (byte) 0);
                dest.writeString(this.spxssxid);
                dest.writeString(this.gwcmxid);
                dest.writeString(this.dpspid);
                dest.writeString(this.sxzid);
                dest.writeString(this.sxzmc);
                dest.writeString(this.sxmc);
                dest.writeString(this.sxmid);
                dest.writeString(this.ddmxxssxid);
                dest.writeString(this.ddmxid);
                dest.writeString(this.createTime);
                dest.writeString(this.updateTime);
            }

            public XssxsBean() {
            }

            protected XssxsBean(Parcel in) {
                // Any nonzero byte reads as true, so the 1 written for a selected entry restores
                // it as selected.
                this.isSelector = in.readByte() != 0;
                this.spxssxid = in.readString();
                this.gwcmxid = in.readString();
                this.dpspid = in.readString();
                this.sxzid = in.readString();
                this.sxzmc = in.readString();
                this.sxmc = in.readString();
                this.sxmid = in.readString();
                this.ddmxxssxid = in.readString();
                this.ddmxid = in.readString();
                this.createTime = in.readString();
                this.updateTime = in.readString();
            }

            /**
             * Public, static, final and named CREATOR so that readList, given this class's loader,
             * can find it while rebuilding an item's xssxs list.
             */
            public static final Creator<XssxsBean> CREATOR = new Creator<XssxsBean>() {
                @Override
                public XssxsBean createFromParcel(Parcel source) {
                    return new XssxsBean(source);
                }

                @Override
                public XssxsBean[] newArray(int size) {
                    return new XssxsBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the flag, four strings, the price as a double, the count as an int, three more
         * strings and then the attribute list, leaving qsje out; writeList tags each element with
         * its class, which is why the reader passes a class loader.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.isSelector ? (byte) 1 : (byte) 0);
            dest.writeString(this.gwcmxid);
            dest.writeString(this.dpspid);
            dest.writeString(this.spmc);
            dest.writeString(this.spPic);
            dest.writeDouble(this.spdj);
            dest.writeInt(this.sl);
            dest.writeString(this.gqts);
            dest.writeString(this.if_yf);
            dest.writeString(this.zkid);
            dest.writeList(this.xssxs);
        }

        protected SpListBean(Parcel in) {
            this.isSelector = in.readByte() != 0;
            this.gwcmxid = in.readString();
            this.dpspid = in.readString();
            this.spmc = in.readString();
            this.spPic = in.readString();
            this.spdj = in.readDouble();
            this.sl = in.readInt();
            this.gqts = in.readString();
            this.if_yf = in.readString();
            this.zkid = in.readString();
            // A fresh list is created before readList fills it, so xssxs is never null after a
            // restore.
            this.xssxs = new ArrayList<XssxsBean>();
            in.readList(this.xssxs, XssxsBean.class.getClassLoader());
        }

        /**
         * Reached by the cart's readList through SpListBean's class loader when a whole cart is
         * restored.
         */
        public static final Creator<SpListBean> CREATOR = new Creator<SpListBean>() {
            @Override
            public SpListBean createFromParcel(Parcel source) {
                return new SpListBean(source);
            }

            @Override
            public SpListBean[] newArray(int size) {
                return new SpListBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the flag byte, four strings and the item list, leaving money out; the Parcel
     * constructor below reads the same sequence back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isSelector ? (byte) 1 : (byte) 0);
        dest.writeString(this.dpId);
        dest.writeString(this.dpmc);
        dest.writeString(this.qsje);
        dest.writeString(this.zqbj);
        dest.writeList(this.spList);
    }

    /**
     * Field initializers run before this body, so money ends up "0.00" after a restore while zqbj
     * is overwritten with the parcelled value.
     */
    protected ShoppingCarBean(Parcel in) {
        this.isSelector = in.readByte() != 0;
        this.dpId = in.readString();
        this.dpmc = in.readString();
        this.qsje = in.readString();
        this.zqbj = in.readString();
        // Allocated before readList, so spList is never null after a restore, unlike after the
        // no-arg constructor, where it stays null.
        this.spList = new ArrayList<SpListBean>();
        in.readList(this.spList, SpListBean.class.getClassLoader());
    }

    /**
     * The framework rebuilds carts through this field; newArray only allocates an array of nulls.
     */
    public static final Creator<ShoppingCarBean> CREATOR = new Creator<ShoppingCarBean>() {
        @Override
        public ShoppingCarBean createFromParcel(Parcel source) {
            return new ShoppingCarBean(source);
        }

        @Override
        public ShoppingCarBean[] newArray(int size) {
            return new ShoppingCarBean[size];
        }
    };
}
