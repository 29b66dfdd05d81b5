/*
 * Four-level category tree in which every level repeats the same fields and nests the next level
 * through childList. The deepest level types childList as Object, so the typed tree stops at four
 * levels. zljb and px are ints at every level and read 0 when absent.
 */
package com.melvotia.lpt.data.model;

import java.util.List;

public class AllCategoriesBean {

    public String sjzldm;
    public String zldm;
    public String zlmc;
    public int zljb;
    public int px;
    public String zt;
    public String create_time;
    public String update_time;
    /**
     * Second level of the tree, with the same fields as this one.
     */
    public List<ChildListBeanXX> childList;

    public static class ChildListBeanXX {

        public String sjzldm;
        public String zldm;
        public String zlmc;
        public int zljb;
        public int px;
        public String zt;
        public String create_time;
        public String update_time;
        /**
         * Third level, whose childList leads to the fourth and last typed level.
         */
        public List<ChildListBeanX> childList;

        public static class ChildListBeanX {

            public String sjzldm;
            public String zldm;
            public String zlmc;
            public int zljb;
            public int px;
            public String zt;
            public String create_time;
            public String update_time;
            public List<ChildListBean> childList;

            public static class ChildListBean {

                public String sjzldm;
                public String zldm;
                public String zlmc;
                public int zljb;
                public int px;
                public String zt;
                public String create_time;
                public String update_time;
                /**
                 * Object rather than a list, so any children at this depth are untyped and need a
                 * type check before casting.
                 */
                public Object childList;
            }
        }
    }
}
