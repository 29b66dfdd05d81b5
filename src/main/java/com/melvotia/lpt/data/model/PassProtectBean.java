/*
 * Plain holder for four string fields that callers read and write directly.
 */
package com.melvotia.lpt.data.model;

public class PassProtectBean {
    public String mbid;
    public String mbda;
    public String mbwt;
    public String mbdnid;
}
