/*
 * Carries an order summary across Android components as a Parcelable: top-level amounts, flags and
 * strings, plus a list of DpddListBean entries that each hold a list of SpListBean line items.
 * Each Parcelable level writes its fields in writeToParcel and reads them back in the same order
 * in its protected Parcel constructor, which its CREATOR calls when Android rebuilds the object.
 * Nested lists go through writeList, so every element passes through the write and read pair of
 * its own type. In each class the write and read sequences form one contract: a field added,
 * removed or retyped on one side must change identically on the other.
 */
package com.melvotia.lpt.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The public no-arg constructor and public fields let callers fill an instance directly before
 * parcelling it; nothing here validates amounts or checks that dpddList is set.
 */
public class DpspBuyBean implements Parcelable{

    public String dzList;
    public double lbs;
    public double ddzhj;
    public double ddhj;
    public double dxjg;
    public String psdz;
    public String ddid;
    public double yunfei;
    public double fwf;
    public boolean uselb;
    public List<DpddListBean> dpddList;

    /**
     * Returns 0 because no field holds a file descriptor or other special object that the
     * Parcelable contents flags would need to report.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel is an untyped sequential buffer, so this order must match the constructor's reads
        // step for step; swapping two writes of the same type silently swaps their values, and a
        // type mismatch shifts every later field.
        dest.writeString(this.dzList);
        dest.writeDouble(this.lbs);
        dest.writeDouble(this.ddzhj);
        dest.writeDouble(this.ddhj);
        dest.writeDouble(this.dxjg);
        dest.writeString(this.psdz);
        dest.writeString(this.ddid);
        dest.writeDouble(this.yunfei);
        dest.writeDouble(this.fwf);
        // The boolean is stored as one byte, 1 for true and 0 for false; the constructor treats
        // any nonzero byte as true.
        dest.writeByte(this.uselb ? (byte) 1 : (byte) 0);
        // writeList records the list length and then each element through writeValue, so each
        // DpddListBean is written as its class name followed by its own writeToParcel output.
        dest.writeList(this.dpddList);
    }

    /**
     * Leaves every field at its Java default: strings and dpddList null, numbers 0.0, uselb false.
     */
    public DpspBuyBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; CREATOR is the usual caller.
     */
    protected DpspBuyBean(Parcel in) {
        this.dzList = in.readString();
        this.lbs = in.readDouble();
        this.ddzhj = in.readDouble();
        this.ddhj = in.readDouble();
        this.dxjg = in.readDouble();
        this.psdz = in.readString();
        this.ddid = in.readString();
        this.yunfei = in.readDouble();
        this.fwf = in.readDouble();
        this.uselb = in.readByte() != 0;
        // A fresh ArrayList is needed because readList appends into the list it is given rather
        // than creating one, so dpddList is always non-null after this constructor.
        this.dpddList = new ArrayList<DpddListBean>();
        // The class loader lets Parcel resolve the DpddListBean class name written for each
        // element and find its CREATOR.
        in.readList(this.dpddList, DpddListBean.class.getClassLoader());
    }

    /**
     * Android looks up this static field by the exact name CREATOR when unparcelling;
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls of the requested size.
     */
    public static final Parcelable.Creator<DpspBuyBean> CREATOR = new Parcelable.Creator<DpspBuyBean>() {
        @Override
        public DpspBuyBean createFromParcel(Parcel source) {
            return new DpspBuyBean(source);
        }

        @Override
        public DpspBuyBean[] newArray(int size) {
            return new DpspBuyBean[size];
        }
    };

    /**
     * Nested entry with the same parcel pattern as the outer class; it carries its own spList of
     * SpListBean items and keeps org_lon and org_lat as doubles.
     */
    public static class DpddListBean implements Parcelable{

