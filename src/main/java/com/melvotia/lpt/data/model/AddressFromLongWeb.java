/*
 * Holds a status code, a message and a list of Baidu map PoiInfo results.
 */
package com.melvotia.lpt.data.model;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class AddressFromLongWeb {


    public int status;
    public String message;
    public List<PoiInfo> result;

}
