/*
 * Parcelable holder of seven String fields, so an instance can be passed between Android
 * components inside a Parcel.
 */
package com.melvotia.lpt.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DpSpZkXssxs implements Parcelable {
    public String id;
    public String update_time;
    public String create_time;
    public String sxzmc;
    public String sxzid;
    public String sxmc;
    public String sxmid;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one order
     * without the other mixes up the values. As the only constructor, it is the sole way to create
     * an instance, normally through CREATOR.
     */
    protected DpSpZkXssxs(Parcel in) {
        id = in.readString();
        update_time = in.readString();
        create_time = in.readString();
        sxzmc = in.readString();
        sxzid = in.readString();
        sxmc = in.readString();
        sxmid = in.readString();
    }

    /**
     * Required by Parcelable. It rebuilds instances from a Parcel and sizes arrays for typed array
     * reads.
     */
    public static final Creator<DpSpZkXssxs> CREATOR = new Creator<DpSpZkXssxs>() {
        @Override
        public DpSpZkXssxs createFromParcel(Parcel in) {
            return new DpSpZkXssxs(in);
        }

        @Override
        public DpSpZkXssxs[] newArray(int size) {
            return new DpSpZkXssxs[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(update_time);
        dest.writeString(create_time);
        dest.writeString(sxzmc);
        dest.writeString(sxzid);
        dest.writeString(sxmc);
        dest.writeString(sxmid);
    }
}
