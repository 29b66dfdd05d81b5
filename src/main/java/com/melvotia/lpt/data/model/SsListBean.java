/*
 * Holds one record of twenty-four String fields and one int sqzt, and implements Parcelable so it
 * can be passed between Android components. writeToParcel and the Parcel constructor walk the
 * fields in declaration order, with sqzt as the only int.
 */
package com.melvotia.lpt.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SsListBean implements Parcelable {

    public String id;
    public String ddid;
    public String ddbh;
    public String create_time;
    public String thsqid;
    public String update_time;
    public String sszt;
    public String ssjg;
    public String mjhf;
    public String ptly;
    public String buyerTel;
    public String salerTel;
    public String username;
    public String ddmxid;
    public String orgid;
    public String userid;
    public String spmc;
    public String dpmc;
    /**
     * Declared as a String here, unlike the int sl in ReturnOrderBean, so it round-trips as text.
     */
    public String sl;
    public String qymc;
    public String thyy;
    public String clms;
    public int sqzt;
    public String sqztName;
    public String sqsj;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write must line up with a read of the same type at the same position in the Parcel
     * constructor, because a Parcel keeps no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.ddid);
        dest.writeString(this.ddbh);
        dest.writeString(this.create_time);
        dest.writeString(this.thsqid);
        dest.writeString(this.update_time);
        dest.writeString(this.sszt);
        dest.writeString(this.ssjg);
        dest.writeString(this.mjhf);
        dest.writeString(this.ptly);
        dest.writeString(this.buyerTel);
        dest.writeString(this.salerTel);
        dest.writeString(this.username);
        dest.writeString(this.ddmxid);
        dest.writeString(this.orgid);
        dest.writeString(this.userid);
        dest.writeString(this.spmc);
        dest.writeString(this.dpmc);
        dest.writeString(this.sl);
        dest.writeString(this.qymc);
        dest.writeString(this.thyy);
        dest.writeString(this.clms);
        // The single int sits between clms and sqztName; the reader must call readInt at this same
        // point, or it would treat string bytes as a number and misalign every later field.
        dest.writeInt(this.sqzt);
        dest.writeString(this.sqztName);
        dest.writeString(this.sqsj);
    }

    /**
     * Reads the values back in the exact order written; readString returns null for each field
     * that was written as null.
     */
    protected SsListBean(Parcel in) {
        this.id = in.readString();
        this.ddid = in.readString();
        this.ddbh = in.readString();
        this.create_time = in.readString();
        this.thsqid = in.readString();
        this.update_time = in.readString();
        this.sszt = in.readString();
        this.ssjg = in.readString();
        this.mjhf = in.readString();
        this.ptly = in.readString();
        this.buyerTel = in.readString();
        this.salerTel = in.readString();
        this.username = in.readString();
        this.ddmxid = in.readString();
        this.orgid = in.readString();
        this.userid = in.readString();
        this.spmc = in.readString();
        this.dpmc = in.readString();
        this.sl = in.readString();
        this.qymc = in.readString();
        this.thyy = in.readString();
        this.clms = in.readString();
        this.sqzt = in.readInt();
        this.sqztName = in.readString();
        this.sqsj = in.readString();
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor, so this field is the public
     * way to rebuild the bean; newArray returns an array of nulls.
     */
    public static final Creator<SsListBean> CREATOR = new Creator<SsListBean>() {
        @Override
        public SsListBean createFromParcel(Parcel source) {
            return new SsListBean(source);
        }

        @Override
        public SsListBean[] newArray(int size) {
            return new SsListBean[size];
        }
    };
}
