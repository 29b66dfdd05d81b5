/*
 * Carries three string values as a Parcelable so they can pass between Android components.
 */
package com.melvotia.lpt.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 购物车获取数据
 */
public class GwcBean implements Parcelable {

    public String gwcSpSl;
    public String gwcSpSum;
    public String subQsje;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order gwcSpSl, gwcSpSum, subQsje is the order the Parcel constructor reads; changing one
     * method without the other swaps the values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gwcSpSl);
        dest.writeString(this.gwcSpSum);
        dest.writeString(this.subQsje);
    }

    public GwcBean() {
    }

    protected GwcBean(Parcel in) {
        this.gwcSpSl = in.readString();
        this.gwcSpSum = in.readString();
        this.subQsje = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR and uses it to rebuild instances.
     */
    public static final Parcelable.Creator<GwcBean> CREATOR = new Parcelable.Creator<GwcBean>() {
        @Override
        public GwcBean createFromParcel(Parcel source) {
            return new GwcBean(source);
        }

        @Override
        public GwcBean[] newArray(int size) {
            return new GwcBean[size];
        }
    };
}
