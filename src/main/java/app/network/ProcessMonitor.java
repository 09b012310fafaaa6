package app.network;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches whether the process has activities in the foreground. Its session "expires" each time
 * the app comes to the foreground (the first start included) and stays expired until
 * resetExpiry(); moving between the app's own activities keeps it. The passcode lock is only
 * considered on an expired session.
 */
public class ProcessMonitor implements Application.ActivityLifecycleCallbacks {

    /** Told about checkExpired(true) results. */
    public interface Listener {
        void onSessionExpired();

        void onSessionRestored();
    }

    private static ProcessMonitor instance;

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int startedActivities;
    private boolean expired;

    /** Becomes the instance getInstance() returns and starts watching the activities. */
    public ProcessMonitor(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        instance = this;
    }

    public static ProcessMonitor getInstance() {
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Whether the app came to the foreground since the last resetExpiry(). With notify the
     * listeners hear the result.
     */
    public boolean checkExpired(boolean notify) {
        boolean result = expired;
        if (notify) {
            for (Listener listener : listeners) {
                if (result) listener.onSessionExpired();
                else listener.onSessionRestored();
            }
        }
        return result;
    }

    public void resetExpiry() {
        expired = false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities == 0) expired = true;
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0) startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
