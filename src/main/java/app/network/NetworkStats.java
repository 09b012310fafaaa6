/*
 * Holds public, mutable counters for requests, failures, successes and total response time, and
 * turns them into an average and a multi-line report.
 */
package app.network;

import java.util.Locale;

/**
 * Collecting statistics of requests
 */

public class NetworkStats {

    public int totalRequests;
    public int failedRequests;
    public int totalResponseTime;
    public int successfulRequests;

    public String describe() {
        return String.format(Locale.US, "Network stats: \ntotal requests: %s \nsuccessful requests: %s \nfailed due network: %s \naverage successful response time: %.2fms\n\n",
                totalRequests, successfulRequests, failedRequests, getAverageResponseTime());
    }

    public float getAverageResponseTime() {
        // The average counts only successful requests. With none, it returns 0 instead of dividing
        // by zero. For example, 300 over 4 gives 75.00 in the report.
        if(successfulRequests > 0) {
            return (float) totalResponseTime / successfulRequests;
        }

        return 0;
    }
}
