/*
 * Stands in for the backend's customer profile service (ProfileApi: Profile/*) and push token
 * registration (CommonApi: Push/RegisterToken). Part of the stand-in server, StandInServer.
 */
package server;

import static server.StandInServer.arr;
import static server.StandInServer.obj;
import static server.StandInServer.objects;
import static server.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StandInServer.ApiError;
import server.StandInServer.Request;

/**
 * Each customer keeps, on its own record: names and birth date, contacts (Contact.ContactType:
 * EMAIL 1, PHONE 2; each verified by a code sent to it; one sign-in contact per type),
 * addresses (one default), an avatar image and push tokens.
 */
final class ProfileDesk {

    static final int EMAIL = 1, PHONE = 2;
    /** CustomerField.Type of the fields a registration asks for: PHONE, FIRST_NAME, PASSWORD. */
    private static final List<Integer> REQUIRED = List.of(1, 2, 6);
    /** The simple registration form (the tenant's setting simpleRegistration): PHONE and FIRST_NAME. */
    private static final int SIMPLE_FIELDS = 2;
    private static final int MAX_IMAGE_BYTES = 2 << 20;
    private static final String[] ADDRESS_KEYS = {"fullAddress", "country", "state", "city", "street", "apt", "entrance", "intercom",
            "floor", "zip", "details", "latitude", "longitude"};

    private final StandInServer server;
    private final Map<String, byte[]> images = new HashMap<>();

    ProfileDesk(StandInServer server) {
        this.server = server;
    }

    void route(StandInServer s) {
        s.route("GET", "Profile/Get", r -> profile(r.customer()));
        s.route("POST", "Profile/Update", r -> {
            JsonObject customer = r.customer(), body = r.body();
            for (String key : new String[] {"firstName", "lastName", "birthDate"}) if (body.has(key)) setField(customer, key, str(body, key));
            return profile(customer);
        });
        s.route("POST", "Profile/UpdateField", r -> {
            String field = String.valueOf(str(r.body(), "field"));
            for (String key : new String[] {"firstName", "lastName", "birthDate", "regionId"}) {
                if (key.equalsIgnoreCase(field)) {
                    setField(r.customer(), key, str(r.body(), "value"));
                    return new JsonObject();
                }
            }
            throw new ApiError(400, "INVALID_FIELD", "no profile field " + field);
        });
        s.route("POST", "Profile/UploadImage", this::upload);
        s.route("POST", "Profile/AddAddress", r -> saveAddress(r.customer(), r.body(), true));
        s.route("POST", "Profile/UpdateAddress", r -> saveAddress(r.customer(), r.body(), false));
        s.route("POST", "Profile/AddContact", r -> {
            JsonObject customer = r.customer();
            String value = unused(customer, str(r.body(), "contact"), type(r.body()));
            contacts(customer).add(obj("contactValue", value, "contactType", type(r.body()), "loginUse", false, "isConfirmed", false));
            // The new contact is verified by the code sent to it (Profile/VerifyContact).
            server.sendCode(value);
            return new JsonObject();
        });
        s.route("POST", "Profile/RemoveContact", r -> {
            JsonObject customer = r.customer(), contact = changeable(customer, str(r.body(), "contact"));
            contacts(customer).remove(contact);
            return new JsonObject();
        });
        s.route("POST", "Profile/ChangeContact", r -> {
            JsonObject customer = r.customer(), contact = changeable(customer, str(r.body(), "oldContact"));
            if (contact.get("contactType").getAsInt() != type(r.body())) throw new ApiError(400, "INVALID_CONTACT", "a contact keeps its type");
            contact.addProperty("contactValue", unused(customer, str(r.body(), "newContact"), type(r.body())));
            contact.addProperty("isConfirmed", false);
            server.sendCode(str(contact, "contactValue"));
            return new JsonObject();
        });
        s.route("POST", "Profile/SendCode", r -> {
            server.sendCode(str(own(r.customer(), str(r.body(), "contact")), "contactValue"));
            return new JsonObject();
        });
        s.route("POST", "Profile/VerifyContact", r -> {
            JsonObject contact = own(r.customer(), str(r.body(), "contact"));
            server.checkCode(str(contact, "contactValue"), str(r.body(), "code"));
            contact.addProperty("isConfirmed", true);
            return new JsonObject();
        });
        s.route("POST", "Profile/SetLoginContact", r -> {
            JsonObject customer = r.customer(), contact = own(customer, str(r.body(), "contact"));
            if (!contact.get("isConfirmed").getAsBoolean()) throw new ApiError(403, "CONTACT_NOT_VERIFIED", "verify the contact first");
            int type = contact.get("contactType").getAsInt();
            for (JsonObject c : objects(contacts(customer))) if (c.get("contactType").getAsInt() == type) c.addProperty("loginUse", c == contact);
            if (type == PHONE) server.changePhone(customer, str(contact, "contactValue"));
            return new JsonObject();
        });
        s.route("GET", "Profile/GetPoints", r -> {
            JsonObject customer = r.customer();
            if (r.query("customerId") != null && !r.query("customerId").equals(str(customer, "customerId"))) {
                throw new ApiError(403, "FORBIDDEN", "only your own points");
            }
            return obj("points", server.desk.balance(str(customer, "customerId"), null));
        });
        // A device's token belongs to the customer who registered it last.
        s.route("POST", "Push/RegisterToken", r -> {
            JsonObject customer = r.customer();
            String token = str(r.body(), "token"), platform = str(r.body(), "platform");
            if (token == null || token.isBlank()) throw new ApiError(400, "BAD_REQUEST", "token expected");
            if (!"android".equals(platform) && !"ios".equals(platform)) throw new ApiError(400, "BAD_REQUEST", "platform android or ios");
            for (JsonObject c : server.customers()) arr(c, "pushTokens").remove(r.body().get("token"));
            if (!customer.has("pushTokens")) customer.add("pushTokens", new JsonArray());
            customer.getAsJsonArray("pushTokens").add(token);
            return new JsonObject();
        });
    }

