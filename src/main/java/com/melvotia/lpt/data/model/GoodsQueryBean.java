/*
 * Holds one goods record: string identifiers, names, prices, category code and name pairs for six
 * levels, flags and timestamps, an int kcsl, a double spxl, and a list of nested TpdzListBean
 * detail entries. It can be copied with clone and passed between Android components as a
 * Parcelable, and it is marked Serializable. writeToParcel and the Parcel constructor work as a
 * pair and must handle fields in exactly the same order and with the same read/write types,
 * because a Parcel stores values by position, not by name. CREATOR rebuilds instances from that
 * stream through the Parcel constructor.
 */
package com.melvotia.lpt.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsQueryBean implements Parcelable, Cloneable, Serializable {
    public String dpspid;
    public String spid;
    public String spmc;
    public String spyj;
    public String spdj;
    public String txm;
    public String sccs;
    public String smms;
    public String spgg;
    public String if_yf;
    public String orgid;
    public String dpmc;
    public String is_lead;
    /**
     * kcsl goes through writeInt and spxl through writeDouble; changing the call type on only one
     * side would misalign every field after it.
     */
    public int kcsl;
    public double spxl;
    /**
     * Category code and name pairs run from level one to six and are parcelled in pairs, code
     * before name.
     */
    public String zldm_one;
    public String zlmc_one;
    public String zldm_two;
    public String zlmc_two;
    public String zldm_three;
    public String zlmc_three;
    public String zldm_four;
    public String zlmc_four;
    public String zldm_five;
    public String zlmc_five;
    public String zldm_six;
    public String zlmc_six;
    public String if_sj;
    public String if_tj;
    public String update_time;
    public String tpdz;
    public String sxMap;
    public String spxqList;
    public String create_time;
    public String goodsNearOrgs;
    public String distance;
    public String if_sc;
    public String is_edit;

    public String code;
    public List<TpdzListBean> tpdzList;

    @Override
    public GoodsQueryBean clone() {
        GoodsQueryBean o = null;
        try {
            o = (GoodsQueryBean) super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(e.getMessage());
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dpspid);
        dest.writeString(this.spid);
        dest.writeString(this.spmc);
        dest.writeString(this.spyj);
        dest.writeString(this.spdj);
        dest.writeString(this.txm);
        dest.writeString(this.sccs);
        dest.writeString(this.smms);
        dest.writeString(this.spgg);
        dest.writeString(this.if_yf);
        dest.writeString(this.orgid);
        dest.writeString(this.dpmc);
        dest.writeInt(this.kcsl);
        dest.writeDouble(this.spxl);
        dest.writeString(this.zldm_one);
        dest.writeString(this.zlmc_one);
        dest.writeString(this.zldm_two);
        dest.writeString(this.zlmc_two);
        dest.writeString(this.zldm_three);
        dest.writeString(this.zlmc_three);
        dest.writeString(this.zldm_four);
        dest.writeString(this.zlmc_four);
        dest.writeString(this.zldm_five);
        dest.writeString(this.zlmc_five);
        dest.writeString(this.zldm_six);
        dest.writeString(this.zlmc_six);
        dest.writeString(this.if_sj);
        dest.writeString(this.if_tj);
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
        dest.writeString(this.tpdz);
        dest.writeString(this.sxMap);
        dest.writeString(this.spxqList);
        dest.writeString(this.goodsNearOrgs);
        dest.writeString(this.distance);
        dest.writeString(this.if_sc);
        dest.writeString(this.code);
        // writeList stores each TpdzListBean as a tagged Parcelable value, so the reader needs a
        // class loader that can resolve TpdzListBean.
        dest.writeList(this.tpdzList);
    }

    /**
     * Leaves every field at its default: null for objects and 0 for kcsl and spxl.
     */
    public GoodsQueryBean() {
    }

    /**
     * Reads fields in writeToParcel's order; in the shown code it is reached only through CREATOR.
     */
    protected GoodsQueryBean(Parcel in) {
        this.dpspid = in.readString();
        this.spid = in.readString();
        this.spmc = in.readString();
        this.spyj = in.readString();
        this.spdj = in.readString();
        this.txm = in.readString();
        this.sccs = in.readString();
        this.smms = in.readString();
        this.spgg = in.readString();
        this.if_yf = in.readString();
        this.orgid = in.readString();
        this.dpmc = in.readString();
        this.kcsl = in.readInt();
        this.spxl = in.readDouble();
        this.zldm_one = in.readString();
        this.zlmc_one = in.readString();
        this.zldm_two = in.readString();
        this.zlmc_two = in.readString();
        this.zldm_three = in.readString();
        this.zlmc_three = in.readString();
        this.zldm_four = in.readString();
        this.zlmc_four = in.readString();
        this.zldm_five = in.readString();
        this.zlmc_five = in.readString();
        this.zldm_six = in.readString();
        this.zlmc_six = in.readString();
        this.if_sj = in.readString();
        this.if_tj = in.readString();
        this.create_time = in.readString();
        this.update_time = in.readString();
        this.tpdz = in.readString();
        this.sxMap = in.readString();
        this.spxqList = in.readString();
        this.goodsNearOrgs = in.readString();
        this.distance = in.readString();
        this.if_sc = in.readString();
        this.code = in.readString();
        // A fresh list is needed because readList appends into the list it is given rather than
        // creating one. The class loader lets the Parcel locate TpdzListBean's CREATOR.
        this.tpdzList = new ArrayList<>();
        in.readList(this.tpdzList, TpdzListBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling; newArray
     * only allocates an array of nulls.
     */
    public static final Parcelable.Creator<GoodsQueryBean> CREATOR = new Parcelable.Creator<GoodsQueryBean>() {
        @Override
        public GoodsQueryBean createFromParcel(Parcel source) {
            return new GoodsQueryBean(source);
        }

        @Override
        public GoodsQueryBean[] newArray(int size) {
            return new GoodsQueryBean[size];
        }
    };

    public static class TpdzListBean implements Parcelable, Cloneable {

        public String create_time;
        public String spxqid;
        public String dpspid;
        public String spmc;
        public String xqz;
        public double px;
        public String xq_lx;
        public String xqmc;
        public String tpdz;
        public String update_time;
        public String checkTxmOrg;
        public String checkTxmSpk;

        @Override
        public TpdzListBean clone() {
            TpdzListBean o = null;
            try {
                o = (TpdzListBean) super.clone();
            } catch (CloneNotSupportedException e) {
                System.out.println(e.getMessage());
            }
            return o;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.spxqid);
            dest.writeString(this.dpspid);
            dest.writeString(this.spmc);
            dest.writeString(this.xqmc);
            dest.writeString(this.xqz);
            dest.writeDouble(this.px);
            dest.writeString(this.xq_lx);
            dest.writeString(this.tpdz);
            dest.writeString(this.create_time);
            dest.writeString(this.update_time);
            dest.writeString(this.checkTxmOrg);
            dest.writeString(this.checkTxmSpk);
        }

        public TpdzListBean() {
        }

        protected TpdzListBean(Parcel in) {
            this.spxqid = in.readString();
            this.dpspid = in.readString();
            this.spmc = in.readString();
            this.xqmc = in.readString();
            this.xqz = in.readString();
            this.px = in.readDouble();
            this.xq_lx = in.readString();
            this.tpdz = in.readString();
            this.create_time = in.readString();
            this.update_time = in.readString();
            this.checkTxmOrg = in.readString();
            this.checkTxmSpk = in.readString();
        }

        public static final Parcelable.Creator<TpdzListBean> CREATOR = new Parcelable.Creator<TpdzListBean>() {
            @Override
            public TpdzListBean createFromParcel(Parcel source) {
                return new TpdzListBean(source);
            }

            @Override
            public TpdzListBean[] newArray(int size) {
                return new TpdzListBean[size];
            }
        };
    }
}
