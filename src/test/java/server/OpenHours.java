package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Test fixture: opens every seeded store all day, so a test does not depend on the wall clock. */
public final class OpenHours {
    private OpenHours() {
    }

    public static void openAllDay(StandInServer server) {
        JsonArray hours = JsonParser.parseString("[{\"days\":[1,2,3,4,5,6,7],\"from\":\"00:00\",\"to\":\"24:00\"}]").getAsJsonArray();
        for (JsonObject store : server.list("stores")) store.add("openingHours", hours.deepCopy());
    }
}
