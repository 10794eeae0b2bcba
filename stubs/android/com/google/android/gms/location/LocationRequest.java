/*
 * Stand-in for Google Play services' LocationRequest: the interval of updates.
 */
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval = 60 * 60 * 1000;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    /** The fixes come from Android's providers, whatever the priority asked for. */
    public LocationRequest setPriority(int priority) {
        return this;
    }
}
