// Stand-in for the Baidu map SDK (not served by any registry): a point of interest, filled by Gson from the address service's JSON.
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public String name;
    public String address;
    public String city;
}
