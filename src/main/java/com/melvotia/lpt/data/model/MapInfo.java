/*
 * Serializable latitude and longitude pair. The fixed serialVersionUID keeps stored or passed
 * instances readable across compatible class changes.
 */
package com.melvotia.lpt.data.model;

import java.io.Serializable;

public class MapInfo implements Serializable{

    public  double Latitude;
    public double Longitude;

    private static final long serialVersionUID = 4648730424831923788L;
    public MapInfo(double latitude, double longitude) {
        Latitude = latitude;
        Longitude = longitude;
    }
}
