package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * Shows the calling code of the picked country, e.g. "+7" for "RU".
 */
public class CountryListPicker extends AppCompatTextView {

	public CountryListPicker(Context context) {
		super(context);
	}

	public CountryListPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Picks the country with the given ISO 3166 code (cca2, e.g. "RU").
	 */
	public void setCodeByCca2(String cca2) {
		setText("+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(cca2));
	}
}
