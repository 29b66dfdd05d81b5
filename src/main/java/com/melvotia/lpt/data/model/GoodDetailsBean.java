/*
 * Holds the detail record for one goods item as public fields plus nested TpdzListBean,
 * SpxqListBean, GoodsNearOrgsBean and ShfwListBean lists and an SxMapBean. SxMapBean nests
 * DataListBean entries, each holding SxzListBean values, and SxzListBean is the only type in the
 * file with value equality, so contains or indexOf on its lists match by content. The other
 * classes keep reference equality, and every class has only its implicit no-arg constructor,
 * leaving unset fields null, 0 or false.
 */
package com.melvotia.lpt.data.model;

import java.util.List;

// 根据商品id 查询商品详情
public class GoodDetailsBean {

    public String dpmc;
    public String distance;
    public String qsje;
    public SxMapBean sxMap;
    public String create_time;
    public String update_time;
    public String if_yf;
    public String dpspid;
    public String smms;
    public String spgg;
    public String if_tj;
    public String if_sj;
    public String zlmc_one;
    public String zlmc_six;
    public String zlmc_five;
    public String spyj;
    public String zldm_three;
    public String txm;
    public String zldm_four;
    public String sccs;
    public String if_sc;
    public String zldm_five;
    public String zldm_six;
    public String zlmc_three;
    public String zldm_one;
    public String spid;
    public String zlmc_four;
    public String zldm_two;
    public String spmc;
    public String zlmc_two;
    /**
     * spdj, spxl and kcsl are numeric here, whereas SxzListBean keeps spdj as a String, so code
     * comparing or combining the two must parse.
     */
    public double spdj;
    public int spxl;
    public int kcsl;
    public String tpdz;
    public List<TpdzListBean> tpdzList;
    public List<GoodsNearOrgsBean> goodsNearOrgs;
    public String orgid;
    public String zkid;



    public List<ShfwListBean> shfwList;
    public List<SpxqListBean> spxqList;

    /**
     * Three fields are private and have no accessors, so code outside this class cannot read
     * create_time, update_time or id directly.
     */
    public static class ShfwListBean{

        public String orgid;
        public String picurl;
        private Object create_time;
        public String title;
        public String logourl;
        private Object update_time;
        public String content;
        public String px;
        private String id;


    }




    public static class SpxqListBean{

        public String create_time;
        public String xq_lx;
        public String xqmc;
        public String spxqid;
        public String dpspid;
        public String xqz;
        public String update_time;
        public String spmc;
        public String tpdz;
        public double px;

    }


    /**
     * Declares the same ten fields with the same types as SpxqListBean, but the two are separate
     * classes, so one cannot be assigned to or cast as the other.
     */
    public static class TpdzListBean{

        public String create_time;
        public String xq_lx;
        public String xqmc;
        public String spxqid;
        public String dpspid;
        public String xqz;
        public String update_time;
        public String spmc;
        public String tpdz;
        public double px;
    }

    /**
     * Mostly string fields; ddsl and shjl are doubles, shtime is a long and rootNode a boolean, so
     * these default to 0 or false rather than null.
     */
    public static class GoodsNearOrgsBean {

        public double ddsl;
        public String qsje;
        public String dpsf;
        public String distance;
        public String dpfwlx;
        public String dpqy;
        public String shzt;
        public String org_lon;
        public String org_lat;
        public String parentid;
        public String dgzh;
        public String ylzf;
        public String dpewm;
        public String lxrsjh;
        public String yyzz;
        public String dplog;
        public String tg_orgid;
        public String dpcs;
        public String khyh;
        public String orgid;
        public String dpyjdz;
        public String parentids;
        public String zzjgdm;
        public String fddbrxm;
        public String dptgewm;
        public String dplx;
        public double shjl;
        public String qyzch;
        public long shtime;
        public String zzjgdmz;
        public String qymc;
        public String dpms;
        public String fedbsfzzm;
        public String djid;
        public String fedbsfzbm;
        public boolean rootNode;
        public String fddbrgsd;
        public String tgrgh;
        public String fddbrsfz;
        public String ycz;
        public String dpejdz;
        public String sbyy;
        public String dpmc;
        public String dpbh;
    }

