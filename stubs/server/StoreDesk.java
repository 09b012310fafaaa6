/*
 * Stands in for the backend's tenant, store, menu, vending, location and delivery-zone services
 * (TenantApi, StoreApi, VendingApi, LocationApi, CommonApi's Push/GetSettings). Part of the
 * stand-in server, StandInServer.
 */
package server;

import static server.StandInServer.arr;
import static server.StandInServer.date;
import static server.StandInServer.isOpen;
import static server.StandInServer.obj;
import static server.StandInServer.objects;
import static server.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import server.StandInServer.ApiError;
import server.StandInServer.Request;

/**
 * Stores answer as the app's Store: rating (0..1) from their reviews, hours as seconds in the
 * week from Sunday 00:00, open and available now, and the caller's favourite flag and points.
 */
final class StoreDesk {

    /** Filter.FilterOperator: EQUALS 0 and WHERE_IN 1 compare, CONTAINS 2 finds a part, EXISTS 3 asks for a value. */
    private static final int CONTAINS = 2, EXISTS = 3, DELIVERY = 4;
    private static final long DOOR_OPEN_MS = 60_000;
    private static final double PLACE_RADIUS_M = 150;
    private static final int OPEN_ZONE_COLOR = 0x5500aa00, CLOSED_ZONE_COLOR = 0x55aa0000;

    private final StandInServer server;

    StoreDesk(StandInServer server) {
        this.server = server;
        for (JsonObject store : server.list("stores")) store.addProperty("menuUpdatedAt", System.currentTimeMillis());
    }

