/*
 * Scans a refrigerator's QR code and starts waiting for that device's door to close. Tapping the
 * QR image starts a QrScanHelper whose result callback is decodeQrCode. That callback wraps
 * handleQrCode in a Single, which parses the code into a ScanResult and requests the store's
 * device. On success it calls VendingDoorHelper.waitForDoorClose with the scanned ids; otherwise
 * it shows an error dialog. The scanner and the latest device request are held in fields so that
 * onResume and onDestroy can resume and release them, and the cancel button leads to the main
 * drawer or to sign-in.
 */
package app.ui.picker;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.scanner.QrScanHelper;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.common.section.AppSection;
import app.common.util.DimensionUtils;
import app.vending.model.ScanResult;
import app.network.DeviceMode;
import app.network.Dialogs;
import app.network.IntentNavigator;
import app.vending.VendingDoorHelper;

import com.mirotra.customer.core.store.network.model.Device;

import rx.Single;
import rx.Subscription;
import rx.functions.Func1;

public class ChoosingRefrigeratorFragment extends BaseFragment {

    private static final String TAG = "ChoosingRefrigeratorFragment";

    private QrScanHelper qrScanner;

    /**
     * Holds only the latest device lookup, since each scan assigns it anew; onDestroy unsubscribes
     * whatever it holds at that point.
     */
    private Subscription deviceSubscription;

    private void startScanner(Func1<String, Single> resultHandler, View clickedView) {
        // A new helper is built on every tap and replaces the one in qrScanner, so onResume and
        // onDestroy act only on the most recent scanner.
        qrScanner = new QrScanHelper(this, true, 1, resultHandler);
        qrScanner.start();
    }

    /**
     * Logged-in users go to the main drawer, opened on the home screen section when DeviceMode
     * reports home-screen mode and on browse otherwise; anyone not logged in goes to sign-in
     * instead.
     */
    private void openHomeOrBrowse(View view) {
        if (Auth.isLoggedIn()) {
            if (DeviceMode.isHomeScreen()) {
                IntentNavigator.openMainDrawer(requireActivity(), AppSection.HOMESCREEN);
            } else {
                IntentNavigator.openMainDrawer(requireActivity(), AppSection.BROWSE);
            }
        } else {
            IntentNavigator.openAuth(requireActivity());
        }
    }


    public static ChoosingRefrigeratorFragment newInstance() {
        ChoosingRefrigeratorFragment fragment = new ChoosingRefrigeratorFragment();
        final Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.scanner_page);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reached only when the store's device request succeeds; the door wait is started with the
     * store and device ids taken from the QR payload.
     */
    private void openProduct(ScanResult payload, Device device) {
        VendingDoorHelper.waitForDoorClose(getActivity(), payload.storeId, payload.deviceId);
    }

    private void showWrongDeviceError(Throwable throwable) {
        Dialogs.showMessage(requireActivity(), getString(R.string.wrong_qr_vending_device));
    }

    /**
     * The payload must parse and carry both storeId and deviceId; otherwise the wrong-QR message
     * is shown. With a valid payload the device request runs, and a failure there shows the
     * wrong-device message. The method returns true whenever it finishes without throwing, so the
     * scanner sees success whatever the outcome.
     */
    private Boolean handleQrCode(String code) throws Exception {
        ScanResult payload = DimensionUtils.parseQrCode(code);
        if (payload != null && payload.storeId != null && payload.deviceId != null) {
            deviceSubscription = Application.getAppComponent().serviceStoreNetwork()
                    .getDevice(payload.storeId)
                    .subscribe(device -> openProduct(payload, device), throwable -> showWrongDeviceError(throwable));
        } else {
            Dialogs.showMessage(requireActivity(), getString(R.string.wrong_qr));
        }
        return true;
    }

    private Single decodeQrCode(String code) {
        // fromCallable defers the parse until the scanner subscribes, and any exception thrown by
        // handleQrCode becomes the Single's error.
        return Single.fromCallable(() -> handleQrCode(code));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The scanner exists only after the first tap on the QR image, so both releases are
        // guarded against null.
        if (qrScanner != null) {
            qrScanner.destroy();
        }
        if (deviceSubscription != null) {
            deviceSubscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (qrScanner != null) {
            qrScanner.resume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView qrImage = view.findViewById(R.id.image_qr);
        TextView tapToScanText = view.findViewById(R.id.text_tap_qr);
        ImageView cancelBtn = view.findViewById(R.id.cancel_btn);
        tapToScanText.setText(R.string.tap_refrigerator_code);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            qrImage.setTooltipText(getString(R.string.tap_refrigerator_code));
        }

        Func1<String, Single> qrCodeCallback = this::decodeQrCode;
        qrImage.setOnClickListener(clickedView -> startScanner(qrCodeCallback, clickedView));
        cancelBtn.setOnClickListener(view_ -> openHomeOrBrowse(view_));

        // Sign-in is opened on each view creation while logged out; the click listeners above are
        // already set by then.
        if (!Auth.isLoggedIn()) {
            IntentNavigator.openAuth(getActivity());
        }
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
