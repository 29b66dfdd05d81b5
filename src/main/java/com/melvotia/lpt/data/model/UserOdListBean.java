/*
 * Models an order record that can travel between Android components as a Parcel, together with its
 * line items and each item's attribute entries. Parceling is recursive. The order writes its
 * scalar fields and then ddspmxList. Each DdspmxListBean in that list writes its own fields and
 * then spmxsxList, and each SpmxsxListBean writes only strings. When reading back, every level
 * reads in the same sequence it wrote and rebuilds its child list through the child class's
 * loader. All three classes expose public fields with no accessors or validation.
 */
package com.melvotia.lpt.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The parcel sequence of this class does not follow field declaration order. Check the constructor
 * and writeToParcel against each other, not against the field list.
 */
public class UserOdListBean  implements Parcelable {

    public String ddid;
    public String orgid;
    public String qymc;
    public String dpmc;
    public String userid;
    public String username;
    public String ddbh;
    public String if_zdd;
    public String sj_ddid;
    public int ddzt;
    public String zflx;
    public String zflxName;
    public String ddztName;
    /**
     * The doubles are yunfei, ddhjje, yhje, yhhje, jlbj, qdbj, xdkhd and fwf. Each uses
     * writeDouble and readDouble at its position, while neighbours such as lbsl and lbje are
     * strings; a read of the wrong type misreads the bytes.
     */
    public double yunfei;
    public double ddhjje;
    public String lbsl;
    public String lbje;
    public double yhje;
    public double yhhje;
    public String tkje;
    public String zfsj;
    public String fpzt;
    public String sjly;
    /**
     * The only long field, so it uses writeLong and readLong, whereas update_time is a string.
     */
    public long create_time;
    public String update_time;
    public String pssj ;
    public String psy;
    public String sdsj;
    public String jtdz;
    public String lxr;
    public String lxdh;
    public double jlbj;
    public String jlbjName;
    public String jlsj;
    public String jlid;
    public double qdbj;
    public String qdbjName;
    public double xdkhd;
    public String xdkhdName;
    public String zqbj;
    public double fwf;

    public String tuihuoFlg;
    public String if_pl;
    public String if_ts;
    public String sqzt;
    public String sszt;//订单退货状态

    public String lxrsjh;
    public String dpyjdz;
    public String phone;

    /**
     * After unparceling this list is never null, because the constructor creates it before filling
     * it. An instance made with the no-argument constructor starts with null here.
     */
    public List<DdspmxListBean> ddspmxList;




    /**
     * Leaves every field at its default: the strings and ddspmxList are null, and the numbers are
     * 0.
     */
    public UserOdListBean() {
    }


    /**
     * Reads the 50 values in writeToParcel's order. Unlike the declarations, that order starts
     * with sqzt and places sszt last before the list. A new field must be inserted at the same
     * position in both methods.
     */
    protected UserOdListBean(Parcel in) {
        this.sqzt = in.readString();
        this.ddid = in.readString();
        this.orgid = in.readString();
        this.qymc = in.readString();
        this.dpmc = in.readString();
        this.userid = in.readString();
        this.username = in.readString();
        this.ddbh = in.readString();
        this.if_zdd = in.readString();
        this.sj_ddid = in.readString();
        this.ddzt = in.readInt();
        this.zflx = in.readString();
        this.zflxName = in.readString();
        this.ddztName = in.readString();
        this.yunfei = in.readDouble();
        this.ddhjje = in.readDouble();
        this.lbsl = in.readString();
        this.lbje = in.readString();
        this.yhje = in.readDouble();
        this.yhhje = in.readDouble();
        this.tkje = in.readString();
        this.zfsj = in.readString();
        this.fpzt = in.readString();
        this.sjly = in.readString();
        this.create_time = in.readLong();
        this.update_time = in.readString();
        this.pssj = in.readString();
        this.psy = in.readString();
        this.sdsj = in.readString();
        this.jtdz = in.readString();
        this.lxr = in.readString();
        this.lxdh = in.readString();
        this.jlbj = in.readDouble();
        this.jlbjName = in.readString();
        this.jlsj = in.readString();
        this.jlid = in.readString();
        this.qdbj = in.readDouble();
        this.qdbjName = in.readString();
        this.xdkhd = in.readDouble();
        this.xdkhdName = in.readString();
        this.zqbj = in.readString();
        this.fwf = in.readDouble();
        this.tuihuoFlg = in.readString();
        this.if_pl = in.readString();
        this.if_ts = in.readString();
        this.lxrsjh = in.readString();
        this.dpyjdz = in.readString();
        this.phone = in.readString();
        this.sszt = in.readString();
        // A fresh list is created first because readList adds into the list it is given instead of
        // returning one.
        this.ddspmxList = new ArrayList<>();
        // readList reads the element count and then each element. DdspmxListBean's class loader
        // lets the parcel find that class and its CREATOR for every item that writeList recorded.
        in.readList(this.ddspmxList, DdspmxListBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write side of the same 50-value sequence; flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sqzt);
        dest.writeString(this.ddid);
        dest.writeString(this.orgid);
        dest.writeString(this.qymc);
        dest.writeString(this.dpmc);
        dest.writeString(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.ddbh);
        dest.writeString(this.if_zdd);
        dest.writeString(this.sj_ddid);
        dest.writeInt(this.ddzt);
        dest.writeString(this.zflx);
        dest.writeString(this.zflxName);
        dest.writeString(this.ddztName);
        dest.writeDouble(this.yunfei);
        dest.writeDouble(this.ddhjje);
        dest.writeString(this.lbsl);
        dest.writeString(this.lbje);
        dest.writeDouble(this.yhje);
        dest.writeDouble(this.yhhje);
        dest.writeString(this.tkje);
        dest.writeString(this.zfsj);
        dest.writeString(this.fpzt);
        dest.writeString(this.sjly);
        dest.writeLong(this.create_time);
        dest.writeString(this.update_time);
        dest.writeString(this.pssj);
        dest.writeString(this.psy);
        dest.writeString(this.sdsj);
        dest.writeString(this.jtdz);
        dest.writeString(this.lxr);
        dest.writeString(this.lxdh);
        dest.writeDouble(this.jlbj);
        dest.writeString(this.jlbjName);
        dest.writeString(this.jlsj);
        dest.writeString(this.jlid);
        dest.writeDouble(this.qdbj);
        dest.writeString(this.qdbjName);
        dest.writeDouble(this.xdkhd);
        dest.writeString(this.xdkhdName);
        dest.writeString(this.zqbj);
        dest.writeDouble(this.fwf);
        dest.writeString(this.tuihuoFlg);
        dest.writeString(this.if_pl);
        dest.writeString(this.if_ts);
        dest.writeString(this.lxrsjh);
        dest.writeString(this.dpyjdz);
        dest.writeString(this.phone);
        dest.writeString(this.sszt);
        // writeList records the list size and writes each element along with its class name, which
        // is what lets readList on the other side rebuild DdspmxListBean objects.
        dest.writeList(this.ddspmxList);
    }

