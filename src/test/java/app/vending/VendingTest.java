/*
 * Covers flows that begin with a code. The start screen's QR image is answered through the capture
 * activity's result. The drawer's scanner is handed its code through CameraSource. The fridge's
 * barcode screen is fed synthetic camera frames through Robolectric's camera, and that flow goes
 * on to the order, payment and server records. Outcomes are checked through dialog messages,
 * started intents and their extras, the draft order, the server's log and its orders endpoint.
 * newServer supplies a server whose payment check approves every order.
 */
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

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.CameraManager;
import com.mirotra.customer.core.auth.model.AuthAccount;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.store.activities.ScanningBarcodeActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import app.common.section.AppSection;
import app.order.OrderTestKit;
import app.payment.PaymentFlowTest;
import app.store.StoreTestBase;
import app.ui.picker.QrScannerFragment;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VendingTest extends StoreTestBase {

    /** On the start screen, taps the QR image and answers the camera screen with the code. */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void scan(MainActivity activity, String code) {
        // Recorded intents are popped until one targets CaptureActivity, so earlier starts are
        // skipped. If none is found, request is null and receiveResult fails.
        click(activity.findViewById(R.id.image_qr));
        ShadowActivity shadow = shadowOf(activity);
        Intent request;
        do {
            request = shadow.getNextStartedActivity();
        } while (request != null && !CaptureActivity.class.getName().equals(request.getComponent().getClassName()));
        // The result carries the code under the scan library's result key, as its capture activity
        // would return it.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
    }

    private static boolean dialogSays(int message) throws InterruptedException {
        // Passes when the newest dialog is showing and its window contains the text of the given
        // string resource.
        return await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && findText(dialog.getWindow().getDecorView(), dialog.getContext().getString(message)) != null;
        });
    }

    @Test
    public void scanningTheFridgeAsksAGuestToSignIn() throws Exception {
        scan(start(), "ypos://s/s3/vd1");
        // A guest scanning a device code is asked to sign in.
        assertTrue(dialogSays(R.string.user_not_logged_in));
    }

    @Test
    public void aSignedInScanOpensTheDoorThenTheFridgesMenu() throws Exception {
        session.signIn();
        MainActivity activity = start();
        scan(activity, "ypos://s/s3/vd1");
        assertTrue(await(() -> {
            // Peeking leaves the intent queued, so getNextStartedActivity can still return it
            // afterwards.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && StoreMenuActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals("s3", menu.getStringExtra("extra_store_id"));
        // The device id goes to the menu as "extra_vd_id" next to the store id.
        assertEquals("vd1", menu.getStringExtra("extra_vd_id"));
    }

    @Test
    public void theDrawersScannerOpensTheStoreOfAStoreQr() throws Exception {
        MainActivity activity = openSection(AppSection.SCANNER);
        scanWithTheDrawersScanner(activity, "ypos://s/s2");
        assertTrue(await(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && StoreMenuActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        // A store code without a device part opens that store's menu.
        assertEquals("s2", shadowOf(activity).getNextStartedActivity().getStringExtra("extra_store_id"));
    }

    /** On the drawer's scanner screen, taps the QR image and shows the code to the camera. */
    public static void scanWithTheDrawersScanner(MainActivity activity, String code) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QrScannerFragment scanner = findFragment(activity.getSupportFragmentManager(), QrScannerFragment.class);
        // The code is handed over before the tap and cleared in finally, even if the tap throws,
        // so it cannot carry into a later scan.
        CameraSource.showToCamera(code);
        try {
            click(scanner.requireView().findViewById(R.id.image_qr));
            SurfaceView camera = scanner.requireView().findViewById(R.id.surfaceView);
            FakeSurfaceHolder holder = shadowOf(camera).getFakeSurfaceHolder();
            // The fake holder never calls its callbacks itself, so each one is told the surface
            // has been created.
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        } finally {
            CameraSource.showToCamera(null);
        }
    }

    /** The bank approves every payment (the server's own gateway declines). */
    @Override
    protected StandInServer newServer() {
        // The lambda answers the payment check with true for every order and amount.
        return new StandInServer(0, (orderId, amount) -> true);
    }

    /** The fridge's scanner puts the scanned items in the cart, each line shown on its screen, newest first; the cart's order (a quick order, type 5) the server takes, paid online at the gateway's page and placed. */
    @Test
    @Config(shadows = {PaymentFlowTest.FormWebView.class, PaymentFlowTest.ResultActivity.class})
    public void theFridgesMenuOpensTheScannerWhoseBarcodeGoesToTheDraftAndTheCart() throws Exception {
        AuthAccount account = session.signIn();
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), StoreMenuActivity.class)
                .putExtra("extra_store_id", "s3").putExtra("extra_vd_id", "vd1");
        StoreMenuActivity menu = Robolectric.buildActivity(StoreMenuActivity.class, opened).setup().get();
        Intent[] request = new Intent[1];
        assertTrue(await(() -> {
            // Started intents are drained on each poll until one targets ScanningBarcodeActivity;
            // any others are dropped.
            for (Intent next; request[0] == null && (next = shadowOf(menu).getNextStartedActivity()) != null; ) {
                if (ScanningBarcodeActivity.class.getName().equals(next.getComponent().getClassName())) request[0] = next;
            }
            return request[0] != null;
        }));
        ScanningBarcodeActivity scanner = showToCamera(request[0], "4006381333931", "5012345678900");
        ViewGroup items = scanner.findViewById(R.id.items_layout);
        // Child 0 must show the juice and child 1 the wrap.
        assertTrue(onScreen(findText(items.getChildAt(0), "Orange juice")) && onScreen(findText(items.getChildAt(1), "Chicken wrap")));
        Button cart = scanner.findViewById(R.id.show_cart);
        // The cart button's label must include the count 2 after the two scans.
        assertTrue(cart.getText().toString().contains("2"));
        click(cart);
        Intent order = shadowOf(scanner).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen receives the device id under "vd_id".
        assertEquals("vd1", order.getStringExtra("vd_id"));
        assertEquals(2, Application.getAppComponent().orderModel().findRecentDraft("s3", true).getTotalQuantity());
        OrderActivity orderScreen = Robolectric.buildActivity(OrderActivity.class, order).setup().get();
        android.view.View screen = orderScreen.getWindow().getDecorView();
        assertTrue(await(() -> findText(screen, "Chicken wrap") != null));
        click(findText(screen, "Continue"));
        android.view.View payment = PaymentFlowTest.paymentOf(orderScreen);
        // The draft must have the quick order type once Continue has been tapped.
        assertEquals(com.mirotra.customer.core.order.network.dto.OrderDto.OrderType.QUICK, Application.getAppComponent().orderModel().findRecentDraft("s3", true).orderType);
        // The server must have accepted the order with a 200 and never rejected it with a 400.
        assertTrue(logged("POST /Orders/CreateOrUpdate -> 200") && !logged("POST /Orders/CreateOrUpdate -> 400"));
        PaymentFlowTest.tap(payment, "Pay");
        PaymentFlowTest.submitHostedPage(payment);
        assertTrue(await(() -> findText(payment, "Order placed") != null));
        String orders = OrderTestKit.call(server, account.accessToken, "GET", "Orders/GetOrders?skip=0&take=10", null);
        // These are substring checks on the raw JSON, so a change in field order or spacing would
        // break them.
        assertTrue(orders, orders.contains("\"count\":1}") && orders.contains("\"paymentStatus\":2"));
    }

    /** Starts the barcode screen on Robolectric's camera and shows it the EAN-13 codes in turn (README, zxing-android-embedded). */
    private static ScanningBarcodeActivity showToCamera(Intent request, String... codes) throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back camera is registered with id 0, so the barcode view has a camera to open.
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Only create runs at first, so setUseTextureView(false) takes effect before start. This
        // picks the SurfaceView path, whose fake holder the test can drive.
        ActivityController<ScanningBarcodeActivity> controller = Robolectric.buildActivity(ScanningBarcodeActivity.class, request).create();
        BarcodeView view = ((DecoratedBarcodeView) controller.get().findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
        view.setUseTextureView(false);
        controller.start().resume().visible();
        // surfaceView is a private field of CameraPreview, so it is read through reflection.
        Field field = CameraPreview.class.getDeclaredField("surfaceView");
        field.setAccessible(true);
        assertTrue(await(() -> view.isAttachedToWindow()));
        SurfaceView surface = (SurfaceView) field.get(view);
        FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        assertTrue(await(() -> view.getCameraInstance() != null && view.getCameraInstance().isOpen()));
        // surfaceChanged with the view's own size lets the camera start its preview once it is
        // open.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceChanged(holder, 0, view.getWidth(), view.getHeight());
        // The CameraInstance's manager is private, so reflection is used to reach the Robolectric
        // camera that receives the frames.
        Method manager = CameraInstance.class.getDeclaredMethod("getCameraManager");
        manager.setAccessible(true);
        Camera camera = ((CameraManager) manager.invoke(view.getCameraInstance())).getCamera();
        assertTrue(await(() -> view.getPreviewFramingRect() != null));
        Camera.Size size = camera.getParameters().getPreviewSize();
        for (int shown = 1; shown <= codes.length; shown++) {
            // NV21 holds one luma byte per pixel followed by a half-size chroma plane: for a 640
            // by 480 preview, that is 307200 plus 153600, or 460800 bytes.
            byte[] nv21 = new byte[size.width * size.height * 3 / 2];
            // Only the luma plane is set to white, because the decoder reads luminance.
            java.util.Arrays.fill(nv21, 0, size.width * size.height, (byte) 255);
            Rect frame = view.getPreviewFramingRect();
            // The barcode is drawn at the framing rectangle's width and half its height.
            BitMatrix code = new MultiFormatWriter().encode(codes[shown - 1], BarcodeFormat.EAN_13, frame.width(), frame.height() / 2);
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    // Dark modules become 0 in the luma plane, starting a quarter of the frame's
                    // height down, so the code is centred: with top 100 and height 400, rows 200
                    // to 399.
                    if (code.get(x, y)) nv21[(frame.top + frame.height() / 4 + y) * size.width + frame.left + x] = 0;
                }
            }
            // lines is copied for the lambda. The frame is offered again on each poll until at
            // least that many item rows appear.
            int lines = shown;
            assertTrue(await(() -> {
                shadowOf(camera).invokePreviewCallback(nv21);
                return controller.get().findViewById(R.id.items_layout) instanceof ViewGroup
                        && ((ViewGroup) controller.get().findViewById(R.id.items_layout)).getChildCount() >= lines;
            }));
        }
        return controller.get();
    }

    @Test
    public void anUnknownDeviceOrCodeIsRefused() throws Exception {
        MainActivity activity = start();
        scan(activity, "ypos://s/NOPE/vd9");
        assertTrue(dialogSays(R.string.wrong_qr_vending_device));
        ShadowDialog.getLatestDialog().dismiss();
        // A URL that is not a store code gets the general wrong-QR message instead of the device
        // one.
        scan(activity, "https://example.org/");
        assertTrue(dialogSays(R.string.wrong_qr));
    }
}
