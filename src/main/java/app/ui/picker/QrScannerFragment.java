/*
 * Scans a QR code with the camera and sends the user to a store, based on the code's prefix.
 * Tapping the QR image calls startScanner. That method builds a QR-only detector and a camera
 * source and attaches them to the surface view. The camera starts only when the surface exists and
 * camera permission is granted; otherwise permission is requested and a grant restarts the
 * scanner. Detections are posted to the main thread, where cameraView's visibility acts as a
 * one-shot latch. A store code fetches that store and opens its menu, while an alias code narrows
 * the saved store filter and routes by how many stores match. cameraSource and surfaceCallback are
 * shared by startScanner and onDestroyView, which both tear them down.
 */
package app.ui.picker;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.network.dto.Store;
import com.mirotra.customer.core.store.network.response.StoreResponse;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.store.filter.StoreFilter;
import app.store.repository.StoreRepository;
import app.store.result.StoreListResult;
import app.common.section.AppSection;
import app.common.util.StringUtils;
import app.network.Dialogs;
import app.network.ErrorLogger;
import app.network.IntentNavigator;
import app.network.PreferenceStore;

import rx.Observable;

import java.io.IOException;

public class QrScannerFragment extends BaseFragment {

    private static final String TAG = "ScannerPageFragment";
    /**
     * Resolved from the app component when the fragment is constructed; only fetchStores uses it.
     */
    private final StoreRepository api = Application.getAppComponent().storeRepository();
    SurfaceView cameraView;
    TextView hintText;
    /**
     * Overwritten with the display value of each handled code before the prefix checks run.
     */
    String lastBarcode = "";
    /**
     * Created in startScanner together with surfaceCallback, and torn down together with it in
     * startScanner and onDestroyView.
     */
    private com.google.android.gms.vision.CameraSource cameraSource;
    private SurfaceHolder.Callback surfaceCallback;