    /**
     * The profile as CustomerProfile.
     */
    JsonObject profile(JsonObject customer) {
        return obj("customerId", str(customer, "customerId"), "firstName", str(customer, "firstName"), "lastName", str(customer, "lastName"),
                "birthDate", str(customer, "birthDate"), "image", customer.get("image"), "contacts", contacts(customer).deepCopy(),
                "addresses", arr(customer, "addresses").deepCopy(), "cardNo", cardNo(customer));
    }

    /**
     * The customer's loyalty card number; a customer without one is given one.
     */
    private static String cardNo(JsonObject customer) {
        // The card number is made up here: the high 64 bits of a random UUID, reduced modulo 10^10
        // and zero-padded to ten digits. It is stored on first read, so later profiles show the
        // same number.
        if (!customer.has("cardNo")) customer.addProperty("cardNo", String.format(Locale.ROOT, "%010d", Math.floorMod(UUID.randomUUID().getMostSignificantBits(), 10_000_000_000L)));
        return str(customer, "cardNo");
    }

    /**
     * What a sign-in screen knows of the phone's account (CustomerInfo); the password is never shown.
     */
    JsonObject info(JsonObject customer) {
        String phone = str(customer, "phone"), email = null;
        for (JsonObject c : objects(contacts(customer))) if (c.get("contactType").getAsInt() == EMAIL && email == null) email = str(c, "contactValue");
        String[] values = {phone, str(customer, "firstName"), email, str(customer, "lastName"), str(customer, "birthDate"), null};
        JsonArray fields = new JsonArray();
        int count = simpleRegistration() ? SIMPLE_FIELDS : values.length;
        for (int type = 1; type <= count; type++) fields.add(obj("type", type, "required", REQUIRED.contains(type), "value", values[type - 1]));
        return obj("phoneVerified", verified(customer, phone), "emailVerified", email != null && verified(customer, email), "fields", fields);
    }

    /** The tenant registers customers with the simple form: phone and first name, no password. */
    boolean simpleRegistration() {
        JsonElement simple = server.settings().get("simpleRegistration");
        return simple != null && simple.getAsBoolean();
    }

    /**
     * A new account's fields from auth/Register; its phone and e-mail wait for their codes.
     */
    void register(JsonObject customer, JsonObject body) {
        for (String key : new String[] {"firstName", "lastName", "birthDate"}) if (str(body, key) != null) setField(customer, key, str(body, key));
        JsonArray contacts = new JsonArray();
        contacts.add(obj("contactValue", str(customer, "phone"), "contactType", PHONE, "loginUse", true, "isConfirmed", false));
        if (str(body, "email") != null) contacts.add(obj("contactValue", valid(str(body, "email"), EMAIL), "contactType", EMAIL, "loginUse", true, "isConfirmed", false));
        customer.add("contacts", contacts);
    }

