/*
 * Pairs a title with an int logoUrl, both set once by the constructor.
 */
package com.melvotia.lpt.data.model;

public class LogoUrlStringBean {
    public String title;
    public int logoUrl;

    public LogoUrlStringBean(String title, int logoUrl) {
        this.title = title;
        this.logoUrl = logoUrl;
    }
}
