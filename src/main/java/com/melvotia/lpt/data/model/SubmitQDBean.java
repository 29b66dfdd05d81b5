/*
 * Holds one order submission record as public fields with no behaviour: six doubles, one int and
 * six strings.
 */
package com.melvotia.lpt.data.model;

public class SubmitQDBean {

    public String ddid;
    public String ddbh;
    public double fwf;
    public double dxjg;
    public double yunfei;
    public double ddhj;
    public int zffs;
    public String dxlbs;
    public double distance;
    public String foreArrival;
    public String zfSubject;
    public String zfBody;
    public double sjzf;
}
