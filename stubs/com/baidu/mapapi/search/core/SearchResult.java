// Stand-in for the Baidu map SDK (not served by any registry): base of search results, carrying the error code.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error;

    /**
     * Baidu's ERRORNO has many more values.
     */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }
}
