/*
 * Reformats a phone field as the user types, using libphonenumber's AsYouTypeFormatter for one
 * region. After each change, afterTextChanged feeds every non-separator character into a cleared
 * formatter and replaces the whole text with the result. It then places the cursor at the position
 * the formatter remembered. If an edit removes or inserts a separator character, beforeTextChanged
 * or onTextChanged sets reset, and formatting stays off until the field is emptied. The formatting
 * flag stops the watcher from reformatting the text it has just replaced itself.
 */
package com.mirotra.customer.core.auth.phone;

import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

public class PhoneNumberWatcher implements TextWatcher {

  private AsYouTypeFormatter formatter;
  private boolean reset;
  private boolean formatting = false;

  public PhoneNumberWatcher() {
    this(Locale.getDefault().getCountry());
  }

  /**
   * A null region is rejected up front; the formatter is bound to this region for the watcher's
   * lifetime.
   */
  public PhoneNumberWatcher(String country) {
    if (country == null) {
      throw new IllegalArgumentException();
    }
    this.formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(country);
  }

  private String formatDigit(char digit, boolean rememberPosition) {
    return rememberPosition ? formatter.inputDigitAndRememberPosition(digit) : formatter.inputDigit(digit);
  }

  private boolean hasSeparator(CharSequence chars, int begin, int length) {
    char character;
    for (int i = begin; i < begin + length; i++) {
      character = chars.charAt(i);
      if (!PhoneNumberUtils.isNonSeparator(character)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Feeds non-separator characters one step behind, so the last one goes through the final call
   * and its output is returned. The last such character at or before offset - 1 is fed with
   * position remembering. Example: "12 3" with the cursor at 3 gives a position of 2. That index
   * is the space, so '2' is remembered, and '3' is fed last. If there is no non-separator
   * character at all, the method returns null.
   */
  private String formatNumber(CharSequence sequence, int offset) {
    int position = offset - 1;
    formatter.clear();

    char character;
    int i = 0;
    int length = sequence.length();
    boolean remember = false;
    String phone = null;
    char next = 0;
    while (i < length) {
      character = sequence.charAt(i);
      if (PhoneNumberUtils.isNonSeparator(character)) {
        if (next != 0) {
          phone = formatDigit(next, remember);
          remember = false;
        }
        next = character;
      }
      if (i == position) {
        remember = true;
      }
      i++;
    }
    return next != 0 ? formatDigit(next, remember) : phone;
  }

  private static String normalize(CharSequence sequence) {
    StringBuilder builder = new StringBuilder(sequence.length());
    for (int i = 0; i < sequence.length(); i++) {
      char character = PhoneNumberUtils.isISODigit(sequence.charAt(i)) ? sequence.charAt(i) : ' ';
      builder.append(character);
    }
    return builder.toString().replaceAll(" +", " ").trim();
  }

  private void resetFormatter() {
    reset = true;
    formatter.clear();
  }

  public static void lockSpan(Spannable spannable, int begin, int end) {
    spannable.setSpan(new Object(), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  @Override
  public synchronized void afterTextChanged(Editable editable) {
    // While reset is set, the text stays as typed; the flag clears only once the field is empty.
    if (reset) {
      reset = editable.length() != 0;
      return;
    }

    if (formatting) {
      return;
    }
    String result;
    int cursorPosition = Selection.getSelectionEnd(editable);
    result = formatNumber(editable, cursorPosition);

    if (result != null) {
      int selection = formatter.getRememberedPosition();
      // Set before replace, so the callbacks that replace fires on this watcher return without
      // formatting again.
      formatting = true;
      editable.replace(0, editable.length(), result, 0, result.length());
      // The cursor is moved only if the text still equals the result, because other watchers or
      // filters may have changed it during replace.
      if (result.equals(editable.toString())) {
        Selection.setSelection(editable, selection);
      }
      formatting = false;
    }
    lockSpan(editable, 0, editable.length());
  }

  @Override
  public void beforeTextChanged(CharSequence source, int start, int count, int after) {
    // Here count is the number of characters about to be removed from start, so deleting a
    // separator turns formatting off.
    if (!formatting && !reset && count > 0 && hasSeparator(source, start, count)) {
      resetFormatter();
    }
  }

  @Override
  public void onTextChanged(CharSequence source, int start, int before, int count) {
    // Here count is the number of characters just inserted, so typing a separator turns formatting
    // off.
    if (!formatting && !reset && count > 0 && hasSeparator(source, start, count)) {
      resetFormatter();
    }
  }

}
