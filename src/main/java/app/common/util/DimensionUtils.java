package app.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.mirotra.customer.core.common.application.Application;
import com.yumasoft.ypos.aist.customer.R;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.common.constants.AppConstants;
import app.vending.model.ScanResult;
import com.mirotra.customer.core.common.application.injection.AppComponent;

/**
 * Device-wide helpers: screen size and density, the date-picker theme, the QR codes the app reads,
 * and the trust check for certificates a payment page presents.
 */
public final class DimensionUtils {

    /** Smallest screen width, in dp, from which the device counts as a tablet. */
    private static final int TABLET_MIN_WIDTH_DP = 600;

    private static boolean tablet;
    private static Runnable updater;
    private static X509TrustManager trustManager;

    private DimensionUtils() {
    }

    /** Reads the screen values at start; update() reads them again. */
    public static void init(AppComponent component) {
        update();
    }

    /** The action run when the configuration changes (see {@link #onConfigurationChanged()}). */
    public static void setUpdater(Runnable action) {
        updater = action;
    }

    /** Runs the updater set at start, if any. */
    public static void onConfigurationChanged() {
        if (updater != null) {
            updater.run();
        }
    }

    /** Re-reads the screen values from the application's current configuration. */
    public static void update() {
        Configuration configuration = Application.getInstance().getResources().getConfiguration();
        tablet = configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    /** True on a screen at least 600 dp wide in both directions. */
    public static boolean isTablet() {
        return tablet;
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** The context date pickers are built on: the given one in the app's dialog theme. */
    public static Context getDatePickerContext(Context context) {
        return new ContextThemeWrapper(context, R.style.ThemeOverlay_MyMaterialAlertDialogStyle);
    }

    /** Loyalty is shown in this build; the feature settings can still hide it. */
    public static boolean shouldHideLoyalty() {
        return false;
    }

    /**
     * Reads a vending fridge's QR code, {@code ypos://s/<storeId>/<deviceId>}. Returns null for any
     * other code; a missing part is null.
     */
    public static ScanResult parseQrCode(String code) {
        if (code == null || !code.startsWith(AppConstants.storeUrlPrefix)) {
            return null;
        }
        String[] parts = code.substring(AppConstants.storeUrlPrefix.length()).split("/", -1);
        String storeId = parts.length > 0 ? emptyToNull(parts[0]) : null;
        String deviceId = parts.length > 1 ? emptyToNull(parts[1]) : null;
        return new ScanResult(storeId, deviceId);
    }

    /**
     * A table id as typed or scanned: the {@code ypos://t/} prefix of a table QR code is dropped and
     * blanks are trimmed. Null for null or blank ids.
     */
    public static String normalizeId(String id) {
        if (id == null) {
            return null;
        }
        String code = id.trim();
        if (code.startsWith(AppConstants.tableUrlPrefix)) {
            code = code.substring(AppConstants.tableUrlPrefix.length()).trim();
        }
        return emptyToNull(code);
    }

    /** Loads the device's trusted certificate authorities, once. */
    public static void initialize() {
        if (trustManager != null) {
            return;
        }
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    return;
                }
            }
        } catch (Exception e) {
            trustManager = null;
        }
    }

    /**
     * True when the DER-encoded X.509 certificate is within its validity dates and issued by an
     * authority the device trusts. Anything unreadable is untrusted.
     */
    public static boolean isTrustedCertificate(byte[] der) {
        if (der == null) {
            return false;
        }
        initialize();
        if (trustManager == null) {
            return false;
        }
        try {
            X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(der));
            certificate.checkValidity();
            trustManager.checkServerTrusted(new X509Certificate[]{certificate}, certificate.getPublicKey().getAlgorithm());
            return true;
        } catch (CertificateException | IllegalArgumentException e) {
            return false;
        }
    }

    private static String emptyToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }
}
