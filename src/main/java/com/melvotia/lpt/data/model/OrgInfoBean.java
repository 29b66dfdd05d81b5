/*
 * Parcelable profile of an organization that can be passed between Android components inside a
 * Parcel. writeToParcel and the Parcel constructor walk all 47 fields in the same declaration
 * order, and CREATOR links the two for the framework. Strings travel through writeString, the two
 * ints through writeInt, and the boolean as a single byte.
 */
package com.melvotia.lpt.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrgInfoBean implements Parcelable {

    public String djid;
    public String shzt;
    public String lxrsjh;
    public String dplog;
    public String dpewm;
    public String dptgewm;
    public String ycz;
    public String parentid;
    public String tg_orgid;
    public String fedbsfzzm;
    public String fddbrsfz;
    public String fedbsfzbm;
    public String dplx;
    public String fddbrxm;
    public String dgzh;
    public String fddbrgsd;
    public String khyh;
    public String qymc;
    public String qyzch;
    public String yyzz;
    public String zzjgdm;
    public String zzjgdmz;
    public String dpsf;
    public String dpcs;
    public String dpqy;
    public String ylzf;
    public String dpbh;
    public String orgid;
    public String distance;
    public String dpmc;
    public String org_lat;
    public String org_lon;
    public String parentids;
    public String dpms;
    public String qsje;
    public boolean rootNode;
    public int shjl;
    public int ddsl;
    public String sbyy;
    public String dpyjdz;
    public String dpejdz;
    public String dpfwlx;
    public String qsjeFlg;
    public String rest;
    public String close_time;
    public String business_time;
    public String business_state;

    /**
     * 0: the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added to the class must be written here and read back at the same position in the
     * Parcel constructor. Otherwise every later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so null fields survive the
        // round trip.
        dest.writeString(this.djid);
        dest.writeString(this.shzt);
        dest.writeString(this.lxrsjh);
        dest.writeString(this.dplog);
        dest.writeString(this.dpewm);
        dest.writeString(this.dptgewm);
        dest.writeString(this.ycz);
        dest.writeString(this.parentid);
        dest.writeString(this.tg_orgid);
        dest.writeString(this.fedbsfzzm);
        dest.writeString(this.fddbrsfz);
        dest.writeString(this.fedbsfzbm);
        dest.writeString(this.dplx);
        dest.writeString(this.fddbrxm);
        dest.writeString(this.dgzh);
        dest.writeString(this.fddbrgsd);
        dest.writeString(this.khyh);
        dest.writeString(this.qymc);
        dest.writeString(this.qyzch);
        dest.writeString(this.yyzz);
        dest.writeString(this.zzjgdm);
        dest.writeString(this.zzjgdmz);
        dest.writeString(this.dpsf);
        dest.writeString(this.dpcs);
        dest.writeString(this.dpqy);
        dest.writeString(this.ylzf);
        dest.writeString(this.dpbh);
        dest.writeString(this.orgid);
        dest.writeString(this.distance);
        dest.writeString(this.dpmc);
        dest.writeString(this.org_lat);
        dest.writeString(this.org_lon);
        dest.writeString(this.parentids);
        dest.writeString(this.dpms);
        dest.writeString(this.qsje);
        // The boolean travels as one byte: 1 for true, 0 for false.
        dest.writeByte(this.rootNode ? (byte) 1 : (byte) 0);
        dest.writeInt(this.shjl);
        dest.writeInt(this.ddsl);
        dest.writeString(this.sbyy);
        dest.writeString(this.dpyjdz);
        dest.writeString(this.dpejdz);
        dest.writeString(this.dpfwlx);
        dest.writeString(this.qsjeFlg);
        dest.writeString(this.rest);
        dest.writeString(this.close_time);
        dest.writeString(this.business_time);
        dest.writeString(this.business_state);
    }

    /**
     * Lets code create an empty instance directly, since the only other constructor consumes a
     * Parcel.
     */
    public OrgInfoBean() {
    }

    /**
     * Mirrors writeToParcel step for step. Because it is protected, code outside the package gets
     * instances from a Parcel through CREATOR.
     */
    protected OrgInfoBean(Parcel in) {
        this.djid = in.readString();
        this.shzt = in.readString();
        this.lxrsjh = in.readString();
        this.dplog = in.readString();
        this.dpewm = in.readString();
        this.dptgewm = in.readString();
        this.ycz = in.readString();
        this.parentid = in.readString();
        this.tg_orgid = in.readString();
        this.fedbsfzzm = in.readString();
        this.fddbrsfz = in.readString();
        this.fedbsfzbm = in.readString();
        this.dplx = in.readString();
        this.fddbrxm = in.readString();
        this.dgzh = in.readString();
        this.fddbrgsd = in.readString();
        this.khyh = in.readString();
        this.qymc = in.readString();
        this.qyzch = in.readString();
        this.yyzz = in.readString();
        this.zzjgdm = in.readString();
        this.zzjgdmz = in.readString();
        this.dpsf = in.readString();
        this.dpcs = in.readString();
        this.dpqy = in.readString();
        this.ylzf = in.readString();
        this.dpbh = in.readString();
        this.orgid = in.readString();
        this.distance = in.readString();
        this.dpmc = in.readString();
        this.org_lat = in.readString();
        this.org_lon = in.readString();
        this.parentids = in.readString();
        this.dpms = in.readString();
        this.qsje = in.readString();
        // Any nonzero byte reads as true, so the 1 written for true restores true and the 0
        // restores false.
        this.rootNode = in.readByte() != 0;
        this.shjl = in.readInt();
        this.ddsl = in.readInt();
        this.sbyy = in.readString();
        this.dpyjdz = in.readString();
        this.dpejdz = in.readString();
        this.dpfwlx = in.readString();
        this.qsjeFlg = in.readString();
        this.rest = in.readString();
        this.close_time = in.readString();
        this.business_time = in.readString();
        this.business_state = in.readString();
    }

    /**
     * Framework hook that Parcel and Bundle use to rebuild instances. Android requires it to be a
     * public static final field named CREATOR.
     */
    public static final Parcelable.Creator<OrgInfoBean> CREATOR = new Parcelable.Creator<OrgInfoBean>() {
        @Override
        public OrgInfoBean createFromParcel(Parcel source) {
            return new OrgInfoBean(source);
        }

        @Override
        public OrgInfoBean[] newArray(int size) {
            // Allocates an array of nulls, which the framework fills when it unparcels an array of
            // these objects.
            return new OrgInfoBean[size];
        }
    };
}
