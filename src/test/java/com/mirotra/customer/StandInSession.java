package com.mirotra.customer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.auth.model.AuthAccount;
import com.mirotra.customer.core.auth.network.requests.AuthRequest;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.injection.config.urls.UkUrls;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.client.shared.core.data.api.ApiProvider;
import server.StandInServer;

/**
 * The stand-in server for a test or a run (the API base URL and the legal links point at it), the
 * main-looper poll, and a sign-in as the seed's customer.
 */
public final class StandInSession {
    public static final String PHONE = "+447700900123";
    public final StandInServer server;

    public StandInSession() {
        this(new StandInServer(0));
    }

    public StandInSession(StandInServer server) {
        this.server = server.start();
        ApiProvider.setBaseUrl(this.server.baseUrl() + "api/");
        UkUrls.setLegalBaseUrl(this.server.baseUrl() + "legal/");
    }

    public void stop() {
        ApiProvider.setBaseUrl(null);
        UkUrls.setLegalBaseUrl(null);
        server.stop();
    }

    /** Idles the main looper until the condition holds, for at most 5 s. */
    public static boolean poll(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return condition.getAsBoolean();
    }

    /** Signs in by the SMS code the server prints, and stores the account as the app does; answers its tokens. */
    public AuthAccount signIn() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        AuthRequest request = new AuthRequest();
        request.phone = PHONE;
        try {
            ApiProvider.getAuthApi().requestCode(request).execute();
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("your code is (\\d+)").matcher(log.toString());
        code.find();
        request.code = code.group(1);
        AuthAccount account = new AuthAccount(ApiProvider.getAuthApi().confirm(request).execute().body().data);
        Auth.storeAccount(new Auth(PHONE), account, Application.getInstance());
        return account;
    }
}
