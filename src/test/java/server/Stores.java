package server;

import com.google.gson.JsonObject;

/** Test fixture: a copy of a seeded store (its services, hours and menu) under another id and name. */
public final class Stores {
    private Stores() {
    }

    public static void copy(StandInServer server, String storeId, String id, String name) {
        JsonObject store = server.store(storeId).deepCopy();
        store.addProperty("id", id);
        store.addProperty("name", name);
        server.seed.getAsJsonArray("stores").add(store);
    }
}
