/*
 * Holds one cart goods row for display, with every value kept as text except the int id and a
 * selection flag.
 */
package com.melvotia.lpt.data.model;

public class ShoppingCarGoodsListBean {
    public String logo;
    public String name;
    public String money;
    public String size;
    public String num;
    public boolean isSelector;
    public int id;

    public boolean isSelector() {
        return isSelector;
    }

    public void setSelector(boolean selector) {
        isSelector = selector;
    }

    public ShoppingCarGoodsListBean(String logo, String name, String money, String size, String num, int id) {
        this.logo = logo;
        this.name = name;
        this.money = money;
        this.size = size;
        this.num = num;
        this.id = id;
    }

    /**
     * Identity is id alone: two rows with id 7 are equal whatever their text, and hashCode returns
     * 7 for both; selection never affects it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShoppingCarGoodsListBean that = (ShoppingCarGoodsListBean) o;

        return id == that.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
