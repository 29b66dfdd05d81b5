/*
 * Parcelable record of five String fields. It is written to and read back from an Android Parcel
 * in one fixed order, so it can travel inside Intents or Bundles.
 */
package com.melvotia.lpt.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 更多商家
 */

public class MoreShopBean implements Parcelable {

    public String spxl;
    public String tpdz;
    public String distance;
    public String spmc;
    public String spdj;


    /**
     * Reads the fields in exactly writeToParcel's order. Reordering either side shifts every later
     * value into the wrong field.
     */
    protected MoreShopBean(Parcel in) {
        spxl = in.readString();
        tpdz = in.readString();
        distance = in.readString();
        spmc = in.readString();
        spdj = in.readString();
    }

    public static final Creator<MoreShopBean> CREATOR = new Creator<MoreShopBean>() {
        @Override
        public MoreShopBean createFromParcel(Parcel in) {
            return new MoreShopBean(in);
        }

        @Override
        public MoreShopBean[] newArray(int size) {
            return new MoreShopBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spxl);
        dest.writeString(tpdz);
        dest.writeString(distance);
        dest.writeString(spmc);
        dest.writeString(spdj);
    }
}
