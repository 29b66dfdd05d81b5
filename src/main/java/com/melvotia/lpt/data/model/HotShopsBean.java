/*
 * Holds one shop record as fifty string fields and moves it between Android components as a
 * Parcelable. Numeric-looking values such as org_lat, qsje and ddsl are kept as strings.
 * writeToParcel and the protected Parcel constructor must process the fields in identical order,
 * because a Parcel is read back by position. CREATOR connects that constructor to Android's
 * unparceling.
 */
package com.melvotia.lpt.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HotShopsBean implements Parcelable {

    public String tgrgh;
    public String pttg;
    public String ylzf;
    /**
     * org_lon, org_lat and distance are strings here, whereas IndexBean.HotOrgListBean holds
     * org_lon and org_lat as doubles, so moving values between the two classes needs parsing or
     * formatting.
     */
    public String org_lon;
    public String distance;
    public String qyzch;
    public String qymc;
    public String dplog;
    public String parentid;
    public String lxrsjh;
    public String update_time;
    public String dpcs;
    public String fedbsfzzm;
    public String dpfwlx;
    public String yyzz;
    public String zzjgdmz;
    public String sbyy;
    public String dpewm;
    public String dpqy;
    public String dpms;
    public String zzjgdm;
    public String khyh;
    public String dgzh;
    public String shjl;
    public String fddbrxm;
    public String fddbrgsd;
    public String create_time;
    public String parentids;
    public String qsje;
    public String tg_orgid;
    public String orgid;
    public String org_lat;
    public String dpsf;
    public String dpyjdz;
    public String fddbrsfz;
    public String dplx;
    public String ddsl;
    public String dpejdz;
    public String shzt;
    public String dptgewm;
    public String fedbsfzbm;
    public String dpbh;
    public String dpmc;
    public String djid;
    public String nameqy;
    public String namesf;
    public String namecs;
    public String shtime;
    public String qsjeFlg;
    public String rootNode;

    /**
     * This protected constructor is the only one, so outside this package and its subclasses an
     * instance comes from CREATOR. Each field is read with readString in the same sequence
     * writeToParcel writes it, from tgrgh to rootNode. Inserting, removing or reordering a field
     * on one side shifts every later value into the wrong field.
     */
    protected HotShopsBean(Parcel in) {
        tgrgh = in.readString();
        pttg = in.readString();
        ylzf = in.readString();
        org_lon = in.readString();
        distance = in.readString();
        qyzch = in.readString();
        qymc = in.readString();
        dplog = in.readString();
        parentid = in.readString();
        lxrsjh = in.readString();
        update_time = in.readString();
        dpcs = in.readString();
        fedbsfzzm = in.readString();
        dpfwlx = in.readString();
        yyzz = in.readString();
        zzjgdmz = in.readString();
        sbyy = in.readString();
        dpewm = in.readString();
        dpqy = in.readString();
        dpms = in.readString();
        zzjgdm = in.readString();
        khyh = in.readString();
        dgzh = in.readString();
        shjl = in.readString();
        fddbrxm = in.readString();
        fddbrgsd = in.readString();
        create_time = in.readString();
        parentids = in.readString();
        qsje = in.readString();
        tg_orgid = in.readString();
        orgid = in.readString();
        org_lat = in.readString();
        dpsf = in.readString();
        dpyjdz = in.readString();
        fddbrsfz = in.readString();
        dplx = in.readString();
        ddsl = in.readString();
        dpejdz = in.readString();
        shzt = in.readString();
        dptgewm = in.readString();
        fedbsfzbm = in.readString();
        dpbh = in.readString();
        dpmc = in.readString();
        djid = in.readString();
        nameqy = in.readString();
        namesf = in.readString();
        namecs = in.readString();
        shtime = in.readString();
        qsjeFlg = in.readString();
        rootNode = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR. createFromParcel delegates to the constructor,
     * and newArray returns an array of nulls.
     */
    public static final Creator<HotShopsBean> CREATOR = new Creator<HotShopsBean>() {
        @Override
        public HotShopsBean createFromParcel(Parcel in) {
            return new HotShopsBean(in);
        }

        @Override
        public HotShopsBean[] newArray(int size) {
            return new HotShopsBean[size];
        }
    };

    /**
     * Zero means no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all fifty fields as strings in declaration order. writeString accepts null and
     * readString returns it as null, so unset fields survive a round trip unchanged. A new field
     * must be added at the matching position here and in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tgrgh);
        dest.writeString(pttg);
        dest.writeString(ylzf);
        dest.writeString(org_lon);
        dest.writeString(distance);
        dest.writeString(qyzch);
        dest.writeString(qymc);
        dest.writeString(dplog);
        dest.writeString(parentid);
        dest.writeString(lxrsjh);
        dest.writeString(update_time);
        dest.writeString(dpcs);
        dest.writeString(fedbsfzzm);
        dest.writeString(dpfwlx);
        dest.writeString(yyzz);
        dest.writeString(zzjgdmz);
        dest.writeString(sbyy);
        dest.writeString(dpewm);
        dest.writeString(dpqy);
        dest.writeString(dpms);
        dest.writeString(zzjgdm);
        dest.writeString(khyh);
        dest.writeString(dgzh);
        dest.writeString(shjl);
        dest.writeString(fddbrxm);
        dest.writeString(fddbrgsd);
        dest.writeString(create_time);
        dest.writeString(parentids);
        dest.writeString(qsje);
        dest.writeString(tg_orgid);
        dest.writeString(orgid);
        dest.writeString(org_lat);
        dest.writeString(dpsf);
        dest.writeString(dpyjdz);
        dest.writeString(fddbrsfz);
        dest.writeString(dplx);
        dest.writeString(ddsl);
        dest.writeString(dpejdz);
        dest.writeString(shzt);
        dest.writeString(dptgewm);
        dest.writeString(fedbsfzbm);
        dest.writeString(dpbh);
        dest.writeString(dpmc);
        dest.writeString(djid);
        dest.writeString(nameqy);
        dest.writeString(namesf);
        dest.writeString(namecs);
        dest.writeString(shtime);
        dest.writeString(qsjeFlg);
        dest.writeString(rootNode);
    }
}
