/*
 * Android application object that owns the dependency graph, the passcode session checks and the
 * count of started activities. onCreate does its main setup only in the process whose name equals
 * the package name. There it sets the static instance, builds the AppComponent from
 * FlavorAppModule, validates the auth session in the background and refreshes location. Analytics
 * trackers are activated in every process. Activities report onActivityStarted and
 * onActivityStopped, which keep activityCount and its BehaviorSubject in step and stamp
 * PasscodeManager.lastPauseTime, and each start of a non-auth activity runs the passcode check.
 * Two static LooperHandlers serve the main thread and a background "Logic" thread.
 */
package com.mirotra.customer.core.common.application;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;
import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.auth.activities.AuthActivity;
import com.mirotra.customer.core.auth.error.RefreshTokenMissingError;
import com.mirotra.customer.core.common.application.injection.AppComponent;
import com.mirotra.customer.core.common.application.injection.DaggerAppComponent;
import com.mirotra.customer.core.common.misc.LooperHandler;
import com.mirotra.customer.core.common.network.errors.NoConnectionError;
import com.mirotra.customer.core.common.views.PhotoViewer;

import app.BuildConfig;
import app.analytics.cache.CacheTracker;
import app.analytics.events.EventTracker;
import app.analytics.metrica.MetricaTracker;
import app.analytics.sync.SyncTracker;
import app.network.ErrorLogger;
import app.network.ProcessMonitor;
import app.network.SdkHelper;
import app.client.customer.core.common.utils.PasscodeManager;
import app.store.list.inject.StoreListInjector;
import app.store.list.inject.StoreListInjectorFactory;
import app.ui.base.BaseActivity;
import app.common.util.DimensionUtils;

import flavor.injection.FlavorAppModule;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

public class Application extends android.app.Application {
    private static final String TAG = "MyApplication";
    /**
     * Posts to the main looper; it is set once in the static block below, together with
     * logicHandler.
     */
    public static final LooperHandler mainThreadHandler;
    public static LooperHandler logicHandler;
    /**
     * Set in onCreate, and only in the main process; in any other process it stays null, so
     * getInstance, getAppComponent and getPicasso depend on running there after onCreate.
     */
    private static Application instance;

    private AppComponent appComponent;
    private SdkHelper sdkHelper;
    /**
     * Number of started but not yet stopped activities, kept as a plain int with no
     * synchronization; each change is pushed into activityCountObs.
     */
    private int activityCount;
    private BehaviorSubject<Integer> activityCountObs;
    private Subscription visibilitySubscription;
    /**
     * Held weakly, so a destroyed activity can still be collected; getCurrentActivity then returns
     * null.
     */
    private WeakReference<BaseActivity> currentActivity;
    /**
     * Built lazily by getPicasso and also installed as Picasso's global singleton.
     */
    private static Picasso picasso;

    static {
        mainThreadHandler = new LooperHandler(Looper.getMainLooper());
        // The thread is started before its looper is read, because HandlerThread.getLooper returns
        // null for a thread that is not alive. It is never quit, so it lasts as long as the
        // process.
        HandlerThread viewThread = new HandlerThread("Logic"); //$NON-NLS-1$
        viewThread.start();
        logicHandler = new LooperHandler(viewThread.getLooper());
    }

    // A passcode is set and the app is either locked already or the lock timeout since the last pause has elapsed
    public static boolean checkSessionExpired(boolean notify) {
        boolean isExpired = ProcessMonitor.getInstance().checkExpired(notify);
        // The reset runs after checkExpired has been read, so this call still gets the monitor's
        // state from before the reset.
        if (notify) ProcessMonitor.getInstance().resetExpiry();
        // An empty passcode never expires. An autolockInterval of 0 or a lastPauseTime of 0 turns the
        // timer off. With lastPauseTime 10000 and autolockInterval 5000, the session counts as expired
        // from 15000 ms on.
        return PasscodeManager.passcode.length() > 0 && isExpired &&
                (PasscodeManager.isLocked || PasscodeManager.autolockInterval != 0 && PasscodeManager.lastPauseTime != 0 && !PasscodeManager.isLocked &&
                        PasscodeManager.lastPauseTime + PasscodeManager.autolockInterval <= System.currentTimeMillis());
    }

    /**
     * Uses the same passcode test as checkSessionExpired but does not consult ProcessMonitor or
     * reset anything, so it only reads state. For example, a set passcode with isLocked true
     * counts as expired whatever the timer says.
     */
    public static boolean isSessionExpired() {
        return PasscodeManager.passcode.length() > 0 &&
                (PasscodeManager.isLocked || PasscodeManager.autolockInterval != 0 && PasscodeManager.lastPauseTime != 0 && !PasscodeManager.isLocked &&
                        PasscodeManager.lastPauseTime + PasscodeManager.autolockInterval <= System.currentTimeMillis());
    }

