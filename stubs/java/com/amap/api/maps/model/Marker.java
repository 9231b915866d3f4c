/*
 * Stand-in for AMap's com.amap.api.maps.model.Marker (3dmap SDK). The SDK is served, but its map
 * does none of its work here (its native renderer never starts under Robolectric, so no marker
 * ever reaches the map), so the map family is replaced by a plain stand-in. A marker keeps its
 * state; the stand-in map (its Host) shows its info window and removes it.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;

/**
 * A point on the map made by AMap.addMarker.
 */
public final class Marker {

    /**
     * What a marker needs from the map that holds it (implemented by the stand-in AMap).
     */
    public interface Host {
        void removeMarker(Marker marker);

        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        /** The geographic point under a pixel of the map view, or null before the view has a size. */
        LatLng fromScreenLocation(int x, int y);
    }

    private final Host host;
    private final String id;
    private LatLng position;
    private boolean pinnedToScreen;
    private int pinX;
    private int pinY;
    private String title;
    private String snippet;
    private ArrayList<BitmapDescriptor> icons;
    private final float anchorU;
    private final float anchorV;
    private final boolean infoWindowEnable;
    private final int period;
    private Object object;

    public Marker(Host host, String id, MarkerOptions options) {
        this.host = host;
        this.id = id;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icons = new ArrayList<>(options.icons);
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.infoWindowEnable = options.infoWindowEnable;
        this.period = options.period;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    /**
     * For a marker pinned to a pixel (setPositionByPixels) this is the point currently under that
     * pixel, so it follows the camera.
     */
    public LatLng getPosition() {
        if (pinnedToScreen) {
            LatLng under = host.fromScreenLocation(pinX, pinY);
            if (under != null) {
                return under;
            }
        }
        return position;
    }

    /**
     * Pins the marker to a pixel of the map view; it then stays there when the camera moves.
     */
    public void setPositionByPixels(int x, int y) {
        pinnedToScreen = true;
        pinX = x;
        pinY = y;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public int getPeriod() {
        return period;
    }

    public void setIcon(BitmapDescriptor icon) {
        icons = new ArrayList<>();
        if (icon != null) {
            icons.add(icon);
        }
    }

    /**
     * Shows the info window over this marker (replacing any other one), unless it was disabled
     * with MarkerOptions.infoWindowEnable(false).
     */
    public void showInfoWindow() {
        if (infoWindowEnable) {
            host.showInfoWindow(this);
        }
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public void remove() {
        host.removeMarker(this);
    }
}
