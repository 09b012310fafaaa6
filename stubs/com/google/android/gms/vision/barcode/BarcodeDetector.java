// Stand-in for Play Services Vision (com.google.android.gms:play-services-vision), whose camera and
// decoder need a device: reads the code the camera sees, if its format is one asked for.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;

public final class BarcodeDetector extends Detector<Barcode> {
    private final int formats;

    private BarcodeDetector(int formats) {
        this.formats = formats;
    }

    /** The stand-in's camera sees QR codes only. */
    @Override
    protected SparseArray<Barcode> detect(String seen) {
        SparseArray<Barcode> items = new SparseArray<>();
        if (formats == 0 || (formats & Barcode.QR_CODE) != 0) {
            Barcode code = new Barcode();
            code.format = Barcode.QR_CODE;
            code.rawValue = seen;
            code.displayValue = seen;
            items.put(0, code);
        }
        return items;
    }

    public static final class Builder {
        private int formats;

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}