    void route(StandInServer s) {
        s.route("GET", "Tenant/Get", r -> {
            if (!String.valueOf(r.query("host")).equalsIgnoreCase(str(server.tenant(), "host"))) throw new ApiError(404, "TENANT_NOT_FOUND", "no tenant at " + r.query("host"));
            return obj("tenant", tenant(r.query("tenantId")));
        });
        s.route("GET", "Push/GetSettings", r -> {
            JsonObject tenant = server.tenant();
            String name = String.valueOf(r.query("tenantName"));
            if (!name.equalsIgnoreCase(str(tenant, "name")) && !name.equalsIgnoreCase(str(tenant, "alias"))) throw new ApiError(404, "TENANT_NOT_FOUND", "no tenant " + name);
            return obj("pushEnabled", tenant.getAsJsonObject("settings").get("pushEnabled"));
        });
        s.route("POST", "Stores/GetFiltered", this::filtered);
        s.route("GET", "Stores/Get", r -> view(server.store(r.query("storeId")), r.customerOrNull()));
        s.route("GET", "Stores/GetReviews", r -> {
            JsonObject store = server.store(r.query("storeId"));
            List<JsonObject> reviews = StandInServer.sorted(objects(arr(store, "reviews")), "created", true).stream()
                    .map(v -> obj("author", str(v, "author"), "rating", v.get("rating"), "comment", str(v, "comment"), "created", str(v, "created")))
                    .collect(Collectors.toList());
            JsonObject page = StandInServer.page(reviews, r.number("skip"), r.number("take"), true);
            page.add("reviews", page.remove("results"));
            page.add("summary", obj("rating", stars(store), "count", reviews.size()));
            return page;
        });
        s.route("POST", "Stores/Favorite", r -> favorite(r, true));
        s.route("POST", "Stores/Unfavorite", r -> favorite(r, false));
        // One menu for every date; a date is checked for its form. The timestamp is the menu's last change.
        s.route("GET", "Menu/Get", r -> {
            JsonObject store = server.store(r.query("storeId"));
            if (r.query("date") != null) LocalDateTime.parse(r.query("date"), StandInServer.DATE);
            JsonArray menu = new JsonArray();
            for (JsonObject c : objects(arr(store, "menu"))) {
                JsonArray items = new JsonArray();
                objects(arr(c, "items")).forEach(i -> items.add(item(i, str(c, "id"))));
                menu.add(obj("id", str(c, "id"), "name", str(c, "name"), "children", new JsonArray(), "items", items));
            }
            r.meta = obj("timestamp", date(store.get("menuUpdatedAt").getAsLong()));
            return obj("menu", menu);
        });
        s.route("GET", "Menu/GetUpdated", r -> obj("updatedAt", date(server.store(r.query("storeId")).get("menuUpdatedAt").getAsLong())));
        s.route("GET", "Menu/GetItems", this::items);
        // The app asks with the fridge QR's first part, ypos://s/<storeId>/<deviceId>: the fridge's store id.
        s.route("GET", "Devices/Get", r -> {
            JsonObject fridge = server.list("stores").stream().filter(x -> x.has("vendingSerial") && str(x, "id").equals(r.query("serial")))
                    .findFirst().orElseThrow(() -> new ApiError(404, "DEVICE_NOT_FOUND", "no device " + r.query("serial")));
            return obj("id", str(fridge, "vendingDeviceId"), "serial", str(fridge, "vendingSerial"), "storeId", str(fridge, "id"));
        });
        // The stand-in fridge has no door sensor: an opened door counts as closed again a minute later.
        s.route("POST", "Vending/OpenDoor", r -> {
            JsonObject customer = r.customer(), fridge = fridge(r.query("deviceId"));
            if (!isOpen(fridge, LocalDateTime.now())) throw new ApiError(409, "STORE_CLOSED", str(fridge, "name") + " is closed now");
            fridge.addProperty("doorOpenedAt", System.currentTimeMillis());
            System.out.println("[stand-in] door of " + str(fridge, "vendingDeviceId") + " opened for " + str(customer, "customerId"));
            return new JsonObject();
        });
        s.route("GET", "Vending/GetDoorState", r -> {
            r.customer();
            JsonObject fridge = fridge(r.query("deviceId"));
            return obj("doorOpened", fridge.has("doorOpenedAt") && System.currentTimeMillis() - fridge.get("doorOpenedAt").getAsLong() < DOOR_OPEN_MS);
        });
        s.route("GET", "Location/ReverseGeocode", r -> {
            double lat = coordinate(r, "latitude", 90), lon = coordinate(r, "longitude", 180);
            JsonArray results = new JsonArray();
            server.list("places").stream().filter(p -> StandInServer.distance(p, lat, lon) <= PLACE_RADIUS_M)
                    .sorted(Comparator.comparingDouble(p -> StandInServer.distance(p, lat, lon))).forEach(p -> results.add(p.deepCopy()));
            return obj("status", results.size() == 0 ? "ZERO_RESULTS" : "OK", "results", results);
        });
        s.route("POST", "DeliveryZones/Get", this::zones);
        s.route("GET", "Location/Autocomplete", this::autocomplete);
        s.route("GET", "Location/GetPlace", r -> {
            List<JsonObject> places = server.list("places");
            String id = String.valueOf(r.query("placeId"));
            int index = id.startsWith("place") ? Integer.parseInt(id.substring(5)) : -1;
            JsonArray results = new JsonArray();
            if (index >= 0 && index < places.size()) results.add(places.get(index).deepCopy());
            return obj("status", results.size() == 0 ? "ZERO_RESULTS" : "OK", "results", results);
        });
    }

    /**
     * Location/Autocomplete: the places whose address holds every typed word (in the region, an
     * ISO 3166 alpha-2 code, when given), split into street and town; placeId is "place" and the
     * place's index.
     */
    private JsonElement autocomplete(Request r) {
        String input = String.valueOf(r.query("input")).trim().toLowerCase(Locale.ROOT), region = r.query("region");
        List<JsonObject> places = server.list("places");
        JsonArray predictions = new JsonArray();
        for (int i = 0; i < places.size() && !input.isEmpty(); i++) {
            JsonObject p = places.get(i);
            String address = str(p, "formattedAddress");
            boolean matches = region == null || region.isEmpty() || region.equalsIgnoreCase(str(p, "countryCode"));
            for (String word : input.split("\\s+")) matches = matches && address.toLowerCase(Locale.ROOT).contains(word);
            if (!matches) continue;
            int comma = address.indexOf(", ");
            predictions.add(obj("placeId", "place" + i, "primaryText", comma < 0 ? address : address.substring(0, comma),
                    "secondaryText", comma < 0 ? "" : address.substring(comma + 2)));
        }
        return obj("predictions", predictions);
    }

