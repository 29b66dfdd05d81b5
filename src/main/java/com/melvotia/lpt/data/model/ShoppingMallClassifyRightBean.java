/*
 * Pairs a title with a list of SimpleString entries; the list is kept by reference, not copied.
 */
package com.melvotia.lpt.data.model;

import java.util.List;

public class ShoppingMallClassifyRightBean {
    public String title;
    public List<SimpleString> dataList;

    public ShoppingMallClassifyRightBean(String title, List<SimpleString> dataList) {
        this.title = title;
        this.dataList = dataList;
    }
}