    public static QrScannerFragment newInstance() {
        QrScannerFragment fragment = new QrScannerFragment();

        //Set fragment arguments
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.scanner_page);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    private void startScanner() {
        // Tapping scan again rebuilds everything, so the old source is released and its callback
        // removed, leaving a single callback registered on the holder.
        if (cameraSource != null) {
            cameraView.getHolder().removeCallback(surfaceCallback);
            cameraSource.release();
        }
        // Only QR codes are reported; other barcode formats never reach the processor below.
        com.google.android.gms.vision.Detector detector = new com.google.android.gms.vision.barcode.BarcodeDetector.Builder(requireActivity())
                .setBarcodeFormats(com.google.android.gms.vision.barcode.Barcode.QR_CODE)
                .build();
        // The source feeds preview frames, requested at 1080 by 1080 with autofocus, into the
        // detector.
        cameraSource = new com.google.android.gms.vision.CameraSource.Builder(requireActivity(), detector)
                .setRequestedPreviewSize(1080, 1080)
                .setAutoFocusEnabled(true)
                .build();
        // Showing the surface lets it be created, which runs surfaceCreated below and starts the
        // camera.
        cameraView.setVisibility(View.VISIBLE);
        cameraView.getHolder().addCallback(surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // Without permission the surface is hidden and request code 201 is used, which
                    // onRequestPermissionsResult matches to call startScanner again.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        cameraSource.start(cameraView.getHolder());
                    } else {
                        cameraView.setVisibility(View.GONE);
                        requestPermissions(new String[]{android.Manifest.permission.CAMERA}, 201);
                    }
                } catch (IOException e) {
                    // A failed start is only printed to the log; the user gets no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Stops without releasing, so the source can be started again if the surface is
                // recreated; release happens in startScanner or onDestroyView.
                cameraSource.stop();
            }
        });

        detector.setProcessor(new com.google.android.gms.vision.Detector.Processor<com.google.android.gms.vision.barcode.Barcode>() {
            @Override
            public void release() {
                Toast.makeText(requireActivity(), "To prevent memory leaks barcode scanner has been stopped", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void receiveDetections(com.google.android.gms.vision.Detector.Detections<com.google.android.gms.vision.barcode.Barcode> detections) {
                // Detections arrive off the main thread, so handling is posted through hintText
                // onto the UI thread; frames with no codes are ignored.
                SparseArray<com.google.android.gms.vision.barcode.Barcode> sparseArray = detections.getDetectedItems();
                if (sparseArray.size() != 0) {
                    hintText.post(() -> handleBarcode(sparseArray));
                }
            }

            private void handleBarcode(SparseArray sparseArray) {
                // The hidden surface is the latch: several frames can post in a row, but only the
                // first one gets past here, because it hides the surface.
                if (cameraView.getVisibility() != View.VISIBLE) return;
                cameraView.setVisibility(View.GONE);
                // Only the first detected item is used.
                lastBarcode = ((com.google.android.gms.vision.barcode.Barcode) sparseArray.valueAt(0)).displayValue;
                if (lastBarcode.startsWith("ypos://s/")) {
                    // Everything after the store prefix is the store alias; for example, the
                    // prefix followed by abc gives abc.
                    String storeAlias = lastBarcode.replaceAll("ypos://s/", "");
                    Application.getAppComponent().serviceStoreNetwork().getStore(storeAlias).subscribe(response -> openStore(storeAlias, response), this::showError);
                } else if (lastBarcode.startsWith("ypos://a/")) {
                    String alias = lastBarcode.replaceAll("ypos://a/", "");
                    loadAlias(alias);
                } else {
                    // For any other content the surface stays hidden until scan is tapped again.
                    Dialogs.showMessage(requireActivity(), getString(R.string.wrong_qr));
                }
            }

            // The tenant id is saved only when the response, its data, the tenant and the tenant
            // id are all present, but the store id is saved and the menu opened even when the
            // response is null.
            private void openStore(String storeId, StoreResponse response) {
                if (response != null) {
                    Object store = response.data;
                    if (store != null && ((Store) store).tenant != null && ((Store) store).tenant.id != null) {
                        PreferenceStore.put("tenant_id", ((Store) store).tenant.id);
                    }
                }
                PreferenceStore.put("qr_store_id", storeId);
                // qr_store_id and qr_alias are kept exclusive: each path that writes one key
                // removes the other.
                PreferenceStore.remove("qr_alias");
                IntentNavigator.openStoreMenu(requireActivity(), storeId);
            }

            private void showError(Throwable e) {
                Dialogs.showMessage(requireActivity(), getString(R.string.wrong_qr));
            }
        });
    }

    private Observable<StoreListResult> fetchStores(StoreFilter filter) {
        // Fetches at most 100 stores from offset 0 and wraps them with the filter's location and a
        // false flag.
        return api.loadStores(filter, 0, 100)
                .map((list) -> new StoreListResult(list, filter.getLocation(), false));
    }

    private void loadAlias(String alias) {
        // The saved filter is narrowed by StoreAliasFilter before flatMap uses it to fetch stores.
        Observable<StoreFilter> excludeStoreFilters = Application.getAppComponent()
                .storeFilterRepository()
                .loadFilter()
                .map(new StoreAliasFilter(alias));

        excludeStoreFilters.flatMap((filter) -> fetchStores(filter))
                .subscribe(response -> handleScanResult(alias, response), this::showScanError);
    }

    /**
     * Null or empty list: wrong-QR message. Exactly one store with an id: its id is saved and the
     * store fetched before opening. More than one store: the alias is saved and the main screen
     * opened.
     */
    private void handleScanResult(String alias, StoreListResult response) {
        if (response == null || StringUtils.isEmpty(response.stores)) {
            Dialogs.showMessage(requireActivity(), getString(R.string.wrong_qr));
            return;
        }

        // The tenant id always comes from the first store, whatever the count.
        if (response.stores.get(0).tenant != null && response.stores.get(0).tenant.id != null) {
            PreferenceStore.put("tenant_id", response.stores.get(0).tenant.id);
        }

        int count = response.stores.size();
        if (count == 1 && !StringUtils.isEmpty(response.stores.get(0).id)) {
            PreferenceStore.put("qr_store_id", response.stores.get(0).id);
            PreferenceStore.remove("qr_alias");
            Application.getAppComponent().serviceStoreNetwork().getStore(response.stores.get(0).id).subscribe(r -> navigateToStore(response, r), this::showStoreError);
        } else if (count > 1) {
            PreferenceStore.put("qr_alias", alias);
            PreferenceStore.remove("qr_store_id");
            IntentNavigator.openMain(requireActivity());
        }
    }

    private void showStoreError(Throwable e) {
        Dialogs.showMessage(requireActivity(), getString(R.string.wrong_qr));
    }

    /**
     * The getStore response is not read; the id comes from the list result.
     */
    private void navigateToStore(StoreListResult response, StoreResponse r) {
        IntentNavigator.openStoreMenu(requireActivity(), response.stores.get(0).id);
    }

    /**
     * Alias-loading failures are also logged, wrapped in a RuntimeException.
     */
    private void showScanError(Throwable e) {
        Dialogs.showMessage(requireActivity(), getString(R.string.wrong_qr));
        ErrorLogger.logException(new RuntimeException(e));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only code 201 is handled; the scanner restarts only on exactly one granted result, and
        // an empty result counts as denied.
        if (requestCode == 201) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanner();
            } else {
                Dialogs.showMessage(requireActivity(), getString(R.string.camera_permission_is_not_granted));
            }
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView startQrButton = view.findViewById(R.id.image_qr);
        hintText = view.findViewById(R.id.text_tap_qr);
        ImageView closeButton = view.findViewById(R.id.cancel_btn);
        cameraView = view.findViewById(R.id.surfaceView);
        // The surface starts hidden and becomes visible only in startScanner, since its visibility
        // is the scan latch.
        cameraView.setVisibility(View.GONE);
        hintText.setText(R.string.tap_qr_code);

        // setTooltipText needs API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startQrButton.setTooltipText(getString(R.string.tap_qr_code));
        }
        startQrButton.setOnClickListener(this::onStartScanClick);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    @Override
    public void onDestroyView() {
        // The source is nulled after release so a later startScanner does not release it a second
        // time.
        if (cameraSource != null) {
            cameraView.getHolder().removeCallback(surfaceCallback);
            cameraSource.release();
            cameraSource = null;
        }
        super.onDestroyView();
    }

    private void onStartScanClick(View v) {
        startScanner();
    }

    private void onCloseClick(View v) {
        // The camera surface is hidden first; logged-in users then go to the profile section,
        // others go to the auth screen.
        cameraView.setVisibility(View.GONE);
        if (Auth.isLoggedIn()) {
            IntentNavigator.openMainDrawer(getActivity(), AppSection.PROFILE);
        } else {
            IntentNavigator.openAuth(requireActivity());
        }
    }
}
