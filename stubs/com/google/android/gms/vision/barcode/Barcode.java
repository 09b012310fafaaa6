// Stand-in for Play Services Vision (com.google.android.gms:play-services-vision), whose camera and
// decoder need a device: a code read by the camera.
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int QR_CODE = 256;
    public int format;
    public String rawValue;
    public String displayValue;
}
