/*
 * Carries one record of eleven string fields and lets Android pass it between components as a
 * Parcel. writeToParcel writes the strings in declaration order, and the Parcel constructor reads
 * them in that same order, which keeps each value in its own field.
 */
package com.melvotia.lpt.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class YuEBean implements Parcelable {

    public String id;
    public String userid;
    public String username;
    public String comment;

    public String changeType;
    public String changeTime;
    public String leftAcount;//变化后余额
    public String changeTypeStr;
    public String changeAcount;//变化的余额
    public String create_time;
    public String update_time;

    /**
     * This is the only constructor the class declares, so the compiler adds no no-argument
     * constructor. Because it is protected, code outside the package and its subclasses obtains
     * instances through CREATOR.
     */
    protected YuEBean(Parcel in) {
        id = in.readString();
        userid = in.readString();
        username= in.readString();;
        comment = in.readString();
        changeType= in.readString();;
        changeTime= in.readString();;
        leftAcount= in.readString();;
        changeTypeStr = in.readString();;
        changeAcount= in.readString();;
        create_time = in.readString();
        update_time = in.readString();
    }

    public static final Creator<YuEBean> CREATOR = new Creator<YuEBean>() {
        @Override
        public YuEBean createFromParcel(Parcel in) {
            return new YuEBean(in);
        }

        @Override
        public YuEBean[] newArray(int size) {
            return new YuEBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same eleven strings in the read order; nulls pass through writeString and come
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userid);
        dest.writeString(username);
        dest.writeString(comment);
        dest.writeString(changeType);
        dest.writeString(changeTime);
        dest.writeString(leftAcount);
        dest.writeString(changeTypeStr);
        dest.writeString(changeAcount);
        dest.writeString(create_time);
        dest.writeString(update_time);
    }
}
