/*
 * Holds one category node whose childList contains further ShopClassifyBean nodes. The outer class
 * alone therefore forms a tree of any depth, with isSelecter available at every level.
 */
package com.melvotia.lpt.data.model;

import java.util.List;

public class ShopClassifyBean {

    public String dpzlid;
    public String orgid;
    public String zlmc;
    public String sjzldm;
    public String zldm;
    public int zljb;
    public String zt;
    public int px;
    public String update_time;
    public String create_time;
    public List<ShopClassifyBean> childList;
    public boolean isSelecter;

    /**
     * A separate shape with a fixed depth of two: ChildListBeanX holds ChildListBean children,
     * whose own childList is List<?> and so is untyped.
     */
    public static class ChildListBeanX  {

        public String dpzlid;
        public String orgid;
        public String zlmc;
        public String sjzldm;
        public String zldm;
        public int zljb;
        public String zt;
        public int px;
        public String update_time;
        public String create_time;
        public List<ChildListBean> childList;

        public static class ChildListBean {

            public String dpzlid;
            public String orgid;
            public String zlmc;
            public String sjzldm;
            public String zldm;
            public int zljb;
            public String zt;
            public int px;
            public String update_time;
            public String create_time;
            public List<?> childList;
        }
    }
}