    /**
     * Runs on each start of a non-auth activity. It schedules the login check for 300 ms later and
     * then, without waiting, either shows the passcode screen when checkSessionExpired(true)
     * reports expiry or clears the passcode container when isSessionExpired also reports none.
     */
    private void checkSessionOnResume(BaseActivity activity) {
        String checkId = "";
        // The delay runs on the computation scheduler and the result is delivered on the main
        // thread, because showLoginIfNeeded may open UI; the emitted checkId is not used for
        // anything.
        Observable.just(checkId)
                .delay(300, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(checkId1 -> {
                    onDelayedCheck(activity, checkId1);
                    return;
                }, error -> ErrorLogger.logException((Throwable) error));
        // A third case falls through both branches: the monitor reports no expiry while the
        // passcode is still set and locked (checkSessionExpired false, isSessionExpired true), and
        // then the container is left as it is.
        if (checkSessionExpired(true)) {
            // Once isLocked is set, later isSessionExpired calls report expiry regardless of the
            // timer.
            PasscodeManager.isLocked = true;
            PasscodeManager.backMinimizesApp = true;
            if (PhotoViewer.getInstance().isVisible())
                PhotoViewer.getInstance().closePhoto(false, true);
            activity.showPasscode();
        } else if (!isSessionExpired()) {
            activity.clearPasscodeContainer();
        }
    }

    private void onDelayedCheck(BaseActivity activity, String checkId) {
        showLoginIfNeeded(activity);
    }

    /**
     * Only touches the FirebaseInstanceId singleton so it exists early in startup; the returned
     * object is dropped.
     */
    private void initFirebase() {
        FirebaseInstanceId.getInstance();
    }

    private void showLoginIfNeeded(BaseActivity activity) {
        if (activity.canGoBack() && !Auth.isLoggedIn()) {
            Auth.showLogin(activity);
        }
    }

    public static AppComponent getAppComponent() {
        return getInstance().appComponent;
    }

    /**
     * On API 28 and later the platform returns the process name directly. On older versions it
     * scans the running processes for this pid and returns null if no entry matches, in which case
     * isMainProcess is false.
     */
    private String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }

        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) return processInfo.processName;
        }
        return null;
    }

    public static Application getInstance() {
        return instance;
    }

    /**
     * Lazily builds one Picasso whose listener logs each failed load with its URI and exception.
     * Picasso.setSingletonInstance throws if Picasso already has a singleton, so this must run
     * before any other code asks Picasso for its default instance. It needs instance, so it only
     * works after onCreate in the main process.
     */
    public static Picasso getPicasso() {
        if (picasso == null) {
            picasso = new Picasso.Builder(instance)
                    .listener((picasso1, uri, exception) ->
                            ErrorLogger.logError(Application.class.getSimpleName() + " Picasso download failed: " + picasso1 + " " +
                                    uri + " " + exception)).build();
            Picasso.setSingletonInstance(picasso);
        }
        return picasso;
    }

    /**
     * Reloads PasscodeManager state; if a passcode exists and the app is locked, the pause clock
     * restarts from now, so the autolock timer counts from startup.
     */
    private void refreshSessionTimestamp() {
        PasscodeManager.refresh();
        if (PasscodeManager.passcode.length() != 0 && PasscodeManager.isLocked) {
            PasscodeManager.lastPauseTime = System.currentTimeMillis();
        }
    }

    /**
     * Runs as the callback handed to SyncTracker.init; it activates MetricaTracker only if
     * MetricaTracker reports itself enabled.
     */
    private void setupAnalytics() {
        MetricaTracker.Companion reporter = MetricaTracker.Companion;
        if (reporter.isEnabled()) reporter.activate(this);
    }

    /**
     * Compares the package name with the current process name; a null process name yields false.
     */
    private boolean isMainProcess() {
        return getPackageName().equals(getCurrentProcessName());
    }

    /**
     * Receives the debounced visible or hidden flag from getActivityCountObs on an io thread; it
     * logs the flag and drops any stored visibility subscription.
     */
    private void onForegroundChanged(Boolean appIsVisible) {
        ErrorLogger.logDebug(getClass().getSimpleName(), "getForegroundActivitiesCountObs appIsVisible: " + appIsVisible);
        if (visibilitySubscription != null) {
            visibilitySubscription.unsubscribe();
            visibilitySubscription = null;
        }
        appIsVisible.booleanValue();
    }

    /**
     * Each stop restarts the autolock clock from now, including a stop that happens while another
     * activity of the app is starting.
     */
    public void onActivityStopped(BaseActivity activity) {
        PasscodeManager.lastPauseTime = System.currentTimeMillis();
        // Must stay paired with the increment in onActivityStarted; a count that reaches 0 is what
        // marks the app as hidden once the 500 ms debounce has passed.
        activityCount--;
        getActivityCountObs().onNext(activityCount);
    }

    /**
     * Every start replaces the current activity reference and raises the count. AuthActivity is
     * excluded from the passcode and login checks, so starting it never triggers those prompts.
     */
    public void onActivityStarted(BaseActivity activity) {
        currentActivity = new WeakReference<>(activity);

        activityCount++;
        getActivityCountObs().onNext(activityCount);

        if (!(activity instanceof AuthActivity)) {
            checkSessionOnResume(activity);
        }
    }

    public BaseActivity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    /**
     * Created on first use and seeded with the current count. Its internal chain debounces counts
     * by 500 ms, maps them to count > 0 and passes a value on only when the flag changes. So a
     * stop followed by a start within 500 ms (1 → 0 → 1) emits nothing, while 1 → 0 held for 500
     * ms emits false. Creation is not synchronized.
     */
    public BehaviorSubject<Integer> getActivityCountObs() {
        if (activityCountObs == null) {
            activityCountObs = BehaviorSubject.create(activityCount);
            activityCountObs.subscribeOn(Schedulers.computation())
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .map(count -> count > 0)
                    .distinctUntilChanged()
                    .observeOn(Schedulers.io())
                    .subscribe(visible -> {
                        onForegroundChanged(visible);
                        return;
                    }, error -> ErrorLogger.logException((Throwable) error));
        }
        return activityCountObs;
    }

    /**
     * Reads the Maps key from the manifest meta-data and returns null when it is absent.
     */
    public String getGoogleMapsApiKey() {
        return readMetaData("com.google.android.geo.API_KEY");
    }

    public AppComponent getComponent() {
        return appComponent;
    }

    /**
     * Looks up a string in this package's manifest meta-data. It returns null when the app has no
     * meta-data, when the key is missing or not a string, or when the package lookup fails; in the
     * last case the exception is only printed.
     */
    public String readMetaData(String name) {
        String data = null;
        try {
            ApplicationInfo info = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle != null) {
                data = bundle.getString(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Built on the first call and reused afterwards; creation is not synchronized.
     */
    public SdkHelper getSdkHelper() {
        if (sdkHelper == null) {
            sdkHelper = new SdkHelper(this);
        }
        return sdkHelper;
    }

    /**
     * Opens the named preferences file in private mode, so only this app can read it.
     */
    public SharedPreferences getPrefs(String name) {
        return getSharedPreferences(name, MODE_PRIVATE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Everything that needs instance or appComponent is set up only in the main process; the
        // app's other processes get only the analytics steps at the end.
        if (isMainProcess()) {
            ProcessMonitor processMonitor = new ProcessMonitor(this);
            initFirebase();
            // CacheTracker and SyncTracker are initialized before instance is assigned, so
            // getInstance still returns null while they run.
            if (BuildConfig.CACHE_FLAG) CacheTracker.init(this);
            if (BuildConfig.SYNC_FLAG) {
                SyncTracker.init(this, this::setupAnalytics);
            }

            // instance and appComponent are assigned before the steps below, because
            // DimensionUtils.init and the location refresh use appComponent.
            instance = this;
            appComponent = createAppComponent();

            refreshSessionTimestamp();

            processMonitor.addListener(new ProcessListener());

            ErrorLogger.logInfo("Storefront onCreate");

            DimensionUtils.init(appComponent);
            DimensionUtils.setUpdater(() -> {
                DimensionUtils.update();
            });

            // Session validation runs on a computation thread, so startup does not wait for it. An
            // invalid session is reset; a missing refresh token or a lost connection is ignored,
            // and any other error is logged.
            Auth.validateSession()
                    .subscribeOn(Schedulers.computation())
                    .subscribe(valid -> {
                        if (!valid) {
                            Auth.resetSession();
                        }
                    }, error -> {
                        if (!(error instanceof RefreshTokenMissingError) &&
                                !(error instanceof NoConnectionError)) {
                            ErrorLogger.logException(error);
                        }
                    });

            appComponent.locationProvider().refreshLocation(this);
        }

        MetricaTracker.Companion reporter = MetricaTracker.Companion;
        // With SYNC_FLAG set, activation is left to setupAnalytics through SyncTracker instead; so
        // with that flag a process other than the main one never activates MetricaTracker.
        if (reporter.isEnabled() && !BuildConfig.SYNC_FLAG) reporter.activate(this);

        EventTracker.Tracker tracker =
                EventTracker.tracker;
        // EventTracker is initialized in every process, not only the main one.
        if (tracker.isEnabled()) tracker.init(this);
    }

    public StoreListInjector createDataSource() {
        return StoreListInjectorFactory.getInstance().create();
    }

    /**
     * Protected, so a subclass may supply a different graph; this version gives the builder
     * FlavorAppModule, whose methods decide what each accessor returns.
     */
    protected AppComponent createAppComponent() {
        return DaggerAppComponent.builder()
                .appModule(new FlavorAppModule())
                .build();
    }

    /**
     * Reads the raw count held by the subject rather than the debounced flag, so it changes
     * immediately on each start or stop.
     */
    public boolean isAppVisible() {
        return getActivityCountObs().getValue() != 0;
    }

    /**
     * An expired session (the app came back from the background) starts a new visit in
     * PasscodeManager. A restored session needs no action.
     */
    private static class ProcessListener implements ProcessMonitor.Listener {

        @Override
        public void onSessionExpired() {
            PasscodeManager.clear();
        }

        @Override
        public void onSessionRestored() {}
    }
}
