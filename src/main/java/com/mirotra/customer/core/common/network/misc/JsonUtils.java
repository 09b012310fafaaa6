package com.mirotra.customer.core.common.network.misc;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's one Gson: the network converter and every JSON string the app stores or passes in
 * an Intent go through it.
 */
public final class JsonUtils {

    /**
     * How dates travel: the server's form, {@code 2024-12-31T18:30:00}. AddressFormatter's
     * formatServerDate writes the same form (WeekPeriodGsonFactory puts its output into JSON that
     * this Gson reads back).
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /** Dates are written and read in the device's zone of the moment, as formatServerDate does. */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) ->
                    new JsonPrimitive(new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date)))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> {
                try {
                    return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(json.getAsString());
                } catch (ParseException e) {
                    throw new JsonParseException(json.getAsString(), e);
                }
            })
            .create();

    private JsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static String toJson(Object value, Type type) {
        return GSON.toJson(value, type);
    }

    /**
     * Reads {@code json} as {@code type} (a Class or a generic Type); null or "" give null.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
