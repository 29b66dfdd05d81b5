/*
 * Wraps a single static nested BodyBean that carries appeal and order data in private fields
 * behind getter and setter pairs, while the outer class itself has no fields. Every accessor reads
 * or writes one field directly, with no checks or conversion, so nulls and any other values are
 * accepted as given. An AppealRecordBean instance therefore carries no data of its own.
 */
package com.melvotia.lpt.data.model;

public class AppealRecordBean {

    /**
     * Static, so a BodyBean can be created without an AppealRecordBean instance.
     */
    public static class BodyBean {

        private String ddid;
        private String ddbh;
        private String create_time;
        private String update_time;
        private String thsqid;
        private String sszt;
        /**
         * ssjg, mjhf and ptly are typed Object, so their getters return whatever was stored and
         * callers must check the type before casting.
         */
        private Object ssjg;
        private Object mjhf;
        private Object ptly;
        private String buyerTel;
        private String salerTel;
        private String username;
        /**
         * sl is also typed Object rather than a number, so the same type check applies before
         * using it as a count.
         */
        private Object sl;
        private String qymc;
        private String thyy;
        private String clms;
        /**
         * An int, so it reads 0 when never set. sqztName is a separate field and is not derived
         * from it.
         */
        private int sqzt;
        private String ddmxid;
        private String orgid;
        private String userid;
        /**
         * spmc is typed Object here, not String, so reading it as text needs a check or a
         * conversion.
         */
        private Object spmc;
        private String dpmc;
        private String sqztName;
        private String id;
        /**
         * create_time, update_time and sqsj are all kept as Strings, so any date comparison or
         * ordering requires the caller to parse them first.
         */
        private String sqsj;

        /**
         * id is held apart from the other ids such as ddid, thsqid and ddmxid. Each of these has
         * its own accessor pair, and none is derived from another.
         */
        public String getId() {
            return id;
        }

        /**
         * Stores the value as given, and null is accepted.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getDdid() {
            return ddid;
        }

        public void setDdid(String ddid) {
            this.ddid = ddid;
        }

        public String getDdbh() {
            return ddbh;
        }

        public void setDdbh(String ddbh) {
            this.ddbh = ddbh;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getThsqid() {
            return thsqid;
        }

        public void setThsqid(String thsqid) {
            this.thsqid = thsqid;
        }

        public String getSszt() {
            return sszt;
        }

        public void setSszt(String sszt) {
            this.sszt = sszt;
        }

        /**
         * Returns the stored object as is, without any cast.
         */
        public Object getSsjg() {
            return ssjg;
        }

        public void setSsjg(Object ssjg) {
            this.ssjg = ssjg;
        }

        public Object getMjhf() {
            return mjhf;
        }

        public void setMjhf(Object mjhf) {
            this.mjhf = mjhf;
        }

        public Object getPtly() {
            return ptly;
        }

        public void setPtly(Object ptly) {
            this.ptly = ptly;
        }

        public String getBuyerTel() {
            return buyerTel;
        }

        public void setBuyerTel(String buyerTel) {
            this.buyerTel = buyerTel;
        }

        public String getSalerTel() {
            return salerTel;
        }

        public void setSalerTel(String salerTel) {
            this.salerTel = salerTel;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public Object getSl() {
            return sl;
        }

        /**
         * Accepts any object, so the value later read by getSl can be of any type.
         */
        public void setSl(Object sl) {
            this.sl = sl;
        }

        public String getQymc() {
            return qymc;
        }

        public void setQymc(String qymc) {
            this.qymc = qymc;
        }

        public String getThyy() {
            return thyy;
        }

        public void setThyy(String thyy) {
            this.thyy = thyy;
        }

        public String getClms() {
            return clms;
        }

        public void setClms(String clms) {
            this.clms = clms;
        }

        public int getSqzt() {
            return sqzt;
        }

        /**
         * Changing sqzt leaves sqztName as it was, so set both when they must agree.
         */
        public void setSqzt(int sqzt) {
            this.sqzt = sqzt;
        }

        public String getDdmxid() {
            return ddmxid;
        }

        public void setDdmxid(String ddmxid) {
            this.ddmxid = ddmxid;
        }

        public String getOrgid() {
            return orgid;
        }

        public void setOrgid(String orgid) {
            this.orgid = orgid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public Object getSpmc() {
            return spmc;
        }

        /**
         * Accepts any object, matching the Object type of spmc.
         */
        public void setSpmc(Object spmc) {
            this.spmc = spmc;
        }

        public String getDpmc() {
            return dpmc;
        }

        public void setDpmc(String dpmc) {
            this.dpmc = dpmc;
        }

        public String getSqztName() {
            return sqztName;
        }

        /**
         * Stores the name as given, and nothing checks it against sqzt.
         */
        public void setSqztName(String sqztName) {
            this.sqztName = sqztName;
        }

        public String getSqsj() {
            return sqsj;
        }

        public void setSqsj(String sqsj) {
            this.sqsj = sqsj;
        }
    }
}
