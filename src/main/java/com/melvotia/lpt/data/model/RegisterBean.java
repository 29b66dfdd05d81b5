/*
 * Wraps a single nested static class, BodyBean, which carries the user fields; the outer class has
 * no fields of its own.
 */
package com.melvotia.lpt.data.model;

public class RegisterBean {

    public static class BodyBean {

        public String userid;
        public String username;
        public String password;
        public String description;
        public int status;
        public String mailbox;
        public String phone;
        public String organizationid;
        public String MC;
        public String qymc;
        public String UPDATE_VER;
        public String roleid;
        /**
         * Three numbered groups of mbid, mbda and mbwt sit side by side, using the same stems as
         * the fields of PassProtectBean.
         */
        public String mbid1;
        public String mbda1;
        public String mbwt1;
        public String mbid2;
        public String mbda2;
        public String mbwt2;
        public String mbid3;
        public String mbda3;
        public String mbwt3;
        /**
         * These four time fields are typed Object rather than String, so readers must check the
         * runtime type before using them.
         */
        public Object CJSJ;
        public Object create_time;
        public Object update_time;
        public Object XGSJ;
        public String YHEMAIL;
        public int lbs;
        public String orgid;
        public String roleIds;
        public String yh_tx;
        public String if_management;
        public String mbdaid;
        public String YHLX;
        public String if_wholesaler;
        public String if_agent;
        public String if_retailer;
        public String tg_orgid;
    }
}
