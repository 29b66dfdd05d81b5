/*
 * Holds five strings set by the single constructor in parameter order; the fields stay public and
 * writable, and no value is parsed or checked.
 */
package com.melvotia.lpt.data.model;

public class GoodsBean {
    public String logoUrl;
    public String goodsName;
    public String num;
    public String distance;
    public String money;

    public GoodsBean(String logoUrl, String goodsName, String num, String distance, String money) {
        this.logoUrl = logoUrl;
        this.goodsName = goodsName;
        this.num = num;
        this.distance = distance;
        this.money = money;
    }
}