    /**
     * The platform calls this hook to rebuild orders; newArray returns an array of null slots.
     */
    public static final Parcelable.Creator<UserOdListBean> CREATOR = new Parcelable.Creator<UserOdListBean>() {
        @Override
        public UserOdListBean createFromParcel(Parcel source) {
            return new UserOdListBean(source);
        }

        @Override
        public UserOdListBean[] newArray(int size) {
            return new UserOdListBean[size];
        }
    };


    /**
     * One line item of an order, parcelled inside the parent's list. Its sequence is 20 scalar
     * values (16 strings, 2 doubles, 1 int and 1 long) followed by spmxsxList.
     */
    public static class DdspmxListBean  implements Parcelable {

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
        /**
         * Here yhhje and yhje are strings, while the parent order declares fields with the same
         * names as doubles. Values under these names need conversion when moved between the two
         * classes.
         */
        public String yhhje;
        public String yhje;
        public String tkje;
        public String tksj;
        public String createTime;
        public String updateTime;
        public String spPic;
        public String if_yf;
        /**
         * A long parcelled with writeLong, unlike the string createTime above it.
         */
        public long spCreateTime;
        /**
         * Holds this item's attribute entries and follows the same create-then-readList pattern as
         * the order's ddspmxList.
         */
        public List<SpmxsxListBean> spmxsxList;

        public DdspmxListBean() {
        }

        /**
         * Reads the 20 scalar values and then the attribute list, matching writeToParcel position
         * for position.
         */
        protected DdspmxListBean(Parcel in) {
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
            this.spCreateTime = in.readLong();
            // Created before readList, so the field is non-null after unparceling even when zero
            // entries were written.
            this.spmxsxList = new ArrayList<>();
            in.readList(this.spmxsxList, SpmxsxListBean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * flags is not consulted. The final writeList writes each SpmxsxListBean with its class
         * name so the reader can find its CREATOR.
         */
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
            dest.writeLong(this.spCreateTime);
            dest.writeList(this.spmxsxList);
        }

        /**
         * The parent's readList reaches this through the loader it passes and uses it to recreate
         * each item.
         */
        public static final Parcelable.Creator<DdspmxListBean> CREATOR = new Parcelable.Creator<DdspmxListBean>() {
            @Override
            public DdspmxListBean createFromParcel(Parcel source) {
                return new DdspmxListBean(source);
            }

            @Override
            public DdspmxListBean[] newArray(int size) {
                return new DdspmxListBean[size];
            }
        };


        /**
         * The innermost level, with nine strings and no child list, so its parcel form is a flat
         * run of nine writeString values.
         */
        public static class SpmxsxListBean  implements Parcelable{

            public String ddmxxssxid;
            public String ddmxid;
            public String dpspid;
            public String sxmid;
            public String sxmc;
            public String sxzid;
            public String sxzmc;
            public String createTime;
            public String updateTime;

            public SpmxsxListBean() {
            }

            /**
             * Reads the nine strings back in write order; a null written by writeString comes back
             * as null.
             */
            protected SpmxsxListBean(Parcel in) {
                this.ddmxxssxid = in.readString();
                this.ddmxid = in.readString();
                this.dpspid = in.readString();
                this.sxmid = in.readString();
                this.sxmc = in.readString();
                this.sxzid = in.readString();
                this.sxzmc = in.readString();
                this.createTime = in.readString();
                this.updateTime = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.ddmxxssxid);
                dest.writeString(this.ddmxid);
                dest.writeString(this.dpspid);
                dest.writeString(this.sxmid);
                dest.writeString(this.sxmc);
                dest.writeString(this.sxzid);
                dest.writeString(this.sxzmc);
                dest.writeString(this.createTime);
                dest.writeString(this.updateTime);
            }

            /**
             * The item level's readList looks this up to rebuild each entry.
             */
            public static final Parcelable.Creator<SpmxsxListBean> CREATOR = new Parcelable.Creator<SpmxsxListBean>() {
                @Override
                public SpmxsxListBean createFromParcel(Parcel source) {
                    return new SpmxsxListBean(source);
                }

                @Override
                public SpmxsxListBean[] newArray(int size) {
                    return new SpmxsxListBean[size];
                }
            };
        }
    }
}
