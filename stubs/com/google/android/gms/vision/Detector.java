// Stand-in for Play Services Vision (com.google.android.gms:play-services-vision), whose camera and
// decoder need a device: a detector turns what the camera sees into items for its processor.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {
    private Processor<T> processor;

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    public void release() {
        if (processor != null) processor.release();
        processor = null;
    }

    /** The items in what the camera sees, as this detector reads them. */
    protected abstract SparseArray<T> detect(String seen);

    void receive(String seen) {
        SparseArray<T> items = detect(seen);
        if (processor != null) processor.receiveDetections(new Detections<>(items));
    }

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    public static final class Detections<T> {
        private final SparseArray<T> items;

        Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }
}
