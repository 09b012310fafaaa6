/*
 * Keeps one process-wide NetworkStats behind a lazily created singleton, and its record methods
 * increment that object's counters. getStats returns the live object, so any reader sees later
 * updates.
 */
package app.network;

import java.io.IOException;

/**
 * DEV tool can easy track requests, fails, success etc
 */
public class NetworkWatchman {

    private static final String TAG = "NetworkWatchman";

    private final NetworkStats stats = new NetworkStats();

    private static NetworkWatchman instance;

    private NetworkWatchman(){}

    public static NetworkWatchman getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if(instance == null) {
            synchronized (NetworkWatchman.class) {
                if(instance == null) {
                    instance = new NetworkWatchman();
                }
            }
        }

        return instance;
    }

    public NetworkStats getStats() {
        return this.stats;
    }

    public void recordFailure(IOException exception) {
        stats.failedRequests++;
    }

    public void recordRequest() {
        stats.totalRequests++;
    }

    public void recordSuccess(long timeOfResponse) {
        // The compound assignment implicitly narrows the long argument to the int field.
        stats.totalResponseTime += timeOfResponse;
        stats.successfulRequests++;
    }
}
