package app.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.mirotra.customer.core.common.application.Application;

import java.util.Locale;

import app.common.util.DimensionUtils;

/**
 * How the app runs on this device: on a phone or a tablet (by screen size), and the fixed operating
 * mode of this build, a customer app on the customer's own device (no vending fridge, kiosk,
 * delivery-or-pickup start or home-screen start).
 */
public enum DeviceMode {
    PHONE,
    TABLET;

    /** The mode of this device's screen now. */
    public static DeviceMode current() {
        return DimensionUtils.isTablet() ? TABLET : PHONE;
    }

    /** Runs the action at once on a phone; does nothing on a tablet. */
    public static void runOnPhone(Runnable action) {
        if (current() == PHONE) {
            action.run();
        }
    }

    /** Columns of the menu grid: more on a tablet's wider screen. */
    public static int columnCount() {
        return current() == TABLET ? 3 : 2;
    }

    /** A vending fridge's screen, starting on the QR scanner. Off in this build. */
    public static boolean isRefrigeratorMode() {
        return false;
    }

    /** Delivery or pickup from one tenant, starting on the home screen. Off in this build. */
    public static boolean isDeliveryOrPickup() {
        return false;
    }

    /** A shared in-store terminal, which shows no loyalty points. Off in this build. */
    public static boolean isKiosk() {
        return false;
    }

    /** Leaving the fridge scanner goes to the home screen instead of the store list. Off in this build. */
    public static boolean isHomeScreen() {
        return false;
    }

    /** The item editor that lists modifier groups inline with quantity controls. Off in this build. */
    public static boolean isAdvancedMode() {
        return false;
    }

    /** Hides the points an item earns. Off in this build. */
    public static boolean isPointsHidden() {
        return false;
    }

    /** The tenant the app works for, or "" before one is chosen. */
    public static String getTenantId() {
        return Application.getAppComponent().serviceTenantProvider().getTenantId();
    }

    /** The Android id of this device, which the server uses to tell devices apart. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        return Settings.Secure.getString(Application.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The device's country as an upper-case ISO 3166 code: the SIM's country, else the locale's;
     * "" when neither is known.
     */
    public static String getCountryCode() {
        TelephonyManager telephony = (TelephonyManager) Application.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony != null ? telephony.getSimCountryIso() : null;
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.ROOT);
    }
}
