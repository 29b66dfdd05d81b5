/*
 * Plain pair of a name and a code, both strings.
 */
package com.melvotia.lpt.data.model;

public class SfBean {

    public String name;
    public String code;

}
