/*
 * Stand-in for the Baidu location SDK (com.baidu.location) written for this project: only the
 * members the app calls. Hears fixes from LocationClient, on the main thread.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
