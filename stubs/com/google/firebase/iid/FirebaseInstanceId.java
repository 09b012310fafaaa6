// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid), whose getInstance() throws
// under Robolectric without a FirebaseApp: this app install's id and push token, made here and deleted on demand.
package com.google.firebase.iid;

import java.io.IOException;
import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String id;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** A new id is made the first time after a delete. */
    public synchronized String getId() {
        if (id == null) id = UUID.randomUUID().toString();
        return id;
    }

    /** This install's push token: one per id, so a new one after a delete. */
    public synchronized String getToken() {
        return "push-" + getId();
    }

    public synchronized void deleteInstanceId() throws IOException {
        id = null;
    }
}
