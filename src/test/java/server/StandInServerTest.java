package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The stand-in server in this JVM on a free port, called over HTTP as the app calls it.
 */
public class StandInServerTest {

    private static final MediaType JSON = MediaType.get("application/json");
    private final OkHttpClient client = new OkHttpClient();
    private StandInServer server = new StandInServer(0).start();
    private int status;
    private String text;

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject call(String method, String path, String token, String body) throws IOException {
        Request.Builder request = new Request.Builder().url(path.startsWith("http") ? path : server.baseUrl() + "api/" + path)
                .method(method, body == null ? null : RequestBody.create(JSON, body));
        if (token != null) request.header("Auth", token);
        try (Response response = client.newCall(request.build()).execute()) {
            status = response.code();
            text = response.body().string();
            return text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : null;
        }
    }

    /**
     * Makes the call and answers the code the server prints to its log for it.
     */
    private String codeSentBy(String method, String path, String token, String body) throws IOException {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            call(method, path, token, body);
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("your code is (\\d+)").matcher(log.toString());
        assertTrue(text + log, code.find());
        return code.group(1);
    }

    /**
     * Signs in by phone with the SMS code the server prints to its log.
     */
    private String signIn(String phone) throws IOException {
        String code = codeSentBy("POST", "auth/RequestCode", null, "{\"phone\":\"" + phone + "\"}");
        JsonObject wrong = call("POST", "auth/Confirm", null, "{\"phone\":\"" + phone + "\",\"code\":\"x\"}");
        assertEquals("INVALID_CODE", wrong.get("errorCode").getAsString());
        return call("POST", "auth/Confirm", null, "{\"phone\":\"" + phone + "\",\"code\":\"" + code + "\"}")
                .getAsJsonObject("data").get("accessToken").getAsString();
    }

    @Test
    public void newsListIsPagedNewestFirstAndOneItemIsRead() throws IOException {
        JsonObject page = call("GET", "global/GetNewsList?tenantId=t1&skip=1&take=2", null, null).getAsJsonObject("data");
        assertEquals(4, page.get("count").getAsInt());
        assertEquals(2, page.getAsJsonArray("results").size());
        assertEquals("n2", page.getAsJsonArray("results").get(0).getAsJsonObject().get("newsId").getAsString());

        JsonObject item = call("GET", "global/GetNews?newsId=n3", null, null).getAsJsonObject("data");
        assertEquals("Fridge at the station", item.get("title").getAsString());
        call("GET", "global/GetNews?newsId=none", null, null);
        assertEquals(404, status);
    }

    @Test
    public void callWithoutValidTokenIsRefused() throws IOException {
        assertEquals("USER_NOT_LOGGED_IN", call("POST", "events/GetFiltered", null, "{}").get("errorCode").getAsString());
        call("POST", "events/GetFiltered", "forged", "{}");
        assertEquals(401, status);
        call("POST", "events/GetFiltered", signIn("+15550000001"), "{\"skip\":0,\"take\":10,\"count\":true}");
        assertEquals(200, status);
    }

    @Test
    public void orderIsPricedFromMenuWithModifierAndPromoCode() throws IOException {
        String token = signIn("+15550000002");
        // 2 x (Margherita 8.50 + Mozzarella 1.20) = 19.40, less 10% (PIZZA10) = 17.46
        JsonObject order = call("POST", "Orders/CreateOrUpdate", token, "{\"order\":{\"orderId\":\"o1\",\"store\":{\"id\":\"s1\"},\"orderType\":\"1\","
                + "\"promoCodes\":[{\"promoCode\":\"PIZZA10\"}],\"orderItems\":[{\"id\":\"l1\",\"menuItemId\":\"i1\",\"quantity\":2,"
                + "\"simpleModifiers\":[{\"modifierId\":\"m1\",\"quantity\":1}]}]}}").getAsJsonObject("data");
        assertEquals("19.40", order.get("subTotal").getAsString());
        assertEquals("1.94", order.get("totalDiscounts").getAsString());
        assertEquals("17.46", order.get("amount").getAsString());

        call("POST", "Orders/CreateOrUpdate", token, "{\"order\":{\"orderId\":\"o2\",\"store\":{\"id\":\"s1\"},\"orderType\":\"1\","
                + "\"promoCodes\":[{\"promoCode\":\"COFFEE2\"}],\"orderItems\":[{\"id\":\"l1\",\"menuItemId\":\"i1\",\"quantity\":1}]}}");
        assertEquals(400, status);
    }

    private String placedFridgeOrder(String token) throws IOException {
        call("POST", "Orders/CreateOrUpdate", token, "{\"order\":{\"orderId\":\"f1\",\"store\":{\"id\":\"s3\"},\"orderType\":\"5\",\"paymentType\":\"4\","
                + "\"orderItems\":[{\"id\":\"l1\",\"menuItemId\":\"i7\",\"quantity\":1}]}}");
        assertEquals(1, call("POST", "Orders/Checkout?orderId=f1", token, "").getAsJsonObject("data").get("orderStatus").getAsInt());
        return "{\"orderId\":\"f1\",\"storeId\":\"s3\",\"coveredAmount\":2.20,\"paymentGateway\":\"1\"";
    }

