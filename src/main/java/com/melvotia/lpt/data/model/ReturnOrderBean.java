/*
 * Holds one order record as public mutable fields with no behaviour; clms and tkje are typed
 * Object, so their runtime type depends on whatever parser fills them.
 */
package com.melvotia.lpt.data.model;

public class ReturnOrderBean {

    public String ddbh;
    public String qymc;
    public int sqzt;
    public String spmc;
    public String thsqid;
    public Object clms;
    public int dj;
    public String ddmxid;
    public String dpmc;
    public String ddid;
    public int sl;
    public int fwf;
    public Object tkje;
    public double ddhj;
    public double yunfei;
    public int sphj;
    public String orgid;
    public String ddtime;
    public String ddzt;
}
