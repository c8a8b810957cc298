// Stand-in for the Baidu map SDK's search result base: carries the error code every search answer has.
package com.baidu.mapapi.search.core;

public class SearchResult {

    /**
     * Two codes here; the SDK defines many more.
     */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error;
}
