package com.mirotra.customer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StandInServer;

/** The stand-in server in-process, its log kept for the codes it "sends", and a bounded wait. */
public abstract class ServerTestBase {
    protected StandInServer server;
    protected StandInSession session;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream console;

    protected StandInServer newServer() {
        return new StandInServer(0);
    }

    @Before
    public void startServer() {
        ShadowChoreographer.setPaused(true);
        console = System.out;
        System.setOut(new PrintStream(log, true) {
            @Override
            public void write(byte[] b, int off, int len) {
                super.write(b, off, len);
                console.write(b, off, len);
            }
        });
        session = new StandInSession(newServer());
        server = session.server;
    }

    @After
    public void stopServer() {
        session.stop();
        System.setOut(console);
        ShadowChoreographer.setPaused(false);
    }

    /** Idles the main looper until the condition holds (at most 5 s). */
    protected static boolean await(BooleanSupplier condition) {
        try {
            return StandInSession.poll(condition);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** True once the server's log holds the text (each call is logged as "METHOD /path -> status"). */
    protected boolean logged(String text) {
        return log.toString().contains(text);
    }

    /** The last code the server "sent" to the contact, read from its log. */
    protected String codeSentTo(String contact) {
        Matcher m = Pattern.compile("to " + Pattern.quote(contact) + ": your code is (\\d+)").matcher(log.toString());
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }
}
