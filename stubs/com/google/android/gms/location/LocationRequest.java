// Stand-in for Google Play services' LocationRequest: how often to get fixes.
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    // Fixes come from the GPS provider at the set interval, so these change nothing.
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
