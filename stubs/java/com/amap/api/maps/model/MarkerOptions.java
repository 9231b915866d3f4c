/*
 * Stand-in for AMap's com.amap.api.maps.model.MarkerOptions (3dmap SDK). The SDK is served, but
 * its map does none of its work here (its native renderer never starts under Robolectric), so the
 * map family is replaced by a plain stand-in; these options build the markers the stand-in map
 * keeps.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;

/**
 * Chained settings for a marker; AMap.addMarker turns them into a Marker.
 */
public final class MarkerOptions {
    LatLng position;
    ArrayList<BitmapDescriptor> icons = new ArrayList<>();
    float anchorU = 0.5f;
    float anchorV = 1.0f;
    String title;
    String snippet;
    boolean draggable;
    boolean flat;
    boolean perspective;
    boolean infoWindowEnable = true;
    int period = 20;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        icons = new ArrayList<>();
        if (icon != null) {
            icons.add(icon);
        }
        return this;
    }

    /**
     * Several icons make an animated marker that shows them in turn, one every period frames.
     */
    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons == null ? new ArrayList<BitmapDescriptor>() : new ArrayList<>(icons);
        return this;
    }

    /**
     * The point of the icon (fractions of its width and height) that sits on the position.
     */
    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions perspective(boolean perspective) {
        this.perspective = perspective;
        return this;
    }

    public MarkerOptions infoWindowEnable(boolean enabled) {
        this.infoWindowEnable = enabled;
        return this;
    }

    /**
     * Frames per icon of an animated marker; values below 1 count as 1.
     */
    public MarkerOptions period(int period) {
        this.period = Math.max(1, period);
        return this;
    }
}
