// Stand-in for the Google Maps SDK's GoogleMap: no map renderer, but a map object that keeps what
// the code sets (camera position, map type, my-location layer, markers, polylines), reports
// all but the layer via getters, and calls the camera-move-started and camera-idle listeners on
// the main thread after each camera change. Its view (made for the map fragments) draws plainly
// what it holds: the camera target as text, polylines as lines and markers as dots with titles.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();

    private Context context;
    private CameraPosition camera = new CameraPosition.Builder()
            .target(new LatLng(0.0, 0.0)).zoom(MIN_ZOOM).build();
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;

    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnMapLoadedCallback mapLoadedCallback;

    private View surface;
    private View myLocationButton;

    GoogleMap(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    // ---- camera ----

    public void animateCamera(CameraUpdate update) {
        // The camera jumps to the new position at once, and move-started and idle are posted back
        // to back, while the SDK's animateCamera moves the camera over a duration and calls idle
        // only when the animation ends.
        CameraPosition next = update.applyTo(camera);
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        camera = new CameraPosition.Builder()
                .target(next.target).zoom(zoom).tilt(next.tilt).bearing(next.bearing).build();
        redraw();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnCameraMoveStartedListener started = cameraMoveStartedListener;
                if (started != null) {
                    started.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
                }
                OnCameraIdleListener idle = cameraIdleListener;
                if (idle != null) {
                    idle.onCameraIdle();
                }
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * Fixed at 21 here, while the SDK's maximum depends on the current map type and camera
     * position, so satellite or terrain may stop lower.
     */
    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    // ---- map type, layers, settings ----

    public void setMapType(int type) {
        mapType = type;
        redraw();
    }

    public int getMapType() {
        return mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // No permission check here, while the SDK throws SecurityException when neither fine nor
        // coarse location permission is granted.
        myLocationEnabled = enabled;
        if (myLocationButton != null) {
            myLocationButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** The device's last known GPS fix, or null when there is none or no permission to read it. */
    public Location getMyLocation() {
        // Reads the GPS provider's last fix whether or not the my-location layer is on, while the
        // SDK's getMyLocation reports the location shown by that layer.
        if (context == null) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            return manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Called once, on the main thread, when the map's view exists. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        // Fires once the map's view exists, while the SDK waits until the map has finished
        // rendering.
        mapLoadedCallback = callback;
        reportLoadedWhenShown();
    }

    // ---- shapes ----

    public Marker addMarker(MarkerOptions options) {
        // A MarkerOptions without a position is accepted here, while the SDK's addMarker throws
        // IllegalArgumentException for it.
        Marker marker = new Marker(options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        redraw();
        return polyline;
    }

    /** Stand-in only (no such getter on the real map): the markers added so far, oldest first. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** Stand-in only (no such getter on the real map): the polylines added so far, oldest first. */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    // ---- the view, for the map fragments ----

    /**
     * Builds the map's view as the real one is laid out: a FrameLayout holding a RelativeLayout
     * with the drawing surface (id 1) and, beside it, the my-location button (id 2).
     */
    View createView(Context viewContext) {
        if (context == null) {
            context = viewContext.getApplicationContext();
        }
        float density = viewContext.getResources().getDisplayMetrics().density;

        FrameLayout root = new FrameLayout(viewContext);
        RelativeLayout layer = new RelativeLayout(viewContext);

        Surface drawing = new Surface(viewContext, this);
        drawing.setId(1);
        layer.addView(drawing, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View button = new View(viewContext);
        button.setId(2);
        button.setBackgroundColor(Color.WHITE);
        button.setContentDescription("My Location");
        button.setVisibility(myLocationEnabled ? View.VISIBLE : View.GONE);
        int size = Math.round(39 * density);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(size, size);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        int margin = Math.round(12 * density);
        buttonParams.setMargins(margin, margin, margin, margin);
        layer.addView(button, buttonParams);

        root.addView(layer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        surface = drawing;
        myLocationButton = button;
        reportLoadedWhenShown();
        return root;
    }

    /** The fragment's view is gone; the map keeps its state for a later view. */
    void releaseView() {
        surface = null;
        myLocationButton = null;
    }

    /** Hands this map to each waiting getMapAsync callback, posted on the main thread. */
    void handTo(List<OnMapReadyCallback> waiting) {
        for (final OnMapReadyCallback callback : waiting) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapReady(GoogleMap.this);
                }
            });
        }
        waiting.clear();
    }

    private void reportLoadedWhenShown() {
        if (surface == null || mapLoadedCallback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMapLoadedCallback callback = mapLoadedCallback;
                mapLoadedCallback = null;
                if (callback != null) {
                    callback.onMapLoaded();
                }
            }
        });
    }

    private void redraw() {
        View view = surface;
        if (view != null) {
            view.postInvalidate();
        }
    }

    /** Draws what the map holds, in a Web-Mercator projection centred on the camera target. */
    private static final class Surface extends View {
        private final GoogleMap map;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        Surface(Context context, GoogleMap map) {
            super(context);
            this.map = map;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float density = getResources().getDisplayMetrics().density;
            boolean dark = map.mapType == MAP_TYPE_SATELLITE || map.mapType == MAP_TYPE_HYBRID;
            canvas.drawColor(background(map.mapType));

            CameraPosition camera = map.camera;
            double world = 256.0 * density * Math.pow(2.0, camera.zoom);
            double[] centre = project(camera.target, world);
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;

            paint.setStyle(Paint.Style.STROKE);
            for (Polyline line : map.polylines) {
                List<LatLng> points = line.getPoints();
                if (points.size() < 2) {
                    continue;
                }
                path.reset();
                for (int i = 0; i < points.size(); i++) {
                    double[] p = project(points.get(i), world);
                    float x = (float) (cx + p[0] - centre[0]);
                    float y = (float) (cy + p[1] - centre[1]);
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                paint.setColor(line.getColor());
                paint.setStrokeWidth(line.getWidth());
                canvas.drawPath(path, paint);
            }

            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(12 * density);
            for (Marker marker : map.markers) {
                double[] p = project(marker.getPosition(), world);
                float x = (float) (cx + p[0] - centre[0]);
                float y = (float) (cy + p[1] - centre[1]);
                paint.setColor(0xFFE53935);
                canvas.drawCircle(x, y, 6 * density, paint);
                if (marker.getTitle() != null) {
                    paint.setColor(dark ? Color.WHITE : Color.BLACK);
                    canvas.drawText(marker.getTitle(), x + 9 * density, y + 4 * density, paint);
                }
            }

            paint.setColor(dark ? Color.WHITE : Color.DKGRAY);
            canvas.drawText(String.format(Locale.US, "%.5f, %.5f  zoom %.1f",
                    camera.target.latitude, camera.target.longitude, camera.zoom),
                    8 * density, getHeight() - 8 * density, paint);
        }

        private static int background(int mapType) {
            switch (mapType) {
                case MAP_TYPE_NORMAL:
                    return 0xFFEDE9E1;
                case MAP_TYPE_SATELLITE:
                    return 0xFF33402F;
                case MAP_TYPE_TERRAIN:
                    return 0xFFDCE3C6;
                case MAP_TYPE_HYBRID:
                    return 0xFF3B4A38;
                default:
                    return 0xFFF7F7F7;
            }
        }

        private static double[] project(LatLng point, double world) {
            double x = (point.longitude / 360.0 + 0.5) * world;
            double sin = Math.sin(Math.toRadians(point.latitude));
            sin = Math.max(-0.9999, Math.min(0.9999, sin));
            double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
            return new double[] {x, y};
        }
    }
}
