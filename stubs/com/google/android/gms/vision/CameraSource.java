// Stand-in for Play Services Vision (com.google.android.gms:play-services-vision), whose camera and
// decoder need a device: the camera. What is in front of it is set with showToCamera (the stand-in's
// own); every started camera hands it to its detector, at once and on each later start.
package com.google.android.gms.vision;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class CameraSource {
    private static final List<CameraSource> started = new ArrayList<>();
    private static String scene;
    private final Context context;
    private final Detector<?> detector;

    private CameraSource(Context context, Detector<?> detector) {
        this.context = context;
        this.detector = detector;
    }

    /** The stand-in's own: the code in front of the camera (its text), or null for none. */
    public static void showToCamera(String code) {
        scene = code;
        if (code != null) for (CameraSource camera : new ArrayList<>(started)) camera.detector.receive(code);
    }

    /** Needs the CAMERA permission, as the real one does. */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("camera needs the CAMERA permission");
        }
        if (!started.contains(this)) started.add(this);
        if (scene != null) detector.receive(scene);
        return this;
    }

    public void stop() {
        started.remove(this);
    }

    public void release() {
        stop();
    }

    public static final class Builder {
        private final Context context;
        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.context = context;
            this.detector = detector;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(context, detector);
        }
    }
}
