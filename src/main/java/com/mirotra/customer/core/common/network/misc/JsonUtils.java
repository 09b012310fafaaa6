package com.mirotra.customer.core.common.network.misc;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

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

    private static final Gson GSON = new GsonBuilder()
            .setDateFormat(DATE_FORMAT)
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
