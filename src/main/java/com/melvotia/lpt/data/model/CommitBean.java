/*
 * Result of committing an order, with amounts held as doubles. zfSubject, zfBody and distance are
 * typed Object, so they need a type check before casting.
 */
package com.melvotia.lpt.data.model;

public class CommitBean {

    public double yunfei;
    public double ddhj;
    public String ddid;
    public double fwf;
    public double sjzf;
    public Object zfSubject;
    public int zffs;
    public double dxjg;
    public Object zfBody;
    public String foreArrival;
    public int dxlbs;
    public String ddbh;
    public Object distance;

}
