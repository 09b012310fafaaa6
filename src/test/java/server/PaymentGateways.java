package server;

import com.google.gson.JsonObject;

/** Test fixture: switches a seeded store to another payment gateway (the app's PaymentGateway numbers) and refills its stock. */
public final class PaymentGateways {
    private PaymentGateways() {
    }

    public static void use(StandInServer server, String storeId, int gateway) {
        JsonObject store = server.store(storeId);
        store.addProperty("paymentGateway", gateway);
        for (JsonObject category : StandInServer.objects(store.getAsJsonArray("menu"))) {
            for (JsonObject item : StandInServer.objects(category.getAsJsonArray("items"))) item.addProperty("stock", 99);
        }
    }
}
