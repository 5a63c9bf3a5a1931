// Stand-in for Google Play services' Marker: a marker on a GoogleMap, removed from its list on remove().
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final LatLng position;
    private final String title;
    private final List<Marker> markers;
    private final Runnable onChange;

    public Marker(MarkerOptions options, List<Marker> markers, Runnable onChange) {
        position = options.getPosition();
        title = options.getTitle();
        this.markers = markers;
        this.onChange = onChange;
    }

    public void remove() {
        markers.remove(this);
        onChange.run();
    }

    // The title is always written beside the marker, so there is no window to open.
    public void showInfoWindow() {
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
