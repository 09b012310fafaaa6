/*
 * Checks under Robolectric that a PhoneNumberWatcher on an EditText formats digits into the US
 * pattern as each key is inserted. It also checks that a separator typed by hand stops that
 * formatting until the field is emptied and typing starts again.
 */
package com.mirotra.customer.core.auth.phone;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberWatcherTest {

  /**
   * Each call makes a new field with its own watcher, so no watcher state passes from one test to
   * the next.
   */
  private EditText field(String country) {
    EditText field = new EditText(RuntimeEnvironment.getApplication());
    field.addTextChangedListener(new PhoneNumberWatcher(country));
    return field;
  }

  /**
   * Inserts one character at a time at the caret, as typing does. The watcher then runs after
   * every key, and each new key lands after any separators the watcher has just added.
   */
  private static void type(EditText field, String keys) {
    for (char key : keys.toCharArray()) {
      field.getText().insert(field.getSelectionEnd(), String.valueOf(key));
    }
  }

  @Test
  public void formatsDigitsAsTheyAreTyped() {
    EditText field = field("US");
    type(field, "6502530000");
    assertEquals("(650) 253-0000", field.getText().toString());
    // After the watcher rewrites the text, the caret must sit at its end, index 14 for "(650)
    // 253-0000".
    assertEquals(field.length(), field.getSelectionEnd());
  }

  @Test
  public void separatorTypedByHandTurnsFormattingOffUntilFieldIsEmptied() {
    EditText field = field("US");
    type(field, "650-2530000");
    assertEquals("650-2530000", field.getText().toString());

    // Clearing the field empties the text, which turns formatting back on for the next run of
    // digits.
    field.getText().clear();
    type(field, "6502530000");
    assertEquals("(650) 253-0000", field.getText().toString());
  }
}
