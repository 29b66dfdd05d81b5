/*
 * Wraps one title string, set by the only constructor.
 */
package com.melvotia.lpt.data.model;

public class ShoppingMallClassifyLeftBean {
    public String title;

    public ShoppingMallClassifyLeftBean(String title) {
        this.title = title;
    }
}
