/*
 * Pairs an int logo value, kept in logoUrl, with a classify label. Both are set through the
 * constructor.
 */
package com.melvotia.lpt.data.model;

public class ClassifyBean {

    public int logoUrl;
    public String classify;

    public ClassifyBean(int logo, String classify) {
        this.logoUrl = logo;
        this.classify = classify;
    }
}
