/*
 * Holds a perm_show string and a list of ReplyListBean rows, each a flat set of public fields.
 */
package com.melvotia.lpt.data.model;

import java.util.List;

public class TwoViewTsBean {

    public String perm_show;
    public List<ReplyListBean> replyList;

    public static class ReplyListBean {

        public String orgid;
        public String sjtsid;
        /**
         * Fields typed Object hold whatever value the deserializer produces, so readers must check
         * the runtime type before casting.
         */
        public Object beginTime;
        public Object sjtsusername;
        public String userid;
        public String dpbh;
        public String tsid;
        public String dpmc;
        public String username;
        public String reply_type;
        public Object spmc;
        public Object update_time;
        public Object endTime;
        public Object bt;
        public String create_time;
        public String ddbh;
        public Object perm_update;
        public String ddid;
        public String qymc;
        public long fbsj;
        public String nr;
        public Object dpspid;
        public Object ddmxid;
    }
}
