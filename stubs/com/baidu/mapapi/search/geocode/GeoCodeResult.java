// Stand-in for the Baidu map SDK (not served by any registry): the result of a forward geocoding search.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
