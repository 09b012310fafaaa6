package app.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mirotra.customer.core.common.application.Application;

/**
 * App-wide access to strings and screen facts outside a view's context: strings from the application's
 * resources, QR images, the status bar height and the display size.
 */
public final class StringResources {

    /** Side of the QR images, in pixels. */
    private static final int QR_SIZE_PX = 512;

    /** Height of the status bar in pixels; set by BaseActivity when it starts, 0 before. */
    public static int statusBarHeight;

    private StringResources() {
    }

    /** The string resource from the application's resources, formatted with the arguments if any are given. */
    public static String getString(int resId, Object... args) {
        Resources resources = Application.getInstance().getResources();
        return args.length == 0 ? resources.getString(resId) : resources.getString(resId, args);
    }

    /**
     * Brings the application's resources to the activity's new configuration (locale, screen), so
     * strings read here follow it, and runs the screen-value update DimensionUtils was given.
     */
    @SuppressWarnings("deprecation")
    public static void applyConfiguration(Activity activity, Configuration newConfig) {
        Resources resources = activity.getApplicationContext().getResources();
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        DimensionUtils.onConfigurationChanged();
    }

    /** A black-on-white QR code of the text; null when the text cannot be encoded. */
    public static Bitmap createQrBitmap(String text) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE_PX, QR_SIZE_PX);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Shakes the view sideways: the given number of swings over 400 ms, starting after the delay
     * in milliseconds.
     */
    public static void shake(View view, float cycles, int startDelayMs) {
        float amplitude = DimensionUtils.dpToPx(view.getContext(), 8);
        TranslateAnimation animation = new TranslateAnimation(0, amplitude, 0, 0);
        animation.setInterpolator(new CycleInterpolator(cycles));
        animation.setDuration(400);
        animation.setStartOffset(startDelayMs);
        view.startAnimation(animation);
    }

    /**
     * True when Play services' location can be used. The fused location provider of this build
     * (play-services-location stand-in, stubs/) answers from the device's LocationManager, so it is
     * usable wherever the device has one.
     */
    public static boolean isPlayServicesAvailable(Context context) {
        return context.getSystemService(Context.LOCATION_SERVICE) != null;
    }

    /** The full size of the default display, in pixels. */
    public static Point getDisplaySize() {
        WindowManager windowManager = (WindowManager) Application.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return size;
    }
}
