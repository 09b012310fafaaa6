/*
 * Keeps a card number field as at most 19 digits in space-separated groups of four, rewriting the
 * whole text whenever an edit breaks that pattern. The watcher checks the text, then extracts the
 * digits and joins them with separators. Replacing the text fires afterTextChanged again, but the
 * rebuilt text passes the check, so the second pass changes nothing.
 */
package app.profile.ui;

import android.text.Editable;
import android.text.TextWatcher;

public class CardNumberFormatWatcher implements TextWatcher {

    /**
     * 19 digits plus 4 separators.
     */
    private static final int MAX_LENGTH = 23;
    private static final int GROUP_SIZE = 4;
    /**
     * Index i must hold the separator when (i + 1) is a multiple of this, i.e. positions 4, 9, 14
     * and 19.
     */
    private static final int GROUP_LENGTH = GROUP_SIZE + 1;
    private static final char SEPARATOR = ' ';
    private static final int MAX_DIGITS = 19;

    public CardNumberFormatWatcher() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (!isFormatted(s, MAX_LENGTH, GROUP_LENGTH, SEPARATOR)) {
            s.replace(0, s.length(), joinWithSeparators(
                    extractDigits(s, MAX_DIGITS),
                    GROUP_SIZE, SEPARATOR
            ));
        }
    }

    @SuppressWarnings("SameParameterValue")
    private boolean isFormatted(Editable s, int maxLength, int groupLength, char separator) {
        // For example, "1234 56" passes, while "12345" fails because index 4 holds a digit instead
        // of a space.
        boolean result = s.length() <= maxLength;
        for (int i = 0; i < s.length(); i++) {
            if (i > 0 && (i + 1) % groupLength == 0) {
                result &= separator == s.charAt(i);
            } else {
                result &= Character.isDigit(s.charAt(i));
            }

        }
        return result;
    }

    @SuppressWarnings("SameParameterValue")
    private String joinWithSeparators(char[] digits, int groupSize, char separator) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits.length; i++) {
            // Unfilled slots keep the char default '\0' and are skipped.
            if (digits[i] != '\0') {
                b.append(digits[i]);

                // A completed group of four gets a space after it, for example "12345678" becomes
                // "1234 5678 ".
                if ((i > 0) && (i < (digits.length - 1)) && (((i + 1) % groupSize) == 0)) {
                    b.append(separator);
                }
            }
        }
        return b.toString();
    }

    @SuppressWarnings("SameParameterValue")
    private char[] extractDigits(Editable s, int maxDigits) {
        char[] digits = new char[maxDigits];
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            // Digits past the nineteenth are dropped, and non-digits are skipped.
            if (count < maxDigits) {
                char c = s.charAt(i);
                if (Character.isDigit(c)) {
                    digits[count++] = c;
                }
            }
        }
        return digits;
    }
}
