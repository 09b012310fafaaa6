/*
 * Stands in for the app's backend server (the API behind UrlSource.getApiUrl(), AppConfig.API_URL),
 * which cannot be had here. It listens on 127.0.0.1, keeps its state in memory, seeded from
 * seed.json beside this file, and answers the paths of the Retrofit interfaces OrderApi, PromoApi,
 * NewsApi, HomeScreenApi and MessagesApi under "/api/" and at the root, and those the area
 * interfaces chose (AuthApi, ProfileApi, StoreApi, TenantApi, VendingApi, CommonApi, LocationApi,
 * PaymentApi): sign-in here, the rest in OrderDesk, ProfileDesk and StoreDesk.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiFunction;

/**
 * Every answer is the envelope {"data": payload}; a refused call gets an HTTP error status and
 * {"errorCode", "message", "details"}. Dates travel as "yyyy-MM-dd'T'HH:mm:ss".
 */
public class StandInServer {

    public static final String SEED = "/server/seed.json";
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final long CODE_LIFETIME_MS = 5 * 60_000, TOKEN_LIFETIME_MS = 60 * 60_000;
    private static final int CODE_ATTEMPTS = 3, PASSWORD_LENGTH = 6;

    final JsonObject seed;
    private final int requestedPort;
    final OrderDesk desk;
    private final ProfileDesk profiles;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JsonObject> customersByPhone = new HashMap<>();
    private final Map<String, JsonObject> codes = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    /** Facebook tokens bound to a customer id. */
    private final Map<String, String> externalTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;

    interface Route {
        JsonElement answer(Request request);
    }

    public StandInServer(int port) {
        this(port, Gateway.DECLINING);
    }

    public StandInServer(int port, Gateway gateway) {
        this.requestedPort = port;
        try (Reader in = new InputStreamReader(StandInServer.class.getResourceAsStream(SEED), StandardCharsets.UTF_8)) {
            this.seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("seed data " + SEED + " is not on the class path", e);
        }
        for (JsonElement c : seed.getAsJsonArray("customers")) {
            customersByPhone.put(str(c.getAsJsonObject(), "phone"), c.getAsJsonObject());
        }
        this.desk = new OrderDesk(this, gateway);
        this.profiles = new ProfileDesk(this);
        routeAuth();
        routeContent();
        desk.route(this);
        profiles.route(this);
        new StoreDesk(this).route(this);
    }

    public static void main(String[] args) {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("[stand-in] serving " + server.baseUrl() + " (API under " + server.baseUrl() + "api/)");
    }

