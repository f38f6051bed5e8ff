/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi) written for this project: only the members the
 * app calls. The result of a forward geocode, which this app never asks for.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
