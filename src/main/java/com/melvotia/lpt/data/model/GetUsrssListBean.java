/*
 * Holds one record as private fields, each reachable only through a matching getter and setter
 * pair that stores or returns the value unchanged. Most fields are strings, but ddmxid, sszt,
 * ssjg, mjhf, ptly, spmc, sl and clms are declared as Object, so their runtime type depends
 * entirely on whoever sets them. No accessor converts, copies or validates anything.
 */
package com.melvotia.lpt.data.model;

// 我的售后
public class GetUsrssListBean {

    private String salerTel;
    private String username;
    private String create_time;
    /**
     * Declared as Object, so the getter returns whatever type was stored, and callers must check
     * it with instanceof before casting.
     */
    private Object ddmxid;
    private String thsqid;
    private String update_time;
    private Object sszt;
    private Object ssjg;
    private Object mjhf;
    private Object ptly;
    private String id;
    private String buyerTel;
    private String orgid;
    private String userid;
    private Object spmc;
    private String dpmc;
    private Object sl;
    private String ddbh;
    private String qymc;
    private String thyy;
    private Object clms;
    /**
     * Primitive int, so it reads as 0 on a fresh instance instead of null; setting it does not
     * update sqztName.
     */
    private int sqzt;
    private String sqztName;
    private String sqsj;
    private String ddid;

    public String getId() {
        return id;
    }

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

    public String getThsqid() {
        return thsqid;
    }

    public void setThsqid(String thsqid) {
        this.thsqid = thsqid;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Returns the stored Object as is; no conversion to a string or number happens here.
     */
    public Object getSszt() {
        return sszt;
    }

    public void setSszt(Object sszt) {
        this.sszt = sszt;
    }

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

    public Object getDdmxid() {
        return ddmxid;
    }

    public void setDdmxid(Object ddmxid) {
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

    public void setSpmc(Object spmc) {
        this.spmc = spmc;
    }

    public String getDpmc() {
        return dpmc;
    }

    public void setDpmc(String dpmc) {
        this.dpmc = dpmc;
    }

    /**
     * Returns the stored Object as is, so a numeric value may come back as any Number subtype or
     * as a String, depending on what was set.
     */
    public Object getSl() {
        return sl;
    }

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

    public Object getClms() {
        return clms;
    }

    public void setClms(Object clms) {
        this.clms = clms;
    }

    public int getSqzt() {
        return sqzt;
    }

    /**
     * Accepts any int, negatives included; no range check is made.
     */
    public void setSqzt(int sqzt) {
        this.sqzt = sqzt;
    }

    public String getSqztName() {
        return sqztName;
    }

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
