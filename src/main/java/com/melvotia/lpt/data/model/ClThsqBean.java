package com.melvotia.lpt.data.model;

public class ClThsqBean {


    /**
     * clms                     描述
     * ddhj                     (退款金额)
     * sphj                     (商品库存)
     * sl                       (购买数量)
     * dpmc                     (店铺名称)
     * dj                       (单价)
     * fwf                      (其他费用叫服务费用)
     * tkje                     (退款金额)
     * yunfei                   (运费总计)
     */

    public Object clms;
    public int sqzt;
    public String ddbh;
    public String orgid;
    /**
     * Double, while dj and fwf are int, so fractional parts of those two are lost.
     */
    public double ddhj;
    public int sphj;
    public int sl;
    public String dpmc;
    public String ddtime;
    public String thsqid;
    public int dj;
    public String qymc;
    public int fwf;
    /**
     * Typed Object although it is an amount.
     */
    public Object tkje;
    public String ddid;
    public double yunfei;
    public String ddmxid;
    public String ddzt;

}
