// Stand-in for the Baidu map SDK (not served by any registry): the result of a reverse geocoding search (address of a location).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private final AddressComponent addressDetail = new AddressComponent();
    String businessCircle;

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public String getBusinessCircle() {
        return businessCircle;
    }

    /**
     * Baidu's version also has street fields.
     */
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
    }
}
