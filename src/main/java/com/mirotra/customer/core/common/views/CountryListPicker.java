package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.mirotra.customer.core.common.misc.CountryCodeSelection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows the calling code of the picked country, e.g. "+7" for "RU".
 */
public class CountryListPicker extends AppCompatTextView {

	/** Told the country the user picks from the list. */
	public interface OnCodePickedListener {
		void onCodePicked(CountryCodeSelection selection);
	}

	private String regionCode;
	private OnCodePickedListener listener;

	public CountryListPicker(Context context) {
		super(context);
		setOnClickListener(v -> showCountryList());
	}

	public CountryListPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(v -> showCountryList());
	}

	/**
	 * Picks the country with the given ISO 3166 code (cca2, e.g. "RU").
	 */
	public void setCodeByCca2(String cca2) {
		regionCode = cca2;
		setText("+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(cca2));
	}

	/** The picked country. */
	public CountryCodeSelection getPickedCallingCode() {
		return new CountryCodeSelection(regionCode);
	}

	public void setOnCodePickedListener(OnCodePickedListener listener) {
		this.listener = listener;
	}

	/** Lists the countries by name with their calling codes; a tap picks one. */
	private void showCountryList() {
		PhoneNumberUtil util = PhoneNumberUtil.getInstance();
		List<String> regions = new ArrayList<>(util.getSupportedRegions());
		java.util.Collections.sort(regions, (a, b) -> displayName(a).compareTo(displayName(b)));
		String[] labels = new String[regions.size()];
		for (int i = 0; i < labels.length; i++) {
			String region = regions.get(i);
			labels[i] = displayName(region) + " +" + util.getCountryCodeForRegion(region);
		}
		new androidx.appcompat.app.AlertDialog.Builder(getContext())
				.setItems(labels, (dialog, which) -> {
					setCodeByCca2(regions.get(which));
					if (listener != null) listener.onCodePicked(getPickedCallingCode());
				})
				.show();
	}

	private static String displayName(String region) {
		return new Locale("", region).getDisplayCountry();
	}
}
