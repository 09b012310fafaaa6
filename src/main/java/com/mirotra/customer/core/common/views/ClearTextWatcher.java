/*
 * Forwards each finished edit of one EditText to a listener, together with that view, so a single
 * listener can tell several fields apart; the two earlier TextWatcher callbacks do nothing.
 */
package com.mirotra.customer.core.common.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Tells a listener the new text of an EditText after each change.
 */
public class ClearTextWatcher implements TextWatcher {

	public interface TextChangeListener {
		void onTextChanged(EditText view, String text);
	}

	private final EditText view;
	private final TextChangeListener listener;

	public ClearTextWatcher(EditText view, TextChangeListener listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs once the Editable already holds the change; toString yields an immutable String, so
		// the listener gets a snapshot that later edits don't alter.
		listener.onTextChanged(view, s.toString());
	}
}
