package com.mirotra.customer.core.common.misc;

import java.util.HashSet;
import java.util.Set;

import rx.Observable;
import rx.Single;

/**
 * Lets one request per tag run at a time, so a second tap does not start the same request twice.
 * The caller releases the tag when its request ends.
 */
public class RequestTracker {

    private final Set<String> running = new HashSet<>();

    /**
     * Emits the tag when no request under it is running; otherwise never emits, so the repeated
     * request does not start.
     */
    public synchronized Single<String> track(String tag) {
        if (!running.add(tag)) {
            return Observable.<String>never().toSingle();
        }
        return Single.just(tag);
    }

    public synchronized void release(String tag) {
        running.remove(tag);
    }
}
