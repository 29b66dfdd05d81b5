/*
 * Carries one offer record as forty-five String fields plus a list of DpSpZkXssxs entries, and
 * implements Parcelable so it can move between Android components. writeToParcel emits every field
 * in declaration order with the list last, and the Parcel constructor reads them back in that same
 * order. The only declared constructor is the Parcel one.
 */
package com.melvotia.lpt.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * This class declares a public CREATOR, which reaches the Parcel constructor. Parcel-based
 * framework reads that look up CREATOR can restore this type.
 */
public class SpecialOffersBean implements Parcelable {

    /**
     * Every scalar field is a String, so a Parcel round trip copies text exactly and nothing is
     * parsed or defaulted here; a null field is written and read back as null.
     */
    public String create_time;
    public String update_time;
    public String shfwList;
    public String spid;
    public String orgid;
    public String discount;
    public String zlmc_two;
    public String spmc;
    public String zldm_four;
    public String zlmc_three;
    public String zlmc_four;
    public String txm;
    public String kcsl;
    public String qsje;
    public String zldm_two;
    public String zldm_three;
    public String dpspid;
    public String tpdz;
    public String spdj;
    public String if_sj;
    public String if_sc;
    public String if_tc;
    public String hdms;
    public String zlmc_one;
    public String hdpx1;
    public String hdpx2;
    public String hdpx3;
    public String sxMap;
    public String tpdzList;
    public String hdpx4;
    public String spxqList;
    public String goodsNearOrgs;
    public String zldm_one;
    public String zldm_five;
    public String spyj;
    public String spgg;
    public String sccs;
    public String zlmc_five;
    public String if_yf;
    public String zlmc_six;
    public String zldm_six;
    public String smms;
    public String distance;
    public String spxl;
    public String dpmc;
    /**
     * Parcelled with the typed-list calls, which rely on DpSpZkXssxs exposing a public CREATOR.
     */
    public List<DpSpZkXssxs> dpSpZkXssxs;

    /**
     * Returns 0 because nothing here carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is the whole format: a Parcel stores values without names, so adding, removing or
     * moving a write without the same change in the constructor shifts every later read; for
     * example, dropping the discount write would load spmc's text into zlmc_two.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
        dest.writeString(this.shfwList);
        dest.writeString(this.spid);
        dest.writeString(this.orgid);
        dest.writeString(this.discount);
        dest.writeString(this.zlmc_two);
        dest.writeString(this.spmc);
        dest.writeString(this.zldm_four);
        dest.writeString(this.zlmc_three);
        dest.writeString(this.zlmc_four);
        dest.writeString(this.txm);
        dest.writeString(this.kcsl);
        dest.writeString(this.qsje);
        dest.writeString(this.zldm_two);
        dest.writeString(this.zldm_three);
        dest.writeString(this.dpspid);
        dest.writeString(this.tpdz);
        dest.writeString(this.spdj);
        dest.writeString(this.if_sj);
        dest.writeString(this.if_sc);
        dest.writeString(this.if_tc);
        dest.writeString(this.hdms);
        dest.writeString(this.zlmc_one);
        dest.writeString(this.hdpx1);
        dest.writeString(this.hdpx2);
        dest.writeString(this.hdpx3);
        dest.writeString(this.sxMap);
        dest.writeString(this.tpdzList);
        dest.writeString(this.hdpx4);
        dest.writeString(this.spxqList);
        dest.writeString(this.goodsNearOrgs);
        dest.writeString(this.zldm_one);
        dest.writeString(this.zldm_five);
        dest.writeString(this.spyj);
        dest.writeString(this.spgg);
        dest.writeString(this.sccs);
        dest.writeString(this.zlmc_five);
        dest.writeString(this.if_yf);
        dest.writeString(this.zlmc_six);
        dest.writeString(this.zldm_six);
        dest.writeString(this.smms);
        dest.writeString(this.distance);
        dest.writeString(this.spxl);
        dest.writeString(this.dpmc);
        // writeTypedList writes a count and then each element without a class name, so the reader
        // must already know the element type; a null list is written as a count of -1.
        dest.writeTypedList(this.dpSpZkXssxs);
    }

    /**
     * Reads the forty-five strings in the order writeToParcel wrote them, so any change to one
     * side must be made in step on the other.
     */
    protected SpecialOffersBean(Parcel in) {
        this.create_time = in.readString();
        this.update_time = in.readString();
        this.shfwList = in.readString();
        this.spid = in.readString();
        this.orgid = in.readString();
        this.discount = in.readString();
        this.zlmc_two = in.readString();
        this.spmc = in.readString();
        this.zldm_four = in.readString();
        this.zlmc_three = in.readString();
        this.zlmc_four = in.readString();
        this.txm = in.readString();
        this.kcsl = in.readString();
        this.qsje = in.readString();
        this.zldm_two = in.readString();
        this.zldm_three = in.readString();
        this.dpspid = in.readString();
        this.tpdz = in.readString();
        this.spdj = in.readString();
        this.if_sj = in.readString();
        this.if_sc = in.readString();
        this.if_tc = in.readString();
        this.hdms = in.readString();
        this.zlmc_one = in.readString();
        this.hdpx1 = in.readString();
        this.hdpx2 = in.readString();
        this.hdpx3 = in.readString();
        this.sxMap = in.readString();
        this.tpdzList = in.readString();
        this.hdpx4 = in.readString();
        this.spxqList = in.readString();
        this.goodsNearOrgs = in.readString();
        this.zldm_one = in.readString();
        this.zldm_five = in.readString();
        this.spyj = in.readString();
        this.spgg = in.readString();
        this.sccs = in.readString();
        this.zlmc_five = in.readString();
        this.if_yf = in.readString();
        this.zlmc_six = in.readString();
        this.zldm_six = in.readString();
        this.smms = in.readString();
        this.distance = in.readString();
        this.spxl = in.readString();
        this.dpmc = in.readString();
        // createTypedArrayList builds a new list through DpSpZkXssxs.CREATOR and returns null when
        // a null list was written, so callers must still null-check this field after a restore.
        this.dpSpZkXssxs = in.createTypedArrayList(DpSpZkXssxs.CREATOR);
    }

    /**
     * newArray returns an array of nulls for the framework to fill.
     */
    public static final Creator<SpecialOffersBean> CREATOR = new Creator<SpecialOffersBean>() {
        @Override
        public SpecialOffersBean createFromParcel(Parcel source) {
            return new SpecialOffersBean(source);
        }

        @Override
        public SpecialOffersBean[] newArray(int size) {
            return new SpecialOffersBean[size];
        }
    };

}
