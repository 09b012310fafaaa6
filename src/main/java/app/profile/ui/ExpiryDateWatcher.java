/*
 * Shapes an expiry-date field into two characters, a slash and the rest, inserting or moving the
 * slash to index 2 as the user types. While it edits, the watcher unregisters itself and clears
 * the input filters so its own changes neither re-enter it nor get blocked, then restores both at
 * the end.
 */
package app.profile.ui;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

public class ExpiryDateWatcher implements TextWatcher {

    private final EditText editText;

    public ExpiryDateWatcher(final EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        editText.removeTextChangedListener(this);
        final InputFilter[] filters = s.getFilters();
        s.setFilters(new InputFilter[0]);
        // Without a slash, "123" becomes "12/3" with the cursor after the 3.
        if (s.length() == 3) {
            if (s.toString().contains("/")) {
                s.delete(2, 2);
                editText.setText(s);
                editText.setSelection(3);
            } else {
                s.insert(2, "/");
                editText.setText(s);
                editText.setSelection(4);
            }
        }
        final int indexOf = s.toString().indexOf("/");
        // More than one slash clears the field.
        if (s.toString().lastIndexOf("/") != indexOf) {
            editText.setText("");
        } else if (indexOf != 2 && indexOf != -1) {
            s.delete(indexOf, indexOf + 1);
            if (s.length() >= 3) {
                s.insert(2, "/");
            }
            if (s.toString().indexOf("/") != s.toString().lastIndexOf("/")) {
                editText.setText("");
            } else {
                editText.setText(s);
            }
        }
        s.setFilters(filters);
        editText.addTextChangedListener(this);
    }

}
