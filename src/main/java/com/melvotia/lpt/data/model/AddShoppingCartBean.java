/*
 * Public-field holder for cart data with no constructor. Its Xssxs entries are static nested, so
 * they can be created on their own, and they carry no spmc.
 */
package com.melvotia.lpt.data.model;

import java.util.List;

public class AddShoppingCartBean {
    public String onlineSign;
    public String dpspid;
    public String orgid;
    public String dpmc;
    public String sl;
    public String spmc;
    public List<Xssxs> xssxs;

    public static class Xssxs {
        public String spxssxid;
        public String gwcmxid;
        public String dpspid;
        public String sxzid;
        public String sxzmc;
        public String sxmc;
        public String sxmid;
    }
}
