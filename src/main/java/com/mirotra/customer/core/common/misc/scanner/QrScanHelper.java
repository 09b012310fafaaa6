package com.mirotra.customer.core.common.misc.scanner;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

import app.network.ErrorLogger;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Scans one QR code with the camera screen of zxing-android-embedded for a fragment and hands the
 * text to a task. A task that answers false asks for another scan (the code was not the one
 * wanted); true or an error ends the scanning.
 */
public class QrScanHelper {

    private static final String KEY = "qr_scan_helper";

    private final Fragment fragment;
    private final boolean beepEnabled;
    private final int cameraId;
    private final Func1<String, Single> onCode;

    private ActivityResultLauncher<ScanOptions> launcher;
    private Subscription task;
    /** True from a launch until the camera screen answers. */
    private boolean scanning;

    public QrScanHelper(Fragment fragment, boolean beepEnabled, int cameraId, Func1<String, Single> onCode) {
        this.fragment = fragment;
        this.beepEnabled = beepEnabled;
        this.cameraId = cameraId;
        this.onCode = onCode;
    }

    /** Opens the camera screen. */
    public void start() {
        if (launcher == null) {
            launcher = fragment.requireActivity().getActivityResultRegistry()
                    .register(KEY, new ScanContract(), result -> onScanned(result.getContents()));
        }
        scanning = true;
        launcher.launch(new ScanOptions()
                .setDesiredBarcodeFormats(ScanOptions.QR_CODE)
                .setBeepEnabled(beepEnabled)
                .setCameraId(cameraId)
                .setOrientationLocked(true));
    }

    /** Back on screen: a scan that was started but never answered is started again. */
    public void resume() {
        if (scanning && launcher != null) {
            start();
        }
    }

    /** Stops listening for the camera screen and drops a running task. */
    public void destroy() {
        scanning = false;
        if (task != null) {
            task.unsubscribe();
            task = null;
        }
        if (launcher != null) {
            launcher.unregister();
            launcher = null;
        }
    }

    /** {@code code} is null when the scan was cancelled. */
    @SuppressWarnings("unchecked")
    private void onScanned(String code) {
        scanning = false;
        if (code == null) {
            return;
        }
        task = ((Single<Object>) onCode.call(code))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(handled -> {
                    if (Boolean.FALSE.equals(handled)) start();
                }, ErrorLogger::logException);
    }
}
