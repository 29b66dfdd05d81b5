/*
 * Data for a buy-now item: product and shop strings, two double amounts, an int count and a list
 * of chosen attribute entries held in the nested Xssxs type.
 */
package com.melvotia.lpt.data.model;

import java.util.List;

/**
 * 立即购买
 */

public class NowBuyBean {

    public String spPic;
    public String spmc;
    public String orgid;
    public double fwf;
    public String dpmc;
    public String onlineSign;
    public String dpspid;
    public double dj;
    public int sl;
    public String osFlag;
    public List<Xssxs> xssxs;

    public static class Xssxs {

        public String sxzmc;
        public String sxzid;
        public String sxmc;
        public String sxmid;
    }
}
