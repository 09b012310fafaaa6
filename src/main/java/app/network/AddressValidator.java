package app.network;

import android.text.TextUtils;
import android.util.Patterns;

import com.mirotra.customer.core.common.application.Application;
import com.yumasoft.ypos.aist.customer.R;

/**
 * Checks of what the customer types into a form. Each returns the error text to show under the
 * field, or null when the value is fine.
 */
public final class AddressValidator {

    /** Shortest password; an SMS code, which the sign-in password field also takes, has 4 digits. */
    public static final int MIN_PASSWORD_LENGTH = 4;
    public static final int PASSCODE_LENGTH = 4;

    private AddressValidator() {
    }

    public static String checkNotEmpty(String value) {
        return TextUtils.isEmpty(value == null ? null : value.trim()) ? text(R.string.cannot_be_empty) : null;
    }

    /** A phone as typed, national or international: 7 to 15 digits, with spaces, dashes, brackets or a "+". */
    public static String validatePhone(String phone) {
        String empty = checkNotEmpty(phone);
        if (empty != null) return empty;
        if (!phone.matches("[+]?[0-9 ()\\-]+")) return text(R.string.phone_not_valid);
        int digits = phone.replaceAll("[^0-9]", "").length();
        return digits >= 7 && digits <= 15 ? null : text(R.string.phone_not_valid);
    }

    public static String checkEmail(String email) {
        String empty = checkNotEmpty(email);
        if (empty != null) return empty;
        return Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches() ? null : text(R.string.email_not_valid);
    }

    public static String checkPassword(String password) {
        String empty = checkNotEmpty(password);
        if (empty != null) return empty;
        return password.length() >= MIN_PASSWORD_LENGTH ? null
                : Application.getInstance().getString(R.string.password_length_error, MIN_PASSWORD_LENGTH);
    }

    /** A passcode is exactly PASSCODE_LENGTH digits. */
    public static String validatePasscode(String passcode) {
        return passcode != null && passcode.matches("[0-9]{" + PASSCODE_LENGTH + "}") ? null
                : Application.getInstance().getString(R.string.passcode_not_valid, PASSCODE_LENGTH);
    }

    private static String text(int res) {
        return Application.getInstance().getString(res);
    }
}
