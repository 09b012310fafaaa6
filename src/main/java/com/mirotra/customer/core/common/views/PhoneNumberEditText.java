package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.mirotra.customer.core.auth.phone.PhoneNumberWatcher;

/**
 * A phone field that formats the number as it is typed, by the rules of the region set last.
 */
public class PhoneNumberEditText extends AppCompatEditText {

	private PhoneNumberWatcher watcher;

	public PhoneNumberEditText(Context context) {
		super(context);
	}

	public PhoneNumberEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Formats by the rules of the given region (ISO 3166 code, e.g. "RU") from now on.
	 */
	public void setRegion(String region) {
		if (watcher != null) {
			removeTextChangedListener(watcher);
		}
		watcher = new PhoneNumberWatcher(region);
		addTextChangedListener(watcher);
	}
}
