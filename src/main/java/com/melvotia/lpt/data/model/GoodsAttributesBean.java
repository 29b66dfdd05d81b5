/*
 * Plain holder pairing a dpspid string with an sxzids string, with no methods.
 */
package com.melvotia.lpt.data.model;

public class GoodsAttributesBean {

    public String dpspid;
    public String sxzids;
}
