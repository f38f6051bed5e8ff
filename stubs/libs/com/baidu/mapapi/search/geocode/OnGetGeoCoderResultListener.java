/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi) written for this project: only the members the
 * app calls. Results of GeoCoder, on the main thread.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
