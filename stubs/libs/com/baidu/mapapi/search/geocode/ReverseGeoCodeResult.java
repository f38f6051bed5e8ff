/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi) written for this project: only the members the
 * app calls. The address found for a point; null when none was found.
 */
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {

    private final String mAddress;

    ReverseGeoCodeResult(String address) {
        mAddress = address;
    }

    public String getAddress() {
        return mAddress;
    }
}
