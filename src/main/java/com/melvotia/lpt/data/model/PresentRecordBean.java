/*
 * Holds ten string fields of one record and makes it Parcelable. writeToParcel writes the fields
 * in declaration order, and the protected Parcel constructor reads them back in that same order.
 * CREATOR is the entry point Parcel uses to rebuild an instance, and the Parcel constructor is the
 * only constructor declared.
 */
package com.melvotia.lpt.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PresentRecordBean implements Parcelable {
    public String id;
    public String userid;
    public String username;
    public String txje;
    public String txsj;
    public String txjg;
    public String sbyy;
    public String jyid;
    public String create_time;
    public String update_time;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.txje);
        dest.writeString(this.txsj);
        dest.writeString(this.txjg);
        dest.writeString(this.sbyy);
        dest.writeString(this.jyid);
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
    }

    /**
     * Because this constructor is protected and is the only one declared, only this package and
     * subclasses can call new on this class; other code gets instances through CREATOR.
     */
    protected PresentRecordBean(Parcel in) {
        this.id = in.readString();
        this.userid = in.readString();
        this.username = in.readString();
        this.txje = in.readString();
        this.txsj = in.readString();
        this.txjg = in.readString();
        this.sbyy = in.readString();
        this.jyid = in.readString();
        this.create_time = in.readString();
        this.update_time = in.readString();
    }

    public static final Creator<PresentRecordBean> CREATOR = new Creator<PresentRecordBean>() {
        @Override
        public PresentRecordBean createFromParcel(Parcel source) {
            return new PresentRecordBean(source);
        }

        @Override
        public PresentRecordBean[] newArray(int size) {
            return new PresentRecordBean[size];
        }
    };
}