    boolean verified(JsonObject customer, String value) {
        JsonObject contact = find(customer, value);
        return contact != null && contact.get("isConfirmed").getAsBoolean();
    }

    /**
     * The phone passed its SMS code: it is verified, and the sign-in phone when it is the account's.
     */
    void confirm(JsonObject customer, String phone) {
        JsonObject contact = find(customer, phone);
        if (contact == null) {
            contact = obj("contactValue", phone, "contactType", PHONE, "loginUse", phone.equals(str(customer, "phone")));
            contacts(customer).add(contact);
        }
        contact.addProperty("isConfirmed", true);
    }

    /**
     * The contacts; an account the server knew before keeps its phone, verified, as its sign-in contact.
     */
    private static JsonArray contacts(JsonObject customer) {
        if (!customer.has("contacts")) {
            JsonArray contacts = new JsonArray();
            contacts.add(obj("contactValue", str(customer, "phone"), "contactType", PHONE, "loginUse", true, "isConfirmed", true));
            customer.add("contacts", contacts);
        }
        return customer.getAsJsonArray("contacts");
    }

    /** The contact waits to be confirmed again by a code (StandInServer.unconfirmContact). */
    void unconfirm(JsonObject customer, String value) {
        find(customer, value).addProperty("isConfirmed", false);
    }

    private static JsonObject find(JsonObject customer, String value) {
        for (JsonObject c : objects(contacts(customer))) if (str(c, "contactValue").equalsIgnoreCase(String.valueOf(value).trim())) return c;
        return null;
    }

    private static JsonObject own(JsonObject customer, String value) {
        JsonObject contact = find(customer, value);
        if (contact == null) throw new ApiError(404, "CONTACT_NOT_FOUND", "no contact " + value);
        return contact;
    }

    /**
     * A contact that may be changed or removed: not a sign-in contact.
     */
    private static JsonObject changeable(JsonObject customer, String value) {
        JsonObject contact = own(customer, value);
        if (contact.get("loginUse").getAsBoolean()) throw new ApiError(409, "LOGIN_CONTACT", "set another sign-in contact first");
        return contact;
    }

    private static int type(JsonObject body) {
        int type = body.has("type") ? body.get("type").getAsInt() : 0;
        if (type != EMAIL && type != PHONE) throw new ApiError(400, "INVALID_CONTACT", "type 1 (e-mail) or 2 (phone)");
        return type;
    }

    private String valid(String value, int type) {
        String v = value == null ? "" : value.trim();
        // A phone may come as typed ("+44 7700 900456"): its spaces, dashes and brackets go.
        if (type == PHONE) v = v.replaceAll("[\\s()-]", "");
        if (type == PHONE && !v.startsWith("+")) v = international(v);
        if (type == EMAIL ? !v.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : !v.matches("\\+?[0-9]{7,15}")) {
            throw new ApiError(400, "INVALID_CONTACT", "not " + (type == EMAIL ? "an e-mail address" : "a phone number") + ": " + value);
        }
        return type == EMAIL ? v.toLowerCase(Locale.ROOT) : v;
    }

    /**
     * A national number ("07700900457") read in the tenant's country, as the app's sign-in reads
     * one: "+447700900457". The tenant's country is its locale's ("en_GB": GB).
     */
    private String international(String national) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        String locale = str(server.tenant().getAsJsonObject("localeInfo"), "locale");
        try {
            return util.format(util.parse(national, locale.substring(locale.indexOf('_') + 1)), PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
            return national;
        }
    }

    /**
     * The valid contact, held by no account yet.
     */
    private String unused(JsonObject customer, String value, int type) {
        String v = valid(value, type);
        for (JsonObject c : server.customers()) {
            if (v.equals(str(c, "phone")) || find(c, v) != null) {
                throw new ApiError(409, c == customer ? "CONTACT_EXISTS" : "CONTACT_IN_USE", v + " is already a contact");
            }
        }
        return v;
    }

