/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi) written for this project: only the members the
 * app calls. What to reverse-geocode.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    LatLng mLocation;

    public ReverseGeoCodeOption location(LatLng location) {
        mLocation = location;
        return this;
    }
}