    /**
     * The tenant Tenant/Get answers for its host: the seed's, or, with the setting server.tenant
     * (a system property) naming one of the seed's otherTenants, that one over the seed's.
     */
    private JsonObject served() {
        JsonObject t = server.tenant().deepCopy();
        String id = System.getProperty("server.tenant");
        if (id == null || id.equals(str(t, "id"))) return t;
        JsonObject other = server.list("otherTenants").stream().filter(x -> id.equals(str(x, "id"))).findFirst()
                .orElseThrow(() -> new ApiError(404, "TENANT_NOT_FOUND", "no tenant " + id));
        other.entrySet().forEach(e -> t.add(e.getKey(), e.getValue()));
        return t;
    }

    /**
     * The tenant as the app's Tenant; it keeps it under storageKey and reads it back under its host.
     * A region's id as tenantId (the region picked) stands for that region's tenant: its first store
     * and the region selected.
     */
    private JsonObject tenant(String tenantId) {
        JsonObject t = served(), store = server.store(str(t, "mainStoreId"));
        JsonArray regions = new JsonArray();
        for (JsonObject g : objects(arr(t, "regions"))) {
            if (str(g, "id").equals(tenantId)) store = server.list("stores").stream().filter(s -> tenantId.equals(str(s, "regionId"))).findFirst().orElse(store);
            JsonObject centre = server.storeSummary(str(g, "id"));
            regions.add(obj("id", str(g, "id"), "name", str(g, "name"), "latitude", centre.get("latitude"), "longitude", centre.get("longitude")));
        }
        JsonObject answer = obj("id", str(t, "id"), "tenantId", str(t, "id"), "name", str(t, "name"), "storageKey", str(t, "host"),
                "currency", t.get("currency"), "country", t.get("country"), "settings", server.settings(), "localeInfo", t.get("localeInfo"),
                "storeId", str(store, "id"), "storeCount", t.has("storeIds") ? arr(t, "storeIds").size() : server.list("stores").size(), "regions", regions,
                "selectedRegionId", str(store, "regionId"));
        for (String flag : new String[] {"active", "enabled", "premium", "subscription", "menuEnabled"}) answer.add(flag, t.get(flag));
        return answer;
    }

    /**
     * The store as the app's Store for the caller (null when not signed in).
     */
    private JsonObject view(JsonObject store, JsonObject customer) {
        JsonObject tenant = server.tenant(), place = nearestPlace(store);
        String id = str(store, "id");
        boolean open = isOpen(store, LocalDateTime.now());
        boolean inStock = objects(arr(store, "menu")).stream().flatMap(c -> objects(arr(c, "items")).stream()).anyMatch(i -> i.get("stock").getAsInt() > 0);
        JsonArray hours = new JsonArray(), features = new JsonArray(), payments = new JsonArray(), promos = new JsonArray();
        for (JsonObject h : objects(arr(store, "openingHours"))) {
            for (JsonElement day : arr(h, "days")) {
                int start = day.getAsInt() % 7 * 86_400;
                hours.add(obj("secondsInWeekFrom", start + seconds(str(h, "from")), "secondsInWeekTo", start + seconds(str(h, "to")), "orderType", h.get("orderType")));
            }
        }
        arr(store, "serviceTypes").forEach(t -> features.add(obj("orderType", t, "enabled", true)));
        arr(store, "paymentTypes").forEach(t -> payments.add(obj("type", t, "enabled", true)));
        server.promos(false).stream().filter(p -> arr(p, "relevantStores").size() == 0
                || objects(arr(p, "relevantStores")).stream().anyMatch(x -> id.equals(str(x, "id")))).forEach(promos::add);
        boolean points = customer != null && !tenant.getAsJsonObject("settings").get("bonusesDisabled").getAsBoolean();
        return withFlags(store, obj("id", id, "name", str(store, "name"), "rating", stars(store) / 5,
                "points", points ? server.desk.balance(str(customer, "customerId"), null) : null,
                "location", obj("latitude", store.get("latitude"), "longitude", store.get("longitude"), "street", str(store, "address"),
                        "zipCode", str(place, "zip"), "city", str(place, "city"), "countryCode", str(place, "countryCode")),
                "hours", hours, "timeZoneId", ZoneId.systemDefault().getId(), "promos", promos, "currency", tenant.get("currency"),
                "availability", obj("id", str(tenant, "id"), "name", str(store, "name"), "tenant", id, "currency", tenant.get("currency"),
                        "open", open, "available", open && inStock, "enabled", true, "trackStopList", true),
                "tenant", obj("id", str(tenant, "id"), "name", str(tenant, "name")), "settings", tenant.get("settings"),
                "favorite", favorite(customer, id), "features", features, "paymentOptions", payments,
                "paymentGateway", store.has("paymentGateway") ? store.get("paymentGateway") : new JsonPrimitive(0),
                // The app keeps the cards saved with a store under its merchantId and orderCode, and lists them by its id.
                "paymentAccountId", store.has("paymentGateway") ? store.get("paymentAccountId") : null, "merchantId", id, "orderCode", id, "tips", store.get("tips"),
                "showPrices", true, "showDiscounts", true,
                "floorAreas", store.get("floorAreas"), "areas", areas(store)));
    }

