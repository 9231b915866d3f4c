/*
 * Stand-in for AMap's com.amap.api.maps.AMap (3dmap SDK). The SDK is served, but its map does none
 * of its work here: its native renderer never starts under Robolectric, so the camera never moves,
 * no marker reaches the map and no map listener fires. This plain stand-in keeps the markers, the
 * camera, the settings and the my-location state, and calls the listeners the way the map does.
 */
package com.amap.api.maps;

import android.graphics.Color;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * The map shown by a MapView (MapView.getMap()).
 */
public class AMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /** My-location type: the first fix after the layer is switched on moves the camera to it. */
    private static final int LOCATION_TYPE_LOCATE = 1;
    /** Camera target of a map created without options (Tian'anmen, Beijing). */
    private static final CameraPosition DEFAULT_CAMERA = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final ArrayList<Marker> markers = new ArrayList<>();
    private final Marker.Host markerHost = new MarkerHost();
    private int nextMarkerId;
    private CameraPosition camera;
    private int centreX = -1;
    private int centreY = -1;
    private boolean loaded;

    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapLoadedListener mapLoadedListener;
    private OnMapTouchListener mapTouchListener;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnCameraChangeListener cameraChangeListener;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean locationSourceActive;
    private boolean movedToFirstFix;
    private Location myLocation;
    private MyLocationStyle myLocationStyle;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private float myLocationRotateAngle;
    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            onMyLocation(location);
        }
    };

    private Marker infoWindowMarker;
    private View infoWindowView;

    private float touchDownX;
    private float touchDownY;
    private float lastTouchX;
    private float lastTouchY;
    private boolean dragging;
    private boolean longPressed;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            LatLng point = fromScreen(touchDownX, touchDownY);
            if (mapLongClickListener != null && point != null) {
                mapLongClickListener.onMapLongClick(point);
            }
        }
    };

    AMap(MapView view, CameraPosition camera) {
        this.view = view;
        this.camera = camera != null && camera.target != null ? clamp(camera) : DEFAULT_CAMERA;
    }

    // ---- markers ----

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markerHost, "Marker" + (++nextMarkerId), options);
        // This stub only keeps the marker in this list and draws nothing for it, whereas AMap
        // draws each marker on the map; the only view that ever appears for a marker here is its
        // info window.
        markers.add(marker);
        return marker;
    }

    /**
     * Adds one marker per option; with moveToCenter the camera is moved so that they all show.
     */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        int positioned = 0;
        for (MarkerOptions option : options) {
            Marker marker = addMarker(option);
            added.add(marker);
            if (marker.getPosition() != null) {
                bounds.include(marker.getPosition());
                positioned++;
            }
        }
        if (moveToCenter && positioned == 1) {
            moveCamera(CameraUpdateFactory.changeLatLng(added.get(0).getPosition()));
        } else if (moveToCenter && positioned > 1) {
            moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 0));
        }
        return added;
    }

    /**
     * The markers whose position lies inside the view at the current camera (none before the view
     * has a size).
     */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> onScreen = new ArrayList<>();
        for (Marker marker : markers) {
            float[] point = toScreen(marker.getPosition());
            if (point != null && point[0] >= 0 && point[0] <= viewWidth() && point[1] >= 0 && point[1] <= viewHeight()) {
                onScreen.add(marker);
            }
        }
        return onScreen;
    }

    /**
     * What a tap on the marker does (also the hook a test uses to tap one): the marker-click
     * listener runs; unless it returns true the camera moves to the marker and its info window
     * opens.
     */
    public void performMarkerClick(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        if (marker.getPosition() != null) {
            moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
        }
        marker.showInfoWindow();
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.change.apply(this, camera));
        final CameraPosition position = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(position);
                    cameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250, null);
    }

    /**
     * The camera takes its new position at once; the change listener and then callback.onFinish
     * run on the main thread once the duration has passed.
     */
    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        setCamera(update.change.apply(this, camera));
        final CameraPosition position = camera;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(position);
                    cameraChangeListener.onCameraChangeFinish(position);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }, Math.max(0, durationMs));
    }

    /**
     * Makes the pixel (x, y) of the view the point the camera target sits under (by default the
     * middle of the view).
     */
    public void setPointToCenter(int x, int y) {
        centreX = x;
        centreY = y;
        placeInfoWindow();
    }

    // ---- settings and my-location ----

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        if (locationSourceActive && locationSource != null) {
            locationSourceActive = false;
            locationSource.deactivate();
        }
        locationSource = source;
        updateLocationSource();
    }

    /**
     * Switching the my-location layer on activates the location source; switching it off
     * deactivates it.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationSource();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        // This stub only stores the style and draws no my-location dot, whereas AMap shows the
        // my-location layer on the map drawn with this style.
        myLocationStyle = style;
    }

    /**
     * 1 moves the camera to the first fix only; other types follow every fix.
     */
    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setMyLocationRotateAngle(float angle) {
        // This stub only stores the angle; with no my-location icon drawn, nothing turns, unlike
        // AMap, which rotates its my-location icon by it.
        myLocationRotateAngle = angle;
    }

    /**
     * The last fix the location source reported, or null before the first one.
     */
    public Location getMyLocation() {
        return myLocation;
    }

    // ---- listeners ----

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    /**
     * Called once, after the map view has been laid out for the first time; set later it is not
     * called.
     */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    // ---- used by MapView ----

    void onViewLaidOut() {
        placeInfoWindow();
        if (!loaded) {
            loaded = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mapLoadedListener != null) {
                        mapLoadedListener.onMapLoaded();
                    }
                }
            });
        }
    }

    /**
     * A finger on the map: the touch listener sees every event; a drag pans the camera, a tap
     * clicks the marker under it (or the map), a long press long-clicks the map.
     */
    boolean onViewTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
        int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = lastTouchX = event.getX();
                touchDownY = lastTouchY = event.getY();
                dragging = false;
                longPressed = false;
                handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - touchDownX, event.getY() - touchDownY) > slop) {
                    dragging = true;
                    handler.removeCallbacks(longPress);
                }
                if (dragging) {
                    LatLng target = fromScreen(centreX() - (event.getX() - lastTouchX), centreY() - (event.getY() - lastTouchY));
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                    if (target != null) {
                        setCamera(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing));
                        if (cameraChangeListener != null) {
                            cameraChangeListener.onCameraChange(camera);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPress);
                if (dragging) {
                    if (cameraChangeListener != null) {
                        cameraChangeListener.onCameraChangeFinish(camera);
                    }
                } else if (!longPressed) {
                    tap(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPress);
                return true;
            // This branch also takes a second finger's pointer events, so there is no pinch zoom
            // or two-finger rotate or tilt here, which AMap's map supports; a drag only pans at
            // the current zoom.
            default:
                return true;
        }
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
        hideInfoWindowView();
        if (locationSourceActive && locationSource != null) {
            locationSourceActive = false;
            locationSource.deactivate();
        }
    }

    int viewWidth() {
        return view.getWidth();
    }

    int viewHeight() {
        return view.getHeight();
    }

    /** Pixel of the view under which the camera target lies. */
    float centreX() {
        return centreX >= 0 ? centreX : viewWidth() / 2f;
    }

    float centreY() {
        return centreY >= 0 ? centreY : viewHeight() / 2f;
    }

    // ---- internals ----

    private void setCamera(CameraPosition position) {
        camera = clamp(position);
        placeInfoWindow();
    }

    private static CameraPosition clamp(CameraPosition position) {
        return new CameraPosition(position.target, Mercator.clampZoom(position.zoom),
                Math.max(0f, Math.min(60f, position.tilt)), position.bearing);
    }

    private void tap(float x, float y) {
        float radius = 24 * view.getResources().getDisplayMetrics().density;
        // A tap hits a marker that lies within a fixed 24 dp circle around its position, with the
        // last added marker checked first; it does not test the bounds of the marker's icon.
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            float[] point = toScreen(marker.getPosition());
            if (point != null && Math.hypot(point[0] - x, point[1] - y) <= radius) {
                performMarkerClick(marker);
                return;
            }
        }
        LatLng point = fromScreen(x, y);
        if (mapClickListener != null && point != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /** View pixel of a point at the current camera, or null for no point or an unsized view. */
    private float[] toScreen(LatLng point) {
        if (point == null || viewWidth() == 0 || viewHeight() == 0) {
            return null;
        }
        double world = Mercator.worldSize(camera.zoom);
        double x = (Mercator.x(point.longitude) - Mercator.x(camera.target.longitude)) * world + centreX();
        double y = (Mercator.y(point.latitude) - Mercator.y(camera.target.latitude)) * world + centreY();
        return new float[]{(float) x, (float) y};
    }

    /** Point under a view pixel at the current camera, or null for an unsized view. */
    private LatLng fromScreen(float x, float y) {
        if (viewWidth() == 0 || viewHeight() == 0) {
            return null;
        }
        double world = Mercator.worldSize(camera.zoom);
        return Mercator.latLng(Mercator.x(camera.target.longitude) + (x - centreX()) / world,
                Mercator.y(camera.target.latitude) + (y - centreY()) / world);
    }

    private void updateLocationSource() {
        boolean shouldBeActive = myLocationEnabled && locationSource != null;
        if (shouldBeActive && !locationSourceActive) {
            locationSourceActive = true;
            movedToFirstFix = false;
            locationSource.activate(myLocationListener);
        } else if (!shouldBeActive && locationSourceActive) {
            locationSourceActive = false;
            if (locationSource != null) {
                locationSource.deactivate();
            }
        }
    }

    /** A fix from the location source; failed AMap fixes (non-zero error code) are ignored. */
    private void onMyLocation(Location location) {
        if (location == null || !myLocationEnabled) {
            return;
        }
        if (location instanceof AMapLocation && ((AMapLocation) location).getErrorCode() != 0) {
            return;
        }
        myLocation = new Location(location);
        if (myLocationType != LOCATION_TYPE_LOCATE || !movedToFirstFix) {
            movedToFirstFix = true;
            moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }

    private void showInfoWindowView(final Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                View contents = infoWindowAdapter.getInfoContents(marker);
                if (contents != null) {
                    window = bubble(contents);
                }
            }
        }
        if (window == null) {
            if (TextUtils.isEmpty(marker.getTitle()) && TextUtils.isEmpty(marker.getSnippet())) {
                return;
            }
            window = defaultInfoWindow(marker);
        }
        hideInfoWindowView();
        if (window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        infoWindowMarker = marker;
        infoWindowView = window;
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        placeInfoWindow();
    }

    private void hideInfoWindowView() {
        if (infoWindowView != null) {
            view.removeView(infoWindowView);
        }
        infoWindowView = null;
        infoWindowMarker = null;
    }

    /** Puts the info window's bottom centre on its marker. */
    private void placeInfoWindow() {
        if (infoWindowView == null) {
            return;
        }
        float[] point = toScreen(infoWindowMarker.getPosition());
        if (point == null) {
            return;
        }
        infoWindowView.setX(point[0] - infoWindowView.getMeasuredWidth() / 2f);
        infoWindowView.setY(point[1] - infoWindowView.getMeasuredHeight());
    }

    private View bubble(View contents) {
        FrameLayout frame = new FrameLayout(view.getContext());
        frame.setBackgroundColor(Color.WHITE);
        int padding = Math.round(8 * view.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding, padding, padding);
        if (contents.getParent() instanceof ViewGroup) {
            ((ViewGroup) contents.getParent()).removeView(contents);
        }
        frame.addView(contents);
        return frame;
    }

    private View defaultInfoWindow(Marker marker) {
        LinearLayout box = new LinearLayout(view.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(marker.getTitle())) {
            TextView title = new TextView(view.getContext());
            title.setText(marker.getTitle());
            title.setTextColor(Color.BLACK);
            box.addView(title);
        }
        if (!TextUtils.isEmpty(marker.getSnippet())) {
            TextView snippet = new TextView(view.getContext());
            snippet.setText(marker.getSnippet());
            snippet.setTextColor(Color.DKGRAY);
            box.addView(snippet);
        }
        return bubble(box);
    }

    private class MarkerHost implements Marker.Host {
        @Override
        public void removeMarker(Marker marker) {
            if (marker == infoWindowMarker) {
                hideInfoWindowView();
            }
            markers.remove(marker);
        }

        @Override
        public void showInfoWindow(Marker marker) {
            if (markers.contains(marker)) {
                showInfoWindowView(marker);
            }
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (marker == infoWindowMarker) {
                hideInfoWindowView();
            }
        }

        @Override
        public LatLng fromScreenLocation(int x, int y) {
            return fromScreen(x, y);
        }
    }
}