    public synchronized StandInServer start() {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + requestedPort, e);
        }
        // The default executor is one thread: handlers never run at the same time.
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The stand-in's own: placed orders move on through the kitchen as if the time had passed. */
    public void passKitchenTime(java.time.Duration time) {
        desk.kitchenTimePassed += time.toMillis();
    }

    /**
     * The stand-in's own: the customer's sign-in phone waits to be confirmed again (Profile/SendCode,
     * Profile/VerifyContact); until then the order history and Checkout answer CONTACT_NOT_VERIFIED.
     */
    public void unconfirmContact(String phone) {
        profiles.unconfirm(customersByPhone.get(phone), phone);
    }

    void route(String method, String path, Route route) {
        routes.put(method + " " + path.toLowerCase(Locale.ROOT), route);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/(api/)?", "");
        int status = 200;
        String body;
        try {
            if (path.startsWith("gateway/")) {
                desk.gatewayPage(exchange, path.substring("gateway/".length()));
                return;
            }
            if (path.startsWith("images/")) {
                profiles.image(exchange, path.substring("images/".length()));
                return;
            }
            if (path.startsWith("photos/")) {
                StoreDesk.photo(this, exchange, path.substring("photos/".length()));
                return;
            }
            if (path.startsWith("legal/")) {
                legalPage(exchange, path.substring("legal/".length()));
                return;
            }
            // -Dserver.minAppVersion: a call from an older app (its App-Version header) is refused.
            String minVersion = System.getProperty("server.minAppVersion"), version = exchange.getRequestHeaders().getFirst("App-Version");
            if (minVersion != null && (version == null || Integer.parseInt(version) < Integer.parseInt(minVersion))) {
                throw new ApiError(426, "APP_DEPRECATED", "this app version is no longer served: update to " + minVersion + " or later");
            }
            Route route = routes.get(exchange.getRequestMethod() + " " + path.toLowerCase(Locale.ROOT));
            if (route == null) throw new ApiError(404, "NOT_FOUND", "no endpoint " + path);
            JsonObject envelope = new JsonObject();
            Request request = new Request(exchange);
            JsonElement payload = route.answer(request);
            envelope.add("data", payload == null ? JsonNull.INSTANCE : payload);
            if (request.meta != null) envelope.add("meta", request.meta);
            body = envelope.toString();
        } catch (ApiError e) {
            status = e.status;
            body = e.toJson().toString();
        } catch (RuntimeException e) {
            status = 400;
            body = new ApiError(400, "BAD_REQUEST", String.valueOf(e.getMessage())).toJson().toString();
        }
        System.out.println("[stand-in] " + exchange.getRequestMethod() + " /" + path + " -> " + status);
        reply(exchange, status, "application/json", body);
    }

    /**
     * A legal document of the seed ("legal": page, title, text) as a plain HTML page, at
     * legal/<page> (UkUrls.setLegalBaseUrl points the app's privacy and terms links here).
     */
    private void legalPage(HttpExchange exchange, String page) throws IOException {
        JsonObject doc = list("legal").stream().filter(d -> str(d, "page").equals(page)).findFirst().orElse(null);
        System.out.println("[stand-in] GET /legal/" + page + " -> " + (doc == null ? 404 : 200));
        if (doc == null) reply(exchange, 404, "text/plain", "no document " + page);
        else reply(exchange, 200, "text/html", "<html><head><title>" + str(doc, "title") + "</title></head><body><h1>"
                + str(doc, "title") + "</h1><p>" + str(doc, "text") + "</p></body></html>");
    }

    static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        reply(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- sign-in: an SMS code (printed to the log) or a password is exchanged for a token ----

    private void routeAuth() {
        route("POST", "auth/RequestCode", r -> {
            String phone = phone(r.body());
            sendCode(phone);
            return obj("phone", phone, "codeLength", 4);
        });
        // The code is the SMS code or, once the phone is verified, the customer's password. A
        // right SMS code verifies the phone.
        route("POST", "auth/Confirm", r -> {
            String phone = str(r.body(), "phone"), given = str(r.body(), "code");
            JsonObject customer = customersByPhone.get(phone);
            if (customer != null && customer.has("password") && hash(customer, given).equals(str(customer, "password"))) {
                // Without SMS (the tenant's smsEnabled off) the registered password is enough.
                if (!profiles.verified(customer, phone) && settings().get("smsEnabled").getAsBoolean()) throw new ApiError(403, "CONTACT_NOT_VERIFIED", "confirm the phone by its SMS code first");
                return issueTokens(customer);
            }
            if (customer != null && customer.has("password") && !codes.containsKey(phone)) throw new ApiError(400, "INVALID_CODE", "wrong password");
            checkCode(phone, given);
            customer = customersByPhone.computeIfAbsent(phone, p -> obj("phone", p, "customerId", UUID.randomUUID().toString(), "points", 0));
            profiles.confirm(customer, phone);
            return issueTokens(customer);
        });
        route("POST", "auth/Refresh", r -> {
            JsonObject session = sessions.remove("refresh:" + str(r.body(), "refreshToken"));
            if (session == null) throw new ApiError(401, "USER_NOT_LOGGED_IN", "unknown refresh token");
            sessions.remove(str(session, "accessToken"));
            return issueTokens(customerById(str(session, "customerId")));
        });
        // An unknown phone is a new customer: not verified, asked for the registration fields.
        route("POST", "auth/GetCustomerInfo", r -> {
            String phone = phone(r.body());
            JsonObject customer = customersByPhone.get(phone);
            return profiles.info(customer != null ? customer : obj("phone", phone, "contacts", new JsonArray()));
        });
        // A new phone, or one never verified, gets an account whose phone is verified by the SMS code.
        route("POST", "auth/Register", r -> {
            JsonObject body = r.body();
            String phone = phone(body);
            JsonObject old = customersByPhone.get(phone);
            if (old != null && (old.has("password") || profiles.verified(old, phone))) {
                throw new ApiError(409, "ACCOUNT_EXISTS", "the phone has an account: sign in or reset the password");
            }
            if (str(body, "firstName") == null || str(body, "firstName").isBlank()) throw new ApiError(400, "INVALID_FIELD", "firstName is required");
            JsonObject customer = obj("phone", phone, "customerId", old != null ? str(old, "customerId") : UUID.randomUUID().toString(), "points", 0);
            // The simple form sends no password: the customer signs in by SMS codes.
            if (!profiles.simpleRegistration() || body.has("password")) customer.addProperty("password", hash(customer, password(body)));
            profiles.register(customer, body);
            customersByPhone.put(phone, customer);
            if (body.has("sendSms") && body.get("sendSms").getAsBoolean()) sendCode(phone);
            return new JsonObject();
        });
        route("POST", "auth/ResetPassword", r -> {
            JsonObject customer = known(str(r.body(), "phone"));
            String password = password(r.body());
            checkCode(str(customer, "phone"), str(r.body(), "code"));
            customer.addProperty("password", hash(customer, password));
            profiles.confirm(customer, str(customer, "phone"));
            return new JsonObject();
        });
        // No Facebook exists here: any token counts as one, and it signs in once ConfirmExternal bound it.
        route("POST", "auth/Authorize", r -> {
            String customerId = externalTokens.get(String.valueOf(str(r.body(), "externalToken")));
            if (customerId == null) throw new ApiError(404, "ACCOUNT_NOT_FOUND", "no account for this external token");
            return issueTokens(customerById(customerId));
        });
        route("POST", "auth/ConfirmExternal", r -> {
            String token = str(r.body(), "externalToken"), phone = phone(r.body());
            if (token == null || token.isBlank()) throw new ApiError(400, "BAD_REQUEST", "externalToken expected");
            // The token is bound to the phone's account, a new one for a new phone.
            JsonObject customer = customersByPhone.get(phone);
            if (customer == null) {
                customer = obj("phone", phone, "customerId", UUID.randomUUID().toString(), "points", 0);
                profiles.register(customer, new JsonObject());
                customersByPhone.put(phone, customer);
            }
            externalTokens.put(token, str(customer, "customerId"));
            return new JsonObject();
        });
    }

    private static String phone(JsonObject body) {
        String phone = str(body, "phone");
        if (phone == null || !phone.matches("\\+?[0-9]{7,15}")) throw new ApiError(400, "INVALID_PHONE", "phone expected");
        return phone;
    }

    private static String password(JsonObject body) {
        String password = str(body, "password");
        if (password == null || password.length() < PASSWORD_LENGTH) throw new ApiError(400, "INVALID_PASSWORD", "a password of " + PASSWORD_LENGTH + " or more characters");
        return password;
    }

    private JsonObject known(String phone) {
        JsonObject customer = phone == null ? null : customersByPhone.get(phone);
        if (customer == null) throw new ApiError(404, "ACCOUNT_NOT_FOUND", "no account for " + phone);
        return customer;
    }

    /**
     * A new code for the contact (a phone or an e-mail address), printed to the log as the SMS or
     * mail that would carry it.
     */
    void sendCode(String contact) {
        // No SMS or mail goes out here. The code is four digits from SecureRandom, zero-padded (a
        // draw of 42 gives "0042"), which matches the codeLength 4 that auth/RequestCode reports.
        // A test reads the code from the log.
        JsonObject code = obj("code", String.format(Locale.US, "%04d", random.nextInt(10_000)),
                "expires", System.currentTimeMillis() + CODE_LIFETIME_MS, "attempts", CODE_ATTEMPTS);
        codes.put(contact, code);
        System.out.println("[stand-in] " + (contact.contains("@") ? "mail" : "SMS") + " to " + contact + ": your code is " + str(code, "code"));
    }

    /**
     * Passes when given is the contact's live code, which is then used up; a wrong code uses up one
     * of its attempts.
     */
    void checkCode(String contact, String given) {
        JsonObject code = codes.get(contact);
        if (code == null || code.get("expires").getAsLong() < System.currentTimeMillis()) {
            codes.remove(contact);
            throw new ApiError(400, "CODE_EXPIRED", "request a new code");
        }
        if (!str(code, "code").equals(given)) {
            int left = code.get("attempts").getAsInt() - 1;
            code.addProperty("attempts", left);
            if (left == 0) codes.remove(contact);
            throw new ApiError(400, "INVALID_CODE", left + " attempts left");
        }
        codes.remove(contact);
    }

    /**
     * The stored form of a password: SHA-256 of the customer id and the password.
     */
    static String hash(JsonObject customer, String password) {
        try {
            // Passwords are checked only against this digest, so a seeded customer signs in with a
            // password only if the seed holds the digest of its customerId, ":" and the password.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((str(customer, "customerId") + ":" + password).getBytes(StandardCharsets.UTF_8));
            return java.util.HexFormat.of().formatHex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    Iterable<JsonObject> customers() {
        return customersByPhone.values();
    }

    /**
     * Makes phone the customer's sign-in phone.
     */
    void changePhone(JsonObject customer, String phone) {
        customersByPhone.remove(str(customer, "phone"));
        customer.addProperty("phone", phone);
        customersByPhone.put(phone, customer);
    }

    private JsonObject issueTokens(JsonObject customer) {
        long now = System.currentTimeMillis();
        JsonObject session = obj("accessToken", UUID.randomUUID().toString(),
                "expiresAt", date(now + TOKEN_LIFETIME_MS), "refreshToken", UUID.randomUUID().toString(),
                "refreshExpiresAt", date(now + 30 * 24 * TOKEN_LIFETIME_MS), "customerId", str(customer, "customerId"), "login", str(customer, "phone"));
        // The session keeps its expiry as epoch milliseconds for customerOrNull's check, but the
        // deep copy returned to the app leaves that key out.
        session.addProperty("expires", now + TOKEN_LIFETIME_MS);
        sessions.put(str(session, "accessToken"), session);
        sessions.put("refresh:" + str(session, "refreshToken"), session);
        JsonObject answer = session.deepCopy();
        answer.remove("expires");
        return answer;
    }

    JsonObject customerById(String customerId) {
        return customersByPhone.values().stream().filter(c -> customerId.equals(str(c, "customerId"))).findFirst().orElse(null);
    }

    // ---- news, messages, promos, home screen ----

    private void routeContent() {
        route("GET", "global/GetNewsList", r -> page(sorted(where(list("news"), "TenantId", r.query("tenantId")), "publishDate", true),
                r.number("skip"), r.number("take"), true));
        route("GET", "global/GetNews", r -> where(where(list("news"), "NewsId", r.query("newsId")), "TenantId", r.query("tenantId"))
                .stream().findFirst().orElseThrow(() -> new ApiError(404, "NEWS_NOT_FOUND", "no news " + r.query("newsId"))));
        route("POST", "events/GetFiltered", r -> {
            r.customer();
            return filteredPage(list("messages"), r.body());
        });
        route("GET", "Promo/Get", r -> promos(r.customerOrNull() != null).stream()
                .filter(p -> str(p, "couponId").equals(r.query("promoId"))).findFirst()
                .orElseThrow(() -> new ApiError(404, "PROMO_NOT_FOUND", "no promo " + r.query("promoId"))));
        route("GET", "Promo/GetPersonal", r -> {
            r.customer();
            JsonArray results = new JsonArray();
            promos(true).stream().filter(p -> p.has("personal")).forEach(results::add);
            return obj("results", results);
        });
        route("POST", "Promo/GetFiltered", r -> {
            JsonObject body = r.body();
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject p : promos(false)) {
                if (body.has("maxDistance") && body.has("latitude") && body.has("longitude") && arr(p, "relevantStores").size() > 0
                        && arr(p, "relevantStores").asList().stream().noneMatch(s -> distance(store(str(s.getAsJsonObject(), "id")),
                        body.get("latitude").getAsDouble(), body.get("longitude").getAsDouble()) <= body.get("maxDistance").getAsDouble())) continue;
                near.add(p);
            }
            return filteredPage(near, body);
        });
        route("GET", "Global/GetHomeScreenContent", this::homeScreen);
    }

    /**
     * Promos valid now, with their tenant and without their codes. Personal ones only for a signed-in customer.
     */
    List<JsonObject> promos(boolean personal) {
        String now = date(System.currentTimeMillis());
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject p : list("promos")) {
            if (str(p, "validFrom").compareTo(now) > 0 || str(p, "validTo").compareTo(now) < 0 || (p.has("personal") && !personal)) continue;
            JsonObject shown = p.deepCopy();
            shown.remove("code");
            shown.add("tenant", obj("id", str(tenant(), "id"), "name", str(tenant(), "name")));
            result.add(shown);
        }
        return result;
    }

    /**
     * Rows of the home screen (HomeScreenAdapter.HomeContainerType): points 1, promos 2 and personal
     * promos 3 (lists), stores 4 (StoreSummary), news 5 (a list, newest first); others as seeded.
     */
    private JsonElement homeScreen(Request r) {
        JsonObject customer = r.customerOrNull();
        String regionId = r.query("regionId"), storeId = r.query("storeId");
        JsonArray rows = new JsonArray();
        for (JsonObject row : list("home")) {
            if ((row.has("personal") && customer == null) || (regionId != null && row.has("regionId") && !regionId.equals(str(row, "regionId")))
                    || (storeId != null && row.has("storeId") && !storeId.equals(str(row, "storeId")))) continue;
            JsonObject content = row.has("content") ? row.getAsJsonObject("content") : new JsonObject();
            JsonArray list = new JsonArray();
            JsonElement answer = list;
            switch (row.get("containerType").getAsInt()) {
                case 1: answer = obj("points", desk.balance(str(customer, "customerId"), null), "customerId", str(customer, "customerId")); break;
                case 2: where(promos(false), "StoreId", storeId).forEach(list::add); break;
                case 3: promos(true).stream().filter(p -> p.has("personal")).forEach(list::add); break;
                case 4: answer = storeSummary(str(content, "regionId")); break;
                case 5: sorted(list("news"), "publishDate", true).stream().limit(content.get("take").getAsInt()).forEach(list::add); break;
                default: answer = content;
            }
            if (answer != list || list.size() > 0) rows.add(obj("containerType", row.get("containerType"), "content", answer));
        }
        return obj("count", rows.size(), "results", rows);
    }

    /**
     * Centre of a region's stores and how many of them are open now (StoreSummary).
     */
    JsonObject storeSummary(String regionId) {
        List<JsonObject> stores = where(list("stores"), "RegionId", regionId);
        double lat = 0, lon = 0;
        int open = 0;
        for (JsonObject s : stores) {
            lat += s.get("latitude").getAsDouble() / stores.size();
            lon += s.get("longitude").getAsDouble() / stores.size();
            open += isOpen(s, LocalDateTime.now()) ? 1 : 0;
        }
        return obj("latitude", lat, "longitude", lon, "openedStores", open);
    }

    static boolean isOpen(JsonObject store, LocalDateTime at) {
        String time = at.toLocalTime().toString().substring(0, 5);
        for (JsonObject hours : objects(arr(store, "openingHours"))) {
            if (arr(hours, "days").asList().stream().anyMatch(d -> d.getAsInt() == at.getDayOfWeek().getValue())
                    && time.compareTo(str(hours, "from")) >= 0 && time.compareTo(str(hours, "to")) < 0) return true;
        }
        return false;
    }

    /**
     * Metres from the place (a store, a known place) to lat, lon.
     */
    static double distance(JsonObject place, double lat, double lon) {
        double dLat = Math.toRadians(place.get("latitude").getAsDouble() - lat), dLon = Math.toRadians(place.get("longitude").getAsDouble() - lon);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(place.get("latitude").getAsDouble())) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }

    // ---- lists: filters {field, value[s]} all joined with AND, sortFilters {field, descending}, skip/take ----

    /**
     * A filter field names a key of the item ("TenantId" -> tenantId); StoreId and RegionId also
     * look through a promo's relevantStores. Name and Description match a part of the text.
     */
    private final BiFunction<JsonObject, String, List<String>> fieldValues = (item, field) -> {
        List<String> values = new ArrayList<>();
        String key = Character.toLowerCase(field.charAt(0)) + field.substring(1);
        if (item.has(key) && item.get(key).isJsonPrimitive()) values.add(item.get(key).getAsString());
        for (JsonObject s : objects(arr(item, "relevantStores"))) {
            values.add(field.equals("StoreId") ? str(s, "id") : field.equals("RegionId") ? str(store(str(s, "id")), "regionId") : null);
        }
        return values;
    };

    private JsonObject filteredPage(List<JsonObject> items, JsonObject request) {
        List<JsonObject> result = items;
        for (JsonObject f : objects(arr(request, "filters"))) {
            String field = str(f, "field");
            List<String> wanted = new ArrayList<>();
            if (f.get("value") != null && f.get("value").isJsonArray()) f.getAsJsonArray("value").forEach(v -> wanted.add(v.getAsString()));
            else if (f.get("value") != null && !f.get("value").isJsonNull()) wanted.add(f.get("value").getAsString());
            if (field == null || wanted.isEmpty() || field.equals("PartnerId")) continue;
            boolean text = field.equals("Name") || field.equals("Description");
            result = result.stream().filter(item -> fieldValues.apply(item, field).stream().anyMatch(v -> v != null
                    && wanted.stream().anyMatch(w -> text ? v.toLowerCase(Locale.ROOT).contains(w.toLowerCase(Locale.ROOT)) : v.equalsIgnoreCase(w))))
                    .collect(java.util.stream.Collectors.toList());
        }
        for (JsonObject sort : objects(arr(request, "sortFilters"))) {
            String key = str(sort, "field");
            if (key != null) result = sorted(result, Character.toLowerCase(key.charAt(0)) + key.substring(1), sort.has("descending") && sort.get("descending").getAsBoolean());
        }
        return page(result, request.has("skip") ? request.get("skip").getAsInt() : null,
                request.has("take") ? request.get("take").getAsInt() : null, !request.has("count") || request.get("count").getAsBoolean());
    }

    private List<JsonObject> where(List<JsonObject> items, String field, String value) {
        if (value == null) return items;
        List<JsonObject> result = new ArrayList<>();
        items.stream().filter(i -> fieldValues.apply(i, field).contains(value)).forEach(result::add);
        return result;
    }

    static List<JsonObject> sorted(List<JsonObject> items, String key, boolean descending) {
        Comparator<JsonObject> order = Comparator.comparing(i -> String.valueOf(str(i, key)));
        List<JsonObject> result = new ArrayList<>(items);
        result.sort(descending ? order.reversed() : order);
        return result;
    }

    /**
     * One page: {"count": all matching, "results": items skip .. skip + take}.
     */
    static JsonObject page(List<JsonObject> items, Integer skip, Integer take, boolean count) {
        int from = Math.min(skip == null ? 0 : Math.max(skip, 0), items.size());
        int to = take == null ? items.size() : Math.min(items.size(), from + Math.max(take, 0));
        JsonArray results = new JsonArray();
        items.subList(from, to).forEach(results::add);
        JsonObject page = obj("results", results);
        if (count) page.addProperty("count", items.size());
        return page;
    }

    // ---- seed access and JSON helpers ----

    JsonObject tenant() {
        return seed.getAsJsonObject("tenant");
    }

    /** The tenant's settings, with those of the other tenant the setting server.tenant names over them. */
    JsonObject settings() {
        JsonObject settings = tenant().getAsJsonObject("settings").deepCopy();
        for (JsonObject other : list("otherTenants")) {
            if (str(other, "id").equals(System.getProperty("server.tenant")) && other.has("settings")) other.getAsJsonObject("settings").entrySet().forEach(e -> settings.add(e.getKey(), e.getValue()));
        }
        return settings;
    }

    List<JsonObject> list(String name) {
        return objects(seed.getAsJsonArray(name));
    }

    JsonObject store(String storeId) {
        return list("stores").stream().filter(s -> str(s, "id").equals(storeId)).findFirst()
                .orElseThrow(() -> new ApiError(404, "STORE_NOT_FOUND", "no store " + storeId));
    }

    JsonObject promoByCode(String code) {
        return list("promos").stream().filter(p -> code.equalsIgnoreCase(str(p, "code"))).findFirst().orElse(null);
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> result = new ArrayList<>();
        array.forEach(e -> result.add(e.getAsJsonObject()));
        return result;
    }

    static JsonArray arr(JsonObject o, String key) {
        return o != null && o.get(key) instanceof JsonArray ? o.getAsJsonArray(key) : new JsonArray();
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static BigDecimal num(JsonObject o, String key) {
        return str(o, key) == null ? BigDecimal.ZERO : o.get(key).getAsBigDecimal();
    }

    static String date(long millis) {
        return DATE.format(LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), java.time.ZoneId.systemDefault()));
    }

    /**
     * A JSON object from key, value pairs; null values are left out.
     */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof JsonElement) o.add((String) pairs[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) pairs[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) pairs[i], (Boolean) v);
            else if (v != null) o.addProperty((String) pairs[i], v.toString());
        }
        return o;
    }

    /**
     * One call: its query, its Auth header and its JSON body.
     */
    class Request {
        final HttpExchange exchange;
        private final Map<String, String> query = new HashMap<>();
        private JsonObject body;
        /** Sent beside "data" in the envelope when a route sets it. */
        JsonObject meta;

        Request(HttpExchange exchange) {
            this.exchange = exchange;
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }

        String query(String name) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? null : value;
        }

        Integer number(String name) {
            return query(name) == null ? null : Integer.valueOf(query(name));
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        JsonObject body() {
            if (body == null) {
                try (Reader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                    JsonElement parsed = JsonParser.parseReader(in);
                    body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
                } catch (IOException e) {
                    throw new ApiError(400, "BAD_REQUEST", "unreadable body");
                }
            }
            return body;
        }

        /**
         * The customer whose token the Auth header carries ("Bearer " optional), or null.
         */
        JsonObject customerOrNull() {
            String token = header("Auth");
            JsonObject session = token == null ? null : sessions.get(token.replaceFirst("^Bearer ", ""));
            if (session == null || session.get("expires").getAsLong() < System.currentTimeMillis()) return null;
            return customerById(str(session, "customerId"));
        }

        JsonObject customer() {
            JsonObject customer = customerOrNull();
            if (customer == null) throw new ApiError(401, "USER_NOT_LOGGED_IN", "a valid Auth token is required");
            return customer;
        }
    }

    static class ApiError extends RuntimeException {
        final int status;
        final String code;
        final JsonArray details;

        ApiError(int status, String code, String message) {
            this(status, code, message, new JsonArray());
        }

        ApiError(int status, String code, String message, JsonArray details) {
            super(message);
            this.status = status;
            this.code = code;
            this.details = details;
        }

        JsonObject toJson() {
            return obj("errorCode", code, "message", getMessage(), "details", details);
        }
    }
}