    /**
     * The store's own switches (barcode self-checkout, ...), where the seed sets them, and its photos:
     * the seed's colours, served as images at photos/<storeId>/<index>.png, the first one the main image.
     */
    private JsonObject withFlags(JsonObject store, JsonObject view) {
        for (String key : new String[] {"qrEnabled", "qrOrderEnabled", "scanRequired", "hasFutureMenu"}) {
            if (store.has(key)) view.add(key, store.get(key));
        }
        JsonArray photos = new JsonArray();
        for (int i = 0; i < arr(store, "photos").size(); i++) photos.add(obj("url", server.baseUrl() + "photos/" + str(store, "id") + "/" + i + ".png"));
        if (photos.size() > 0) {
            view.add("mainImage", photos.get(0).deepCopy());
            view.add("photos", photos);
        }
        return view;
    }

    /** photos/<storeId>/<index>.png: a 640x360 PNG in the colour the seed gives the store's photo. */
    static void photo(StandInServer server, HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        JsonObject store = server.list("stores").stream().filter(s -> parts.length == 2 && str(s, "id").equals(parts[0])).findFirst().orElse(null);
        int index = store != null && parts[1].matches("\\d{1,3}\\.png") ? Integer.parseInt(parts[1].replace(".png", "")) : -1;
        boolean found = index >= 0 && index < arr(store, "photos").size();
        System.out.println("[stand-in] GET /photos/" + path + " -> " + (found ? 200 : 404));
        if (!found) {
            StandInServer.reply(exchange, 404, "text/plain", "no photo " + path);
            return;
        }
        BufferedImage image = new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(arr(store, "photos").get(index).getAsString()));
        g.fillRect(0, 0, 640, 360);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        StandInServer.reply(exchange, 200, "image/png", png.toByteArray());
    }

    /**
     * Stores/GetFiltered: the StoreFilter's conditions (joined with AND), onlyOpen, maxDistance from
     * its location, the Favorite selector and the name query; its sorts in order; limit; then the
     * skip/take page.
     */
    private JsonElement filtered(Request r) {
        JsonObject customer = r.customerOrNull(), body = r.body();
        JsonObject at = body.get("location") instanceof JsonObject && body.getAsJsonObject("location").has("latitude") ? body.getAsJsonObject("location") : null;
        String query = r.query("query") == null ? "" : r.query("query").toLowerCase(Locale.ROOT);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject store : server.list("stores")) {
            boolean keep = str(store, "name").toLowerCase(Locale.ROOT).contains(query)
                    && (!"Favorite".equals(str(body, "selector")) || favorite(signedIn(customer), str(store, "id")))
                    && (!body.has("onlyOpen") || !body.get("onlyOpen").getAsBoolean() || isOpen(store, LocalDateTime.now()))
                    && (at == null || str(body, "maxDistance") == null || distance(store, at) <= body.get("maxDistance").getAsDouble());
            for (JsonObject f : objects(arr(body, "filters"))) keep = keep && matches(store, f, customer, at);
            if (keep) result.add(store);
        }
        Comparator<JsonObject> order = null;
        for (JsonObject sort : objects(arr(body, "sortFilters"))) {
            Comparator<JsonObject> next = sortKey(str(sort, "field"), at);
            if (sort.has("descending") && sort.get("descending").getAsBoolean()) next = next.reversed();
            order = order == null ? next : order.thenComparing(next);
        }
        if (order != null) result.sort(order);
        if (str(body, "limit") != null) result = result.subList(0, Math.min(result.size(), body.get("limit").getAsInt()));
        JsonObject page = StandInServer.page(result.stream().map(x -> view(x, customer)).collect(Collectors.toList()), r.number("skip"), r.number("take"), true);
        page.add("stores", page.get("results"));
        return page;
    }

    /**
     * One condition: Polyline holds the stores inside its polygon, Distance those within its metres
     * of the location (any, without one), Rating those of at least its stars, OpeningDate those open
     * then; other fields compare their values.
     */
    private boolean matches(JsonObject store, JsonObject f, JsonObject customer, JsonObject at) {
        String field = String.valueOf(str(f, "field"));
        int operator = str(f, "operator") == null ? 0 : f.get("operator").getAsInt();
        List<String> wanted = new ArrayList<>();
        JsonElement value = f.get("value");
        if (value != null && value.isJsonArray()) value.getAsJsonArray().forEach(v -> wanted.add(v.getAsString()));
        else if (value != null && !value.isJsonNull()) wanted.add(value.getAsString());
        if (wanted.isEmpty() && operator != EXISTS) return true;
        switch (field) {
            case "Polyline": return inside(decodePolyline(wanted.get(0)), store);
            case "Distance": return at == null || distance(store, at) <= Double.parseDouble(wanted.get(0));
            case "Rating": return stars(store) >= Double.parseDouble(wanted.get(0));
            case "OpeningDate": return isOpen(store, LocalDateTime.parse(wanted.get(0), StandInServer.DATE));
            case "PartnerId": return true; // one tenant, no partners
            default:
        }
        List<String> have = values(store, field, customer);
        if (operator == EXISTS) return !have.isEmpty();
        return have.stream().anyMatch(v -> wanted.stream().anyMatch(w -> operator == CONTAINS
                ? v.toLowerCase(Locale.ROOT).contains(w.toLowerCase(Locale.ROOT)) : v.equalsIgnoreCase(w)));
    }

    private List<String> values(JsonObject store, String field, JsonObject customer) {
        switch (field) {
            case "StoreId": return List.of(str(store, "id"));
            case "Name": return List.of(str(store, "name"));
            case "TenantId": return List.of(str(server.tenant(), "id"), str(store, "regionId")); // a region's id: that region's tenant
            case "TenantAlias": return List.of(str(server.tenant(), "alias"));
            case "RegionId": return List.of(str(store, "regionId"));
            case "ServiceType": return arr(store, "serviceTypes").asList().stream().map(JsonElement::getAsString).collect(Collectors.toList());
            case "Favorite": return favorite(signedIn(customer), str(store, "id")) ? List.of("1", "true") : List.of();
            default: throw new ApiError(400, "INVALID_FILTER", "no store field " + field);
        }
    }

    private Comparator<JsonObject> sortKey(String field, JsonObject at) {
        switch (String.valueOf(field)) {
            case "Distance": return Comparator.comparingDouble(x -> at == null ? 0 : distance(x, at));
            case "Rating": return Comparator.comparingDouble(StoreDesk::stars);
            case "Name": return Comparator.comparing(x -> str(x, "name"));
            default: throw new ApiError(400, "INVALID_FILTER", "no sort by " + field);
        }
    }

    /**
     * The average of the store's review ratings (1 to 5) to one decimal; 0 without reviews.
     */
    private static double stars(JsonObject store) {
        return Math.round(10 * objects(arr(store, "reviews")).stream().mapToInt(v -> v.get("rating").getAsInt()).average().orElse(0)) / 10.0;
    }

    private static double distance(JsonObject store, JsonObject at) {
        return StandInServer.distance(store, at.get("latitude").getAsDouble(), at.get("longitude").getAsDouble());
    }

    /**
     * The points of a polyline encoded as AddressFormatter.encodePolyline does (1e-5 degrees).
     */
    static List<double[]> decodePolyline(String line) {
        List<double[]> points = new ArrayList<>();
        long[] at = new long[2];
        for (int i = 0; i < line.length(); ) {
            for (int k = 0; k < 2; k++) {
                long result = 0;
                int shift = 0, b;
                do {
                    b = line.charAt(i++) - 63;
                    result |= (long) (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                at[k] += (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            }
            points.add(new double[] {at[0] / 1e5, at[1] / 1e5});
        }
        return points;
    }

    private static boolean inside(List<double[]> polygon, JsonObject place) {
        double lat = place.get("latitude").getAsDouble(), lon = place.get("longitude").getAsDouble();
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            double[] a = polygon.get(i), b = polygon.get(j);
            if ((a[0] > lat) != (b[0] > lat) && lon < (b[1] - a[1]) * (lat - a[0]) / (b[0] - a[0]) + a[1]) inside = !inside;
        }
        return inside;
    }

    private static JsonObject signedIn(JsonObject customer) {
        if (customer == null) throw new ApiError(401, "USER_NOT_LOGGED_IN", "favourites need a signed-in customer");
        return customer;
    }

    private static boolean favorite(JsonObject customer, String storeId) {
        return customer != null && arr(customer, "favorites").contains(new JsonPrimitive(storeId));
    }

    private JsonElement favorite(Request r, boolean on) {
        JsonObject customer = r.customer();
        String storeId = str(server.store(r.query("storeId")), "id");
        if (!customer.has("favorites")) customer.add("favorites", new JsonArray());
        customer.getAsJsonArray("favorites").remove(new JsonPrimitive(storeId));
        if (on) customer.getAsJsonArray("favorites").add(storeId);
        return null;
    }

    /**
     * A menu item as MenuItemDto (modifier groups choose between count and maxCount, their choices
     * sent as both choices and modifiers, the app reading each; a measurable one is priced per
     * measureUnit, weight its usual amount).
     */
    private static JsonObject item(JsonObject item, String categoryId) {
        JsonArray groups = new JsonArray();
        for (JsonObject g : objects(arr(item, "modifierGroups"))) {
            JsonArray choices = new JsonArray();
            objects(arr(g, "choices")).forEach(c -> choices.add(obj("id", str(c, "id"), "name", str(c, "name"), "price", c.get("price"), "stockQuantity", c.get("stock"))));
            groups.add(obj("id", str(g, "id"), "name", str(g, "name"), "count", g.get("min"), "maxCount", g.get("max"), "choices", choices, "modifiers", choices));
        }
        return obj("id", str(item, "id"), "name", str(item, "name"), "categoryId", categoryId, "price", item.get("price"),
                "stockQuantity", item.get("stock"), "modifierGroups", groups, "names", item.get("barcodes"),
                "isMeasurable", item.get("measurable"), "measureUnit", item.get("measureUnit"), "weight", item.get("weight"));
    }

    /**
     * Menu/GetItems: the items in stock of one category (menuId) or all, when the store opens at
     * some time between from and to (default: the next day); none otherwise.
     */
    private JsonElement items(Request r) {
        JsonObject store = server.store(r.query("storeId"));
        LocalDateTime from = r.query("from") == null ? LocalDateTime.now() : LocalDateTime.parse(r.query("from"), StandInServer.DATE);
        LocalDateTime to = r.query("to") == null ? from.plusDays(1) : LocalDateTime.parse(r.query("to"), StandInServer.DATE);
        if (to.isBefore(from)) throw new ApiError(400, "INVALID_DATE", "to before from");
        boolean opens = false;
        for (LocalDateTime t = from; !opens && !t.isAfter(to) && t.isBefore(from.plusDays(8)); t = t.plusMinutes(15)) opens = isOpen(store, t);
        String menuId = r.query("menuId");
        List<JsonObject> categories = objects(arr(store, "menu")).stream().filter(c -> menuId == null || menuId.equals(str(c, "id"))).collect(Collectors.toList());
        if (categories.isEmpty()) throw new ApiError(404, "MENU_NOT_FOUND", "no menu " + menuId);
        JsonArray items = new JsonArray();
        for (JsonObject c : categories) {
            for (JsonObject i : objects(arr(c, "items"))) if (opens && i.get("stock").getAsInt() > 0) items.add(item(i, str(c, "id")));
        }
        return obj("items", items);
    }

    private JsonObject fridge(String deviceId) {
        return server.list("stores").stream().filter(x -> x.has("vendingDeviceId") && str(x, "vendingDeviceId").equals(deviceId))
                .findFirst().orElseThrow(() -> new ApiError(404, "DEVICE_NOT_FOUND", "no device " + deviceId));
    }

    private JsonObject nearestPlace(JsonObject store) {
        double lat = store.get("latitude").getAsDouble(), lon = store.get("longitude").getAsDouble();
        return server.list("places").stream().filter(p -> StandInServer.distance(p, lat, lon) <= PLACE_RADIUS_M)
                .min(Comparator.comparingDouble(p -> StandInServer.distance(p, lat, lon))).orElse(null);
    }

    private static double coordinate(Request r, String name, double limit) {
        double value = Double.parseDouble(String.valueOf(r.query(name)));
        if (Math.abs(value) > limit) throw new ApiError(400, "INVALID_LOCATION", name + " out of range");
        return value;
    }

    private static int seconds(String time) {
        return Integer.parseInt(time.substring(0, 2)) * 3600 + Integer.parseInt(time.substring(3, 5)) * 60;
    }

    /**
     * DeliveryZones/Get: a zone around each delivering store (or the one asked for) of its delivery
     * radius, restricted while the store is closed at the date (default: now). A region's id as the
     * tenant stands for that region's tenant: its stores.
     */
    private JsonElement zones(Request r) {
        JsonObject body = r.body();
        String tenantId = str(body, "tenantId");
        boolean region = tenantId != null && server.list("stores").stream().anyMatch(x -> tenantId.equals(str(x, "regionId")));
        if (tenantId != null && !region && !tenantId.equals(str(server.tenant(), "id"))) throw new ApiError(404, "TENANT_NOT_FOUND", "no tenant " + tenantId);
        LocalDateTime at = str(body, "date") == null ? LocalDateTime.now() : LocalDateTime.parse(str(body, "date"), StandInServer.DATE);
        List<JsonObject> stores = str(body, "storeId") != null ? List.of(server.store(str(body, "storeId"))) : server.list("stores");
        JsonArray zones = new JsonArray();
        for (JsonObject store : stores) {
            if (zone(store, at) != null && (!region || tenantId.equals(str(store, "regionId")))) zones.add(zone(store, at));
        }
        return obj("zones", zones);
    }

    /** The store's delivery zones (Store.areas): its zone now, if it delivers. */
    private static JsonArray areas(JsonObject store) {
        JsonArray areas = new JsonArray();
        if (zone(store, LocalDateTime.now()) != null) areas.add(zone(store, LocalDateTime.now()));
        return areas;
    }

    /**
     * The store's delivery zone (id "z-" and the store's id) at the date, or null for a store that
     * does not deliver: a polygon of its delivery radius, restricted while the store is closed.
     */
    static JsonObject zone(JsonObject store, LocalDateTime at) {
        if (!store.has("deliveryRadius") || !arr(store, "serviceTypes").contains(new JsonPrimitive(DELIVERY))) return null;
        double lat = store.get("latitude").getAsDouble(), lon = store.get("longitude").getAsDouble(), radius = store.get("deliveryRadius").getAsDouble();
        JsonArray polygon = new JsonArray(), polygons = new JsonArray(), details = new JsonArray();
        for (int k = 0; k < 12; k++) {
            double angle = Math.PI * k / 6;
            polygon.add(obj("latitude", lat + radius * Math.cos(angle) / 111_320, "longitude", lon + radius * Math.sin(angle) / (111_320 * Math.cos(Math.toRadians(lat)))));
        }
        polygons.add(polygon);
        details.add(obj("name", str(store, "name"), "deliveryPrice", store.get("deliveryFee"), "minOrderAmount", store.get("minDeliveryAmount"),
                "deliveryTime", store.get("deliveryMinutes")));
        boolean restricted = !isOpen(store, at);
        return obj("id", "z-" + str(store, "id"), "label", str(store, "name"), "color", restricted ? CLOSED_ZONE_COLOR : OPEN_ZONE_COLOR,
                "restricted", restricted, "polygons", polygons, "details", details);
    }
}
