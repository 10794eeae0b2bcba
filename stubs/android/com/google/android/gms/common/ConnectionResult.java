/*
 * Stand-in for Google Play services (com.google.android.gms): no Play services app runs here, and
 * play-services-gcm is not served. Only the members the app calls.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
