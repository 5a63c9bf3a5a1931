// Stand-in for Google Play services' GoogleMap: keeps its markers and camera and writes them as text in its view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class GoogleMap {

    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };
    private LatLng target = new LatLng(0, 0);
    private float zoom;
    private TextView view;

    GoogleMap() {
    }

    void setView(TextView view) {
        this.view = view;
        refresh();
    }

    // No location layer, indoor maps or buildings are drawn, so these do nothing (and need no location permission).
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setIndoorEnabled(boolean enabled) {
    }

    public void setBuildingsEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, refresh);
        markers.add(marker);
        refresh();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null)
            target = update.target;
        if (!Float.isNaN(update.zoom))
            zoom = update.zoom;
        refresh();
    }

    // Moves at once: there is no animation to show.
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    private void refresh() {
        if (view == null)
            return;
        StringBuilder text = new StringBuilder("Map " + point(target) + " zoom "
                + (zoom == (int) zoom ? String.valueOf((int) zoom) : String.valueOf(zoom)));
        for (Marker marker : markers) {
            text.append("\n\u25CF ");
            if (marker.getTitle() != null)
                text.append(marker.getTitle()).append(' ');
            text.append('(').append(point(marker.getPosition())).append(')');
        }
        view.setText(text);
    }

    private static String point(LatLng latLng) {
        return String.format(Locale.US, "%.5f, %.5f", latLng.latitude, latLng.longitude);
    }
}
