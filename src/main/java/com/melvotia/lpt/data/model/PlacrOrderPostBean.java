/*
 * Groups four values for a request; the constructor keeps the given array object itself, so later
 * changes to that array show up in the bean.
 */
package com.melvotia.lpt.data.model;

public class PlacrOrderPostBean {
    public String onlineSign;
    public String[] subddvalue;
    public String osFlag;
    public String dzid;

    public PlacrOrderPostBean(String onlineSign, String[] subddvalue, String osFlag, String dzid) {
        this.onlineSign = onlineSign;
        this.subddvalue = subddvalue;
        this.osFlag = osFlag;
        this.dzid = dzid;
    }
}
