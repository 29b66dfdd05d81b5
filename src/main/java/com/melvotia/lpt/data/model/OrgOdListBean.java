/*
 * Carries one order record, its line items and each item's attribute entries in three nested
 * Parcelable classes, so the whole tree can be passed between Android components inside a Parcel.
 * At each level, writeToParcel writes the fields in a fixed order. The Parcel constructor reads
 * them back in that same order, using the matching typed read for each field. Parcel uses each
 * CREATOR field to rebuild an instance. Unparcelling follows the same path down the tree: the
 * outer object reads its orderDetails list, each OrderDetailsBean reads its xssxList, and each
 * XssxListBean reads only strings.
 */
package com.melvotia.lpt.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrgOdListBean implements Parcelable {

    public String jtdz;
    public String psy;
    public String zflx_val;
    public String userid;
    public double tkje;
    public int fpzt;
    public String psid;
    public String fwf;
    public String yhhje;
    public int zflx;
    /**
     * ddzt is a String at this level but an int in OrderDetailsBean, so it goes through
     * writeString here and writeInt there, and a value can't be copied between the two without
     * converting it.
     */
    public String ddzt;
    public String username;
    public String lxr;
    public String ddzt_val;
    public String lxdh;
    public int lbje;
    public String pssj;
    public String ddid;
    public String ddhjje;
    public String create_time;
    public String sdsj;
    public String yunfei;
    public String ddbh;
    public String yhje;
    public String zqbj;
    public String phone;
    /**
     * An instance built from a Parcel always has a non-null list here, because that constructor
     * assigns a new ArrayList before filling it.
     */
    public List<OrgOdListBean.OrderDetailsBean> orderDetails;

    /**
     * One line item of the order. It repeats several order-level fields, adds per-item ones such
     * as sl, dj and je, and parcels itself the same way the outer class does.
     */
    public static class OrderDetailsBean implements Parcelable{

        public String zflx_val;
        public String userid;
        public String dpspid;
        public String psid;
        public String yhhje;
        public String username;
        public String ddzt_val;
        public String orgid;
        public String ddhjje;
        public String dj;
        public String sdsj;
        public String yhje;
        public String tpdz;
        public int sl;
        public String jtdz;
        public String spmc;
        public String fwf;
        public int ddzt;
        public int qdbj;
        public double je;
        public String lxr;
        public String lxdh;
        public String ddid;
        public String create_time;
        public String yunfei;
        public String ddmxid;
        public String ddbh;
        public String sp_create_time;
        public List<XssxListBean> xssxList;

        /**
         * Innermost level, made only of strings, so each field is one writeString and readString
         * pair.
         */
        public static class XssxListBean implements Parcelable {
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

            public XssxListBean() {
            }

            /**
             * Reads the fields in exactly the order writeToParcel wrote them; that order is the
             * only link between the two methods.
             */
            protected XssxListBean(Parcel in) {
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

            /**
             * Parcel finds this static field by its name to rebuild instances, so it has to stay
             * public, static, final and named CREATOR.
             */
            public static final Creator<XssxListBean> CREATOR = new Creator<XssxListBean>() {
                @Override
                public XssxListBean createFromParcel(Parcel source) {
                    return new XssxListBean(source);
                }

                @Override
                public XssxListBean[] newArray(int size) {
                    return new XssxListBean[size];
                }
            };

            public String ddmxxssxid;
            public String ddmxid;
            public String dpspid;
            public String sxmid;
            public String sxmc;
            public String sxzid;
            public String sxzmc;
            public String createTime;
            public String updateTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.zflx_val);
            dest.writeString(this.userid);
            dest.writeString(this.dpspid);
            dest.writeString(this.psid);
            dest.writeString(this.yhhje);
            dest.writeString(this.username);
            dest.writeString(this.ddzt_val);
            dest.writeString(this.orgid);
            dest.writeString(this.ddhjje);
            dest.writeString(this.dj);
            dest.writeString(this.sdsj);
            dest.writeString(this.yhje);
            dest.writeString(this.tpdz);
            dest.writeInt(this.sl);
            dest.writeString(this.jtdz);
            dest.writeString(this.spmc);
            dest.writeString(this.fwf);
            dest.writeInt(this.ddzt);
            dest.writeInt(this.qdbj);
            dest.writeDouble(this.je);
            dest.writeString(this.lxr);
            dest.writeString(this.lxdh);
            dest.writeString(this.ddid);
            dest.writeString(this.create_time);
            dest.writeString(this.yunfei);
            dest.writeString(this.ddmxid);
            dest.writeString(this.ddbh);
            dest.writeString(this.sp_create_time);
            // writeList stores each element with a type tag and, for a Parcelable element, its
            // class name. That is why the reading side passes a class loader that can load
            // XssxListBean.
            dest.writeList(this.xssxList);
        }

        public OrderDetailsBean() {
        }

        protected OrderDetailsBean(Parcel in) {
            this.zflx_val = in.readString();
            this.userid = in.readString();
            this.dpspid = in.readString();
            this.psid = in.readString();
            this.yhhje = in.readString();
            this.username = in.readString();
            this.ddzt_val = in.readString();
            this.orgid = in.readString();
            this.ddhjje = in.readString();
            this.dj = in.readString();
            this.sdsj = in.readString();
            this.yhje = in.readString();
            this.tpdz = in.readString();
            this.sl = in.readInt();
            this.jtdz = in.readString();
            this.spmc = in.readString();
            this.fwf = in.readString();
            this.ddzt = in.readInt();
            this.qdbj = in.readInt();
            this.je = in.readDouble();
            this.lxr = in.readString();
            this.lxdh = in.readString();
            this.ddid = in.readString();
            this.create_time = in.readString();
            this.yunfei = in.readString();
            this.ddmxid = in.readString();
            this.ddbh = in.readString();
            this.sp_create_time = in.readString();
            // A fresh list is created first because readList appends into the list it is given;
            // this also means xssxList is never null after unparcelling.
            this.xssxList = new ArrayList<XssxListBean>();
            in.readList(this.xssxList, XssxListBean.class.getClassLoader());
        }

        public static final Creator<OrderDetailsBean> CREATOR = new Creator<OrderDetailsBean>() {
            @Override
            public OrderDetailsBean createFromParcel(Parcel source) {
                return new OrderDetailsBean(source);
            }

            @Override
            public OrderDetailsBean[] newArray(int size) {
                return new OrderDetailsBean[size];
            }
        };
    }


    /**
     * Leaves every field at its default (null, 0 or 0.0), for code that assigns the public fields
     * directly.
     */
    public OrgOdListBean() {
    }

    /**
     * Entry point Parcel uses to rebuild an order; createFromParcel delegates to the protected
     * constructor, which in turn rebuilds the nested lists through the inner CREATOR fields.
     */
    public static final Creator<OrgOdListBean> CREATOR = new Creator<OrgOdListBean>() {
        @Override
        public OrgOdListBean createFromParcel(Parcel source) {
            return new OrgOdListBean(source);
        }

        @Override
        public OrgOdListBean[] newArray(int size) {
            return new OrgOdListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jtdz);
        dest.writeString(this.psy);
        dest.writeString(this.zflx_val);
        dest.writeString(this.userid);
        dest.writeDouble(this.tkje);
        dest.writeInt(this.fpzt);
        dest.writeString(this.psid);
        dest.writeString(this.fwf);
        dest.writeString(this.yhhje);
        dest.writeInt(this.zflx);
        dest.writeString(this.ddzt);
        dest.writeString(this.username);
        dest.writeString(this.lxr);
        dest.writeString(this.ddzt_val);
        dest.writeString(this.lxdh);
        dest.writeInt(this.lbje);
        dest.writeString(this.pssj);
        dest.writeString(this.ddid);
        dest.writeString(this.ddhjje);
        dest.writeString(this.create_time);
        dest.writeString(this.sdsj);
        dest.writeString(this.yunfei);
        dest.writeString(this.ddbh);
        dest.writeString(this.yhje);
        dest.writeString(this.zqbj);
        dest.writeString(this.phone);
        // The nested list goes last, after all 26 scalar fields, so a new scalar field must be
        // added to both methods before this point.
        dest.writeList(this.orderDetails);
    }

    /**
     * Mirrors writeToParcel step for step, with the same types in the same positions.
     */
    protected OrgOdListBean(Parcel in) {
        this.jtdz = in.readString();
        this.psy = in.readString();
        this.zflx_val = in.readString();
        this.userid = in.readString();
        this.tkje = in.readDouble();
        this.fpzt = in.readInt();
        this.psid = in.readString();
        this.fwf = in.readString();
        this.yhhje = in.readString();
        this.zflx = in.readInt();
        this.ddzt = in.readString();
        this.username = in.readString();
        this.lxr = in.readString();
        this.ddzt_val = in.readString();
        this.lxdh = in.readString();
        this.lbje = in.readInt();
        this.pssj = in.readString();
        this.ddid = in.readString();
        this.ddhjje = in.readString();
        this.create_time = in.readString();
        this.sdsj = in.readString();
        this.yunfei = in.readString();
        this.ddbh = in.readString();
        this.yhje = in.readString();
        this.zqbj = in.readString();
        this.phone = in.readString();
        // Created empty and then filled by readList with the OrderDetailsBean class loader, which
        // lets each element's own Parcel constructor run in turn.
        this.orderDetails = new ArrayList<OrgOdListBean.OrderDetailsBean>();
        in.readList(this.orderDetails, OrgOdListBean.OrderDetailsBean.class.getClassLoader());
    }

}