    @Test
    public void gatewayDeclinesByDefault() throws IOException {
        String token = signIn("+15550000003");
        String pay = placedFridgeOrder(token);
        String form = call("POST", "Orders/TryPay", token, pay + "}").getAsJsonObject("data").get("formUrl").getAsString();
        call("POST", form, null, "");
        assertTrue(text, text.contains("Payment declined"));
        assertEquals("PAYMENT_DECLINED", call("POST", "Orders/SavePayment", token, "{\"orderId\":\"f1\"}").get("errorCode").getAsString());
        assertEquals(1, call("GET", "Orders/GetOrder?orderId=f1", token, null).getAsJsonObject("data").get("paymentStatus").getAsInt());
    }

    @Test
    public void approvingGatewayGivenByTestPaysTheOrder() throws IOException {
        server.stop();
        server = new StandInServer(0, (orderId, amount) -> amount.compareTo(new BigDecimal("2.20")) == 0).start();
        String token = signIn("+15550000004");
        assertEquals(2, call("POST", "Orders/TryPay", token, placedFridgeOrder(token) + ",\"cvv\":\"{}\"}").getAsJsonObject("data").get("paymentStatus").getAsInt());
        call("POST", "Orders/CancelOrder?orderId=f1", token, "");
        assertEquals(409, status);
    }

    @Test
    public void storesAreFilteredWithAndThenSortedAndPaged() throws IOException {
        String byRegion = "{\"filters\":[{\"field\":\"RegionId\",\"value\":\"r2\",\"operator\":\"0\"}],"
                + "\"sortFilters\":[{\"field\":\"Name\",\"descending\":true}]}";
        JsonObject page = call("POST", "Stores/GetFiltered?skip=1&take=1", null, byRegion).getAsJsonObject("data");
        assertEquals(2, page.get("count").getAsInt());
        assertEquals(1, page.getAsJsonArray("stores").size());
        assertEquals("s2", page.getAsJsonArray("stores").get(0).getAsJsonObject().get("id").getAsString());

        String andDelivery = byRegion.replace("}],", "},{\"field\":\"ServiceType\",\"value\":[\"4\"],\"operator\":\"1\"}],");
        assertEquals(0, call("POST", "Stores/GetFiltered?skip=0&take=10", null, andDelivery).getAsJsonObject("data").get("count").getAsInt());
        assertEquals("USER_NOT_LOGGED_IN", call("POST", "Stores/GetFiltered", null, "{\"selector\":\"Favorite\"}").get("errorCode").getAsString());
    }

    @Test
    public void profileContactIsVerifiedByItsCode() throws IOException {
        String token = signIn("+15550000005");
        String email = "{\"contact\":\"ann@example.com\",\"type\":\"1\"";
        call("POST", "Profile/AddContact", token, email + "}");
        assertEquals(200, status);
        assertEquals("CONTACT_NOT_VERIFIED", call("POST", "Profile/SetLoginContact", token, email + "}").get("errorCode").getAsString());
        String code = codeSentBy("POST", "Profile/SendCode", token, email + "}");
        assertEquals("INVALID_CODE", call("POST", "Profile/VerifyContact", token, email + ",\"code\":\"x\"}").get("errorCode").getAsString());
        call("POST", "Profile/VerifyContact", token, email + ",\"code\":\"" + code + "\"}");
        assertEquals(200, status);
        JsonObject contact = call("GET", "Profile/Get", token, null).getAsJsonObject("data").getAsJsonArray("contacts").get(1).getAsJsonObject();
        assertTrue(contact.get("isConfirmed").getAsBoolean());
    }

    @Test
    public void cardChargeIsDeclinedByDefaultGateway() throws IOException {
        String token = signIn("+15550000006");
        String card = "{\"number\":\"4111 1111 1111 1112\",\"cvn\":\"123\",\"expiryMonth\":\"12\",\"expiryYear\":\"2099\"}";
        assertEquals("INVALID_CARD", call("POST", "Payments/AddCard?storeId=s3", token, card).get("errorCode").getAsString());
        String cardId = call("POST", "Payments/AddCard?storeId=s3", token, card.replace("1112", "1111"))
                .getAsJsonObject("data").get("id").getAsString();
        placedFridgeOrder(token);
        assertEquals("PAYMENT_DECLINED", call("POST", "Payments/ChargeCard?cardId=" + cardId + "&orderId=f1", token, "").get("errorCode").getAsString());
        assertEquals(1, call("GET", "Orders/GetOrder?orderId=f1", token, null).getAsJsonObject("data").get("paymentStatus").getAsInt());
    }

    @Test
    public void registeredPasswordSignsInOnlyOnceThePhoneIsVerified() throws IOException {
        String phone = "{\"phone\":\"+15550000007\"";
        String code = codeSentBy("POST", "auth/Register", null, phone + ",\"firstName\":\"Bo\",\"password\":\"secret1\",\"sendSms\":true}");
        assertEquals("CONTACT_NOT_VERIFIED", call("POST", "auth/Confirm", null, phone + ",\"code\":\"secret1\"}").get("errorCode").getAsString());
        call("POST", "auth/Confirm", null, phone + ",\"code\":\"" + code + "\"}");
        assertEquals(200, status);
        assertTrue(call("POST", "auth/Confirm", null, phone + ",\"code\":\"secret1\"}").getAsJsonObject("data").has("accessToken"));
        assertEquals("INVALID_CODE", call("POST", "auth/Confirm", null, phone + ",\"code\":\"wrong12\"}").get("errorCode").getAsString());
        assertEquals("ACCOUNT_NOT_FOUND", call("POST", "auth/Authorize", null, "{\"externalToken\":\"fb-unknown\"}").get("errorCode").getAsString());
    }
}