    private void setField(JsonObject customer, String key, String value) {
        if (key.equals("firstName") && (value == null || value.isBlank())) throw new ApiError(400, "INVALID_FIELD", "firstName is required");
        if (key.equals("birthDate") && value != null) {
            try {
                if (LocalDateTime.parse(value, StandInServer.DATE).isAfter(LocalDateTime.now())) throw new ApiError(400, "INVALID_FIELD", "birthDate in the future");
            } catch (DateTimeParseException e) {
                throw new ApiError(400, "INVALID_FIELD", "birthDate as yyyy-MM-dd'T'HH:mm:ss");
            }
        }
        if (key.equals("regionId") && objects(arr(server.tenant(), "regions")).stream().noneMatch(g -> str(g, "id").equals(value))) {
            throw new ApiError(400, "INVALID_FIELD", "no region " + value);
        }
        customer.addProperty(key, value);
    }

    /**
     * CustomerAddress: a new one (its customerAddressId kept when unused) or a change of a held one. It
     * needs a full address or a street; the first and any marked isDefault become the default.
     */
    private JsonObject saveAddress(JsonObject customer, JsonObject body, boolean add) {
        if (!customer.has("addresses")) customer.add("addresses", new JsonArray());
        JsonArray addresses = customer.getAsJsonArray("addresses");
        String id = str(body, "customerAddressId");
        JsonObject address = objects(addresses).stream().filter(a -> str(a, "customerAddressId").equals(id)).findFirst().orElse(null);
        if (!add && address == null) throw new ApiError(404, "ADDRESS_NOT_FOUND", "no address " + id);
        if (add && address != null) throw new ApiError(409, "ADDRESS_EXISTS", "address " + id + " is already saved");
        if (str(body, "fullAddress") == null && str(body, "street") == null) throw new ApiError(400, "INVALID_ADDRESS", "fullAddress or street is required");
        if (body.has("latitude") && Math.abs(body.get("latitude").getAsDouble()) > 90 || body.has("longitude") && Math.abs(body.get("longitude").getAsDouble()) > 180) {
            throw new ApiError(400, "INVALID_ADDRESS", "latitude -90..90, longitude -180..180");
        }
        if (address == null) {
            address = obj("customerAddressId", id != null ? id : UUID.randomUUID().toString());
            addresses.add(address);
        }
        for (String key : ADDRESS_KEYS) {
            if (body.has(key) && !body.get(key).isJsonNull()) address.add(key, body.get(key));
            else address.remove(key);
        }
        boolean isDefault = addresses.size() == 1 || body.has("isDefault") && !body.get("isDefault").isJsonNull() && body.get("isDefault").getAsBoolean();
        if (isDefault) for (JsonObject a : objects(addresses)) a.addProperty("isDefault", a == address);
        else address.addProperty("isDefault", false);
        if (objects(addresses).stream().noneMatch(a -> a.get("isDefault").getAsBoolean())) addresses.get(0).getAsJsonObject().addProperty("isDefault", true);
        return address;
    }

    /**
     * Profile/UploadImage: the multipart part "file" must hold a JPEG or PNG image; it is served at
     * images/<id> and becomes the avatar.
     */
    private JsonElement upload(Request r) {
        JsonObject customer = r.customer();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(r.header("Content-Type")));
        if (!boundary.find()) throw new ApiError(400, "BAD_REQUEST", "multipart/form-data expected");
        String body;
        try {
            body = new String(r.exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            throw new ApiError(400, "BAD_REQUEST", "unreadable body");
        }
        for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.substring(0, split).contains("name=\"file\"")) continue;
            byte[] image = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            boolean jpeg = image.length > 2 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
            boolean png = image.length > 4 && image[0] == (byte) 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
            if (!jpeg && !png) throw new ApiError(400, "INVALID_IMAGE", "a JPEG or PNG image is expected");
            if (image.length > MAX_IMAGE_BYTES) throw new ApiError(400, "INVALID_IMAGE", "at most " + MAX_IMAGE_BYTES + " bytes");
            String id = UUID.randomUUID() + (jpeg ? ".jpg" : ".png");
            images.put(id, image);
            JsonObject url = obj("url", server.baseUrl() + "images/" + id);
            customer.add("image", url);
            return url;
        }
        throw new ApiError(400, "BAD_REQUEST", "no part named file");
    }

    void image(HttpExchange exchange, String id) throws IOException {
        byte[] image = images.get(id);
        if (image == null) StandInServer.reply(exchange, 404, "text/plain", "no image " + id);
        else StandInServer.reply(exchange, 200, id.endsWith(".png") ? "image/png" : "image/jpeg", image);
    }
}
