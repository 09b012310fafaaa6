/*
 * Converts opening hours between the server's JSON, which holds second offsets within a week, and
 * the OpenningHours-style model fields startDate and endDate by editing the raw JSON around Gson's
 * normal mapping. beforeRead swaps the two offsets for formatted date strings before parsing, and
 * beforeWrite swaps the model's dates back into offsets after serialization. Each hook takes back
 * off the AppConstants.threeDaysSeconds shift that the other adds.
 */
package com.mirotra.customer.core.common.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mirotra.customer.core.common.network.misc.CustomizedTypeAdapterFactory;
import com.mirotra.customer.core.store.network.models.OpeningHours;

import app.common.constants.AppConstants;
import app.network.AddressFormatter;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class WeekPeriodGsonFactory extends CustomizedTypeAdapterFactory<OpeningHours> {

	public WeekPeriodGsonFactory() {
		super(OpeningHours.class);
	}

	@Override
	protected void beforeRead(JsonElement from) {

		// A JSON null is left alone. Any other element must be an object that holds both second
		// fields, or getAsJsonObject or getAsLong throws.
		if ((from == null) || from.isJsonNull()) {
			return;
		}

		JsonObject jsonObject = from.getAsJsonObject();

		long secondsFrom = jsonObject.get("secondsInWeekFrom").getAsLong();
		// The offset plus AppConstants.threeDaysSeconds is read as seconds since the epoch and
		// turned into milliseconds for Date.
		long diff = TimeUnit.SECONDS.toMillis(secondsFrom + AppConstants.threeDaysSeconds);
		Date monday = new Date(diff);	//day of shift is fake, the only meaningful component is time
		jsonObject.add("startDate", new JsonPrimitive(AddressFormatter.formatServerDate(monday)));
		// With the source key removed, only startDate is left for the model mapping.
		jsonObject.remove("secondsInWeekFrom");

		long secondsTo = jsonObject.get("secondsInWeekTo").getAsLong();
		diff = TimeUnit.SECONDS.toMillis(secondsTo  + AppConstants.threeDaysSeconds);
		Date friday = new Date(diff);	//day of shift is fake, the only meaningful component is time
		jsonObject.add("endDate", new JsonPrimitive(AddressFormatter.formatServerDate(friday)));
		jsonObject.remove("secondsInWeekTo");
	}

	@Override
	protected void beforeWrite(OpeningHours from, JsonElement to) {
		// A null model gets no offsets written.
		if (from == null) return;

		to.getAsJsonObject().remove("startDate");
		to.getAsJsonObject().remove("endDate");

		// Milliseconds are truncated to whole seconds before the shift is subtracted, so any
		// sub-second part of a date is lost.
		to.getAsJsonObject().add("secondsInWeekFrom", new JsonPrimitive( TimeUnit.MILLISECONDS.toSeconds( from.startDate.getTime() ) - AppConstants.threeDaysSeconds ));
		to.getAsJsonObject().add("secondsInWeekTo", new JsonPrimitive( TimeUnit.MILLISECONDS.toSeconds( from.endDate.getTime() ) - AppConstants.threeDaysSeconds ));
	}

}
