/*
 * Carries one user's account record and lets Android pass it between components as a Parcel.
 * writeToParcel writes all 46 fields as one fixed sequence of 44 strings and 2 ints. The Parcel
 * constructor reads them back in exactly that sequence, and CREATOR is the hook the platform calls
 * to rebuild an instance. Other code reads and sets the public fields directly, since the class
 * has no accessors or checks.
 */
package com.melvotia.lpt.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoBean implements Parcelable {

    public String CJSJ;
    public String MC;
    public String UPDATE_VER;
    public String XGSJ;
    public String YHEMAIL;
    public String YHLX;
    public String create_time;
    public String description;
    public String if_agent;
    public String if_management;
    public String if_retailer;
    public String if_wholesaler;
    /**
     * One of only two int fields, written with writeInt as the 13th value, so its readInt must
     * stay at that same position.
     */
    public int lbs;
    public String mailbox;
    public String mbda1;
    public String mbda2;
    public String mbda3;
    public String mbdaid;
    public String mbid1;
    public String mbid2;
    public String mbid3;
    public String mbwt1;
    public String mbwt2;
    public String mbwt3;
    public String organizationid;
    public String orgid;
    public String password;
    public String phone;
    public String qymc;
    public String roleIds;
    public String roleid;
    /**
     * The second int field and the 32nd value in the parcel sequence; reordering the string reads
     * before it would shift string data onto it.
     */
    public int status;
    public String tg_orgid;
    public String update_time;
    public String userid;
    public String username;
    public String yh_tx;

    public String acount;
    public String captcha;
    public String freezecnt;
    public String gh;
    public String isOwner;
    public String oldPassword;
    public String orgName;
    public String tgrgh;
    public String isFbsp;//是否有发布审批权限


    /**
     * For code that fills the public fields itself; every string starts as null and both ints as
     * 0.
     */
    public UserInfoBean() {
    }


    /**
     * A Parcel stores no field names, so position alone decides where each value lands. If one
     * readString here were dropped or moved, every later field would take its neighbour's value
     * and the two readInt calls would consume string data.
     */
    protected UserInfoBean(Parcel in) {
        this.CJSJ = in.readString();
        this.MC = in.readString();
        this.UPDATE_VER = in.readString();
        this.XGSJ = in.readString();
        this.YHEMAIL = in.readString();
        this.YHLX = in.readString();
        this.create_time = in.readString();
        this.description = in.readString();
        this.if_agent = in.readString();
        this.if_management = in.readString();
        this.if_retailer = in.readString();
        this.if_wholesaler = in.readString();
        this.lbs = in.readInt();
        this.mailbox = in.readString();
        this.mbda1 = in.readString();
        this.mbda2 = in.readString();
        this.mbda3 = in.readString();
        this.mbdaid = in.readString();
        this.mbid1 = in.readString();
        this.mbid2 = in.readString();
        this.mbid3 = in.readString();
        this.mbwt1 = in.readString();
        this.mbwt2 = in.readString();
        this.mbwt3 = in.readString();
        this.organizationid = in.readString();
        this.orgid = in.readString();
        this.password = in.readString();
        this.phone = in.readString();
        this.qymc = in.readString();
        this.roleIds = in.readString();
        this.roleid = in.readString();
        this.status = in.readInt();
        this.tg_orgid = in.readString();
        this.update_time = in.readString();
        this.userid = in.readString();
        this.username = in.readString();
        this.yh_tx = in.readString();

        // This block carries straight on from yh_tx in the same sequence and must mirror the
        // second block of writeToParcel value for value.
        this.acount = in.readString();
        this.captcha = in.readString();
        this.freezecnt = in.readString();
        this.gh = in.readString();
        this.isOwner = in.readString();
        this.oldPassword = in.readString();
        this.orgName = in.readString();
        this.tgrgh = in.readString();
        this.isFbsp = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor, so no special-content flag is reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings are written as well, since writeString accepts null and readString returns it
     * as null. flags is never consulted, so the output is the same in every call context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.CJSJ);
        dest.writeString(this.MC);
        dest.writeString(this.UPDATE_VER);
        dest.writeString(this.XGSJ);
        dest.writeString(this.YHEMAIL);
        dest.writeString(this.YHLX);
        dest.writeString(this.create_time);
        dest.writeString(this.description);
        dest.writeString(this.if_agent);
        dest.writeString(this.if_management);
        dest.writeString(this.if_retailer);
        dest.writeString(this.if_wholesaler);
        dest.writeInt(this.lbs);
        dest.writeString(this.mailbox);
        dest.writeString(this.mbda1);
        dest.writeString(this.mbda2);
        dest.writeString(this.mbda3);
        dest.writeString(this.mbdaid);
        dest.writeString(this.mbid1);
        dest.writeString(this.mbid2);
        dest.writeString(this.mbid3);
        dest.writeString(this.mbwt1);
        dest.writeString(this.mbwt2);
        dest.writeString(this.mbwt3);
        dest.writeString(this.organizationid);
        dest.writeString(this.orgid);
        dest.writeString(this.password);
        dest.writeString(this.phone);
        dest.writeString(this.qymc);
        dest.writeString(this.roleIds);
        dest.writeString(this.roleid);
        dest.writeInt(this.status);
        dest.writeString(this.tg_orgid);
        dest.writeString(this.update_time);
        dest.writeString(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.yh_tx);

        dest.writeString(this.acount);
        dest.writeString(this.captcha);
        dest.writeString(this.freezecnt);
        dest.writeString(this.gh);
        dest.writeString(this.isOwner);
        dest.writeString(this.oldPassword);
        dest.writeString(this.orgName);
        dest.writeString(this.tgrgh);
        dest.writeString(this.isFbsp);

    }

    /**
     * The static hook through which a Parcel or Intent extras recreate instances; newArray only
     * allocates an array of null slots.
     */
    public static final Parcelable.Creator<UserInfoBean> CREATOR = new Parcelable.Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
