/*
 * Stand-in for Google Play services' LocationResult: the fixes of one delivery (the fused provider
 * stand-in hands fixes to a LocationListener, so none is made here).
 */
package com.google.android.gms.location;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public class LocationResult {

    private final List<Location> locations = new ArrayList<Location>();

    public List<Location> getLocations() {
        return locations;
    }
}
