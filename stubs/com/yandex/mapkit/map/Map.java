// Stand-in for Yandex MapKit (com.yandex.android:maps.mobile, which no registry serves):
// the map of a MapView: camera, the app's objects, selection and listeners. tap() and
// tapGeoObject() are the stand-in's own ways to tap it.
package com.yandex.mapkit.map;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.GeoObject;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.layers.GeoObjectTapEvent;
import com.yandex.mapkit.layers.GeoObjectTapListener;

import java.util.ArrayList;
import java.util.List;

public final class Map {
    private static final int TAP_RADIUS_DP = 24;
    private final View view;
    private final MapObjectCollection mapObjects = new MapObjectCollection(null);
    private final List<GeoObjectTapListener> tapListeners = new ArrayList<>();
    private final List<InputListener> inputListeners = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new Point(0, 0), 2f, 0f, 0f);
    private String selectedGeoObjectId;

    /** Made by MapView, whose size the map shows. */
    public Map(View view) {
        this.view = view;
    }

    public interface CameraCallback {
        void onMoveFinished(boolean completed);
    }

    /** Moves at once (the stand-in has no animation); the callback, if any, hears of it next on the main thread. */
    public void move(CameraPosition position, Animation animation, CameraCallback callback) {
        camera = position;
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onMoveFinished(true));
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public MapObjectCollection getMapObjects() {
        return mapObjects;
    }

    public void addTapListener(GeoObjectTapListener listener) {
        tapListeners.add(listener);
    }

    public void addInputListener(InputListener listener) {
        inputListeners.add(listener);
    }

    public void selectGeoObject(String objectId, String layerId) {
        selectedGeoObjectId = objectId;
    }

    public void deselectGeoObject() {
        selectedGeoObjectId = null;
    }

    /** The stand-in's own: the id of the selected map object, or null. */
    public String getSelectedGeoObjectId() {
        return selectedGeoObjectId;
    }

    /** What the camera shows, in Web Mercator with 256 dp tiles over the view's size. */
    public VisibleRegion getVisibleRegion() {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        double width = (view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels) / metrics.density;
        double height = (view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels) / metrics.density;
        double world = 256 * Math.pow(2, camera.getZoom());
        double x = (camera.getTarget().getLongitude() + 180) / 360;
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, camera.getTarget().getLatitude()))));
        double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        double halfW = width / 2 / world, halfH = height / 2 / world;
        return new VisibleRegion(point(x - halfW, y - halfH), point(x + halfW, y - halfH),
                point(x - halfW, y + halfH), point(x + halfW, y + halfH));
    }

    private static Point point(double x, double y) {
        y = Math.max(0, Math.min(1, y));
        return new Point(90 - 360 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)) / Math.PI, x * 360 - 180);
    }

    /**
     * The stand-in's own: a tap at the point. The topmost visible object the app put there (a pin
     * within 24 dp, or a polygon around the point) gets it first; if none handles it, the input
     * listeners hear onMapTap.
     */
    public void tap(Point point) {
        double radius = TAP_RADIUS_DP * 360 / (256 * Math.pow(2, camera.getZoom()));
        MapObject hit = mapObjects.hit(point, radius);
        if (hit != null && hit.tap(point)) return;
        for (InputListener listener : new ArrayList<>(inputListeners)) listener.onMapTap(this, point);
    }

    /** The stand-in's own: a tap on one of the map's own objects (a building, a shop, ...). */
    public boolean tapGeoObject(GeoObject object) {
        GeoObjectTapEvent event = new GeoObjectTapEvent(object);
        for (GeoObjectTapListener listener : new ArrayList<>(tapListeners)) {
            if (listener.onObjectTap(event)) return true;
        }
        return false;
    }
}
