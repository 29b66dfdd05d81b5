/*
 * Holds six strings and an int, px, and makes them Parcelable. writeToParcel and the protected
 * Parcel constructor handle the fields in the same order, with px last.
 */
package com.melvotia.lpt.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShListBean implements Parcelable {

    public String id;
    public String orgid;
    public String logourl;
    public String title;
    public String content;
    public String picurl;

    public int px;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.orgid);
        dest.writeString(this.logourl);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.picurl);
        // px is written with writeInt and must be read with readInt in the same final position.
        // Any new field has to be appended to both methods in the same place.
        dest.writeInt(this.px);
    }

    /**
     * This is the only declared constructor and it is protected, so only this package and
     * subclasses can call it directly; other code uses CREATOR.
     */
    protected ShListBean(Parcel in) {
        this.id = in.readString();
        this.orgid = in.readString();
        this.logourl = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.picurl = in.readString();
        this.px = in.readInt();
    }

    public static final Creator<ShListBean> CREATOR = new Creator<ShListBean>() {
        @Override
        public ShListBean createFromParcel(Parcel source) {
            return new ShListBean(source);
        }

        @Override
        public ShListBean[] newArray(int size) {
            return new ShListBean[size];
        }
    };
}