        public String dpId;
        public String dpmc;
        public int yunfei;
        public String sjly;
        public double ddhjje;
        public int fwf;
        public double org_lon;
        public double org_lat;
        public List<SpListBean> spList;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.dpId);
            dest.writeString(this.dpmc);
            // Unlike the outer class, yunfei and fwf are ints here, so they use writeInt and
            // readInt; changing either field to double requires changing both calls, or every
            // later field is misread.
            dest.writeInt(this.yunfei);
            dest.writeString(this.sjly);
            dest.writeDouble(this.ddhjje);
            dest.writeInt(this.fwf);
            dest.writeDouble(this.org_lon);
            dest.writeDouble(this.org_lat);
            dest.writeList(this.spList);
        }

        public DpddListBean() {
        }

        protected DpddListBean(Parcel in) {
            this.dpId = in.readString();
            this.dpmc = in.readString();
            this.yunfei = in.readInt();
            this.sjly = in.readString();
            this.ddhjje = in.readDouble();
            this.fwf = in.readInt();
            this.org_lon = in.readDouble();
            this.org_lat = in.readDouble();
            // Same reason as the outer list: readList fills this new ArrayList, and the SpListBean
            // class loader resolves each element's class.
            this.spList = new ArrayList<SpListBean>();
            in.readList(this.spList, SpListBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<DpddListBean> CREATOR = new Parcelable.Creator<DpddListBean>() {
            @Override
            public DpddListBean createFromParcel(Parcel source) {
                return new DpddListBean(source);
            }

            @Override
            public DpddListBean[] newArray(int size) {
                return new DpddListBean[size];
            }
        };

        /**
         * Line item with the same parcel pattern; declaring CREATOR before the fields has no
         * effect, since only the order of the writes and reads matters.
         */
        public static class SpListBean implements Parcelable {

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
            public String ddmxid;
            public String ddid;
            public String userid;
            public String username;
            public String dpspid;
            public String spmc;
            public String orgid;
            public String qymc;
            public double dj;
            public int sl;
            public double je;
            public String yhhje;
            public String yhje;
            public String tkje;
            public String tksj;
            public String createTime;
            public String updateTime;
            public String spPic;
            public String if_yf;
            public String spCreateTime;
            /**
             * Elements are typed as ShoppingCarBean.SpListBean.XssxsBean, and writeList passes
             * each one to writeValue, which throws at runtime for a value type Parcel cannot
             * write.
             */
            public List<ShoppingCarBean.SpListBean.XssxsBean> spmxsxList;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.ddmxid);
                dest.writeString(this.ddid);
                dest.writeString(this.userid);
                dest.writeString(this.username);
                dest.writeString(this.dpspid);
                dest.writeString(this.spmc);
                dest.writeString(this.orgid);
                dest.writeString(this.qymc);
                dest.writeDouble(this.dj);
                dest.writeInt(this.sl);
                dest.writeDouble(this.je);
                dest.writeString(this.yhhje);
                dest.writeString(this.yhje);
                dest.writeString(this.tkje);
                dest.writeString(this.tksj);
                dest.writeString(this.createTime);
                dest.writeString(this.updateTime);
                dest.writeString(this.spPic);
                dest.writeString(this.if_yf);
                dest.writeString(this.spCreateTime);
                dest.writeList(this.spmxsxList);
            }

            public SpListBean() {
            }

            protected SpListBean(Parcel in) {
                this.ddmxid = in.readString();
                this.ddid = in.readString();
                this.userid = in.readString();
                this.username = in.readString();
                this.dpspid = in.readString();
                this.spmc = in.readString();
                this.orgid = in.readString();
                this.qymc = in.readString();
                this.dj = in.readDouble();
                this.sl = in.readInt();
                this.je = in.readDouble();
                this.yhhje = in.readString();
                this.yhje = in.readString();
                this.tkje = in.readString();
                this.tksj = in.readString();
                this.createTime = in.readString();
                this.updateTime = in.readString();
                this.spPic = in.readString();
                this.if_yf = in.readString();
                this.spCreateTime = in.readString();
                this.spmxsxList = new ArrayList<ShoppingCarBean.SpListBean.XssxsBean>();
                // The class loader given here is the one that loaded SpmxsxListBean; Parcel uses
                // it to resolve the class name recorded for each element while filling the list.
                in.readList(this.spmxsxList, SpmxsxListBean.class.getClassLoader());
            }

            /**
             * Plain holder with public string fields; it implements neither Parcelable nor
             * Serializable, so it has no parcel read or write of its own.
             */
            public static class SpmxsxListBean {

                public String createTime;
                public String ddmxid;
                public String ddmxxssxid;
                public String dpspid;
                public String sxmc;
                public String sxmid;
                public String sxzid;
                public String sxzmc;
                public String updateTime;
            }
        }
    }
}
