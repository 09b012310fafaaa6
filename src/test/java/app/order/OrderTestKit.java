package app.order;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.auth.model.AuthAccount;
import com.mirotra.customer.core.common.application.Application;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.client.shared.core.data.api.ApiProvider;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.Gateway;
import server.StandInServer;

/** Test helper: the stand-in server, a signed-in customer and a bounded wait on the main looper. */
public final class OrderTestKit {
    public static final String PHONE = "+447700900123";
    public final StandInServer server;
    public String token;

    private final java.util.TimeZone zone = java.util.TimeZone.getDefault();
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    public OrderTestKit(Gateway gateway) {
        // The device and the server share this JVM's zone: one where the seed's Old Town
        // Take-out (Monday to Saturday, 07:00 to 20:00) is open now, for an hour at least.
        for (int offset = -18; offset <= 18; offset++) {
            java.time.LocalDateTime local = java.time.LocalDateTime.now(java.time.ZoneOffset.ofHours(offset));
            if (local.getDayOfWeek() != java.time.DayOfWeek.SUNDAY && local.getHour() >= 7 && local.getHour() <= 18) {
                java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(offset)));
                break;
            }
        }
        System.setOut(new PrintStream(log, true) {
            @Override
            public void write(byte[] b, int off, int len) {
                super.write(b, off, len);
                console.write(b, off, len);
            }
        });
        server = new StandInServer(0, gateway).start();
        ApiProvider.setBaseUrl(server.baseUrl() + "api/");
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    public void stop() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        ApiProvider.setBaseUrl(null);
        server.stop();
        System.setOut(console);
        java.util.TimeZone.setDefault(zone);
    }

    /** Signs the seed's customer in by the SMS code the server prints, and stores the session. */
    public void signIn() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            call("POST", "auth/RequestCode", "{\"phone\":\"" + PHONE + "\"}");
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("your code is (\\d+)").matcher(log.toString());
        code.find();
        String reply = call("POST", "auth/Confirm", "{\"phone\":\"" + PHONE + "\",\"code\":\"" + code.group(1) + "\"}");
        token = com.google.gson.JsonParser.parseString(reply).getAsJsonObject()
                .getAsJsonObject("data").get("accessToken").getAsString();
        Auth.storeAccount(new Auth(PHONE), new AuthAccount(token, null, null, null), Application.getInstance());
    }

    /** How many calls the server has logged so far of the method and path ("POST Orders/Checkout"). */
    public int calls(String call) {
        return log.toString().split("\\[stand-in\\] " + Pattern.quote(call.replace(" ", " /")) + " -> ", -1).length - 1;
    }

    /** The codes the server has "sent" to the contact so far, oldest first. */
    public java.util.List<String> codesSentTo(String contact) {
        Matcher m = Pattern.compile("to " + Pattern.quote(contact) + ": your code is (\\d+)").matcher(log.toString());
        java.util.List<String> codes = new java.util.ArrayList<>();
        while (m.find()) codes.add(m.group(1));
        return codes;
    }

    /** A call to the server as the customer (for state the app's screens do not show). */
    public String call(String method, String path, String json) throws Exception {
        return call(server, token, method, path, json);
    }

    /** A call to the server with the customer's token. */
    public static String call(StandInServer server, String token, String method, String path, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + "api/" + path)
                .method(method, json == null ? null : RequestBody.create(MediaType.get("application/json"), json));
        if (token != null) request.header("Auth", token);
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /** Places a take-out order of one cinnamon bun at Old Town, paid on site; answers its id. */
    public String placeOrder() throws Exception {
        return placeOrder("s2", 3, 1, "i5");
    }

    /** Places an order of one item; answers its id. */
    public String placeOrder(String storeId, int orderType, int paymentType, String itemId) throws Exception {
        String reply = call("POST", "Orders/CreateOrUpdate", "{\"order\":{\"store\":{\"id\":\"" + storeId + "\"},\"orderType\":" + orderType
                + ",\"paymentType\":" + paymentType + ",\"orderItems\":[{\"id\":\"l1\",\"menuItemId\":\"" + itemId + "\",\"quantity\":1}]}}");
        String orderId = com.google.gson.JsonParser.parseString(reply).getAsJsonObject()
                .getAsJsonObject("data").get("orderId").getAsString();
        call("POST", "Orders/Checkout?orderId=" + orderId, "{}");
        return orderId;
    }

    /** The customer's placed orders as the server holds them (newest first). */
    public String orders() {
        try {
            return call("GET", "Orders/GetOrders?skip=0&take=10", null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds, at most 5 s. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** A user's pause after a tap: about a second in which the main looper runs what arrives from other threads. */
    public static void pause() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * The same pause, failing when something that ran in it crashed: a callback's exception goes to the main
     * thread's uncaught-exception handler, which on a device ends the app and here only prints it.
     */
    public static void pauseWithoutCrash() throws InterruptedException {
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Throwable[] crash = new Throwable[1];
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            pause();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        if (crash[0] != null) throw new AssertionError("the app crashed", crash[0]);
    }

    /** The visible texts under a view, one per line. */
    public static String texts(View view) {
        layout(view);
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    /** Clicks the last visible view showing the text, or its nearest clickable parent. */
    public static void click(View root, String text) {
        View found = find(root, text);
        if (found == null) throw new AssertionError("no \"" + text + "\" in\n" + texts(root));
        while (!found.isClickable() && found.getParent() instanceof View) {
            if (found.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) found.getParent();
                int position = list.getPositionForView(found);
                list.performItemClick(found, position, list.getItemIdAtPosition(position));
                return;
            }
            found = (View) found.getParent();
        }
        found.performClick();
    }

    /** Lays the window out (the paused Choreographer does not), so lists bind their rows. */
    private static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
    }

    public static View find(View view, String text) {
        layout(view);
        return search(view, text);
    }

    private static View search(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        View found = null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = search(((ViewGroup) view).getChildAt(i), text);
                if (child != null) found = child;
            }
        }
        if (found == null && view instanceof TextView && text.contentEquals(((TextView) view).getText())) found = view;
        return found;
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
