package app.vending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.gms.vision.CameraSource;
import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.store.activities.StoreMenuActivity;
import com.yumasoft.ypos.aist.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.ShadowDialog;

import app.common.section.AppSection;
import app.store.StoreTestBase;
import app.ui.picker.QrScannerFragment;

@RunWith(RobolectricTestRunner.class)
public class VendingTest extends StoreTestBase {

    /** On the start screen, taps the QR image and answers the camera screen with the code. */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void scan(MainActivity activity, String code) {
        click(activity.findViewById(R.id.image_qr));
        ShadowActivity shadow = shadowOf(activity);
        Intent request;
        do {
            request = shadow.getNextStartedActivity();
        } while (request != null && !CaptureActivity.class.getName().equals(request.getComponent().getClassName()));
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
    }

    private static boolean dialogSays(int message) throws InterruptedException {
        return await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && findText(dialog.getWindow().getDecorView(), dialog.getContext().getString(message)) != null;
        });
    }

    @Test
    public void scanningTheFridgeAsksAGuestToSignIn() throws Exception {
        scan(start(), "ypos://s/s3/vd1");
        assertTrue(dialogSays(R.string.user_not_logged_in));
    }

    @Test
    public void aSignedInScanOpensTheDoorThenTheFridgesMenu() throws Exception {
        session.signIn();
        MainActivity activity = start();
        scan(activity, "ypos://s/s3/vd1");
        assertTrue(await(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && StoreMenuActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals("s3", menu.getStringExtra("extra_store_id"));
        assertEquals("vd1", menu.getStringExtra("extra_vd_id"));
    }

    @Test
    public void theDrawersScannerOpensTheStoreOfAStoreQr() throws Exception {
        MainActivity activity = openSection(AppSection.SCANNER);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QrScannerFragment scanner = findFragment(activity.getSupportFragmentManager(), QrScannerFragment.class);
        CameraSource.showToCamera("ypos://s/s2");
        try {
            click(scanner.requireView().findViewById(R.id.image_qr));
            SurfaceView camera = scanner.requireView().findViewById(R.id.surfaceView);
            FakeSurfaceHolder holder = shadowOf(camera).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        } finally {
            CameraSource.showToCamera(null);
        }
        assertTrue(await(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && StoreMenuActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        assertEquals("s2", shadowOf(activity).getNextStartedActivity().getStringExtra("extra_store_id"));
    }

    @Test
    public void anUnknownDeviceOrCodeIsRefused() throws Exception {
        MainActivity activity = start();
        scan(activity, "ypos://s/NOPE/vd9");
        assertTrue(dialogSays(R.string.wrong_qr_vending_device));
        ShadowDialog.getLatestDialog().dismiss();
        scan(activity, "https://example.org/");
        assertTrue(dialogSays(R.string.wrong_qr));
    }
}
