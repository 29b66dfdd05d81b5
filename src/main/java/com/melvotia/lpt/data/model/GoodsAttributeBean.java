/*
 * Parcelable pair of strings, spdj and kcsl, written by writeToParcel and read back by the
 * protected Parcel constructor in that same order. There is no public constructor, so code outside
 * this package and its subclasses gets instances only through CREATOR.
 */
package com.melvotia.lpt.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsAttributeBean implements Parcelable{

    public String spdj;
    public String kcsl;

    protected GoodsAttributeBean(Parcel in) {

        spdj = in.readString();
        kcsl = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(spdj);
        dest.writeString(kcsl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoodsAttributeBean> CREATOR = new Creator<GoodsAttributeBean>() {
        @Override
        public GoodsAttributeBean createFromParcel(Parcel in) {
            return new GoodsAttributeBean(in);
        }

        @Override
        public GoodsAttributeBean[] newArray(int size) {
            return new GoodsAttributeBean[size];
        }
    };
}
