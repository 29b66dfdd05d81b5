/*
 * Pairs a title with a selection flag; both public fields remain mutable after construction.
 */
package com.melvotia.lpt.data.model;

public class GoodsTitle {
    public String title;
    public boolean isSelect;

    public GoodsTitle(String title, boolean isSelect) {
        this.title = title;
        this.isSelect = isSelect;
    }
}
