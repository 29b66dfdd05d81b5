/*
 * Holds one record in three levels: the top object, a list of GwcmxListBean entries, and for each
 * entry a list of SpsxListBean entries.
 */
package com.melvotia.lpt.data.model;

import java.util.List;

public class RobOrderListBean {

    public String fwf;
    public String psdz;
    public String key;
    public String totalPrice;
    public String yjdasj;
    public List<GwcmxListBean> gwcmxList;

    public static class GwcmxListBean {

        public String dpmc;
        public String orgid;
        /**
         * create_time and update_time are long here rather than String, and sl and gqts are
         * double, so fractional values fit.
         */
        public long create_time;
        public String gwcid;
        public String spmc;
        public String spdj;
        public String dpspid;
        public String tpdz;
        public String gwcmxid;
        public double gqts;
        public double sl;
        public long update_time;
        public List<SpsxListBean> spsxList;

        public static class SpsxListBean {

            public String dpspid;
            public String gwcmxid;
            public String spxssxid;
            public String sxmc;
            public String sxmid;
            public String sxzid;
            public String sxzmc;
        }
    }
}