    public static class SxMapBean {

        public int sxzIdx;
        public List<DataListBean> dataList;

        public static class DataListBean {

            public String px;
            public String sxmc;
            public String sxmid;
            public String zt;
            public List<SxzListBean> sxzList;


            public static class SxzListBean {

                public String sxzmc;
                public String if_url;
                public String sxz_url;
                public int kcsl;
                public String sxzid;
                public String xssx_zt;
                public String sxmid;
                public String spmc;
                public String spdj;
                public String dpspid;
                public int sxz_px;
                public String sxmc;
                public String sxz_zt;
                public int xssx_px;

                /**
                 * Value equality over all fourteen fields: the three int fields are compared
                 * first, then each string with a null-safe check in which two nulls count as equal
                 * and null against non-null does not. The getClass test means a subclass instance
                 * is never equal to an instance of this class.
                 */
                @Override
                public boolean equals(Object o) {
                    if (this == o) return true;
                    if (o == null || getClass() != o.getClass()) return false;

                    SxzListBean that = (SxzListBean) o;

                    if (kcsl != that.kcsl) return false;
                    if (xssx_px != that.xssx_px) return false;
                    if (sxz_px != that.sxz_px) return false;
                    if (sxzid != null ? !sxzid.equals(that.sxzid) : that.sxzid != null) return false;
                    if (sxzmc != null ? !sxzmc.equals(that.sxzmc) : that.sxzmc != null) return false;
                    if (sxmid != null ? !sxmid.equals(that.sxmid) : that.sxmid != null) return false;
                    if (if_url != null ? !if_url.equals(that.if_url) : that.if_url != null)
                        return false;
                    if (xssx_zt != null ? !xssx_zt.equals(that.xssx_zt) : that.xssx_zt != null)
                        return false;
                    if (spmc != null ? !spmc.equals(that.spmc) : that.spmc != null) return false;
                    if (dpspid != null ? !dpspid.equals(that.dpspid) : that.dpspid != null)
                        return false;
                    if (sxz_zt != null ? !sxz_zt.equals(that.sxz_zt) : that.sxz_zt != null)
                        return false;
                    if (sxz_url != null ? !sxz_url.equals(that.sxz_url) : that.sxz_url != null)
                        return false;
                    if (spdj != null ? !spdj.equals(that.spdj) : that.spdj != null) return false;
                    return sxmc != null ? sxmc.equals(that.sxmc) : that.sxmc == null;
                }

                @Override
                public int hashCode() {
                    int result = sxzid != null ? sxzid.hashCode() : 0;
                    result = 31 * result + (sxzmc != null ? sxzmc.hashCode() : 0);
                    result = 31 * result + (sxmid != null ? sxmid.hashCode() : 0);
                    result = 31 * result + kcsl;
                    result = 31 * result + (if_url != null ? if_url.hashCode() : 0);
                    result = 31 * result + (xssx_zt != null ? xssx_zt.hashCode() : 0);
                    result = 31 * result + (spmc != null ? spmc.hashCode() : 0);
                    result = 31 * result + xssx_px;
                    result = 31 * result + sxz_px;
                    result = 31 * result + (dpspid != null ? dpspid.hashCode() : 0);
                    result = 31 * result + (sxz_zt != null ? sxz_zt.hashCode() : 0);
                    result = 31 * result + (sxz_url != null ? sxz_url.hashCode() : 0);
                    result = 31 * result + (spdj != null ? spdj.hashCode() : 0);
                    result = 31 * result + (sxmc != null ? sxmc.hashCode() : 0);
                    return result;
                }
            }
        }
    }

}
