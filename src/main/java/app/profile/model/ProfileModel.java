/*
 * Serves the customer profile to the UI, collapsing concurrent loads into one network request and
 * keeping an in-memory copy. profileObservable starts a load only when none is in flight, and
 * every caller waits on a shared subject for the next profile or error. getProfile adds the cache
 * on top and delivers on the main thread. Every request method except sendCodeToContact nulls the
 * cached copy, so the next cached read loads afresh. Starting a load, clearing the in-flight
 * marker and swapping the subject are synchronized on the instance.
 */
package app.profile.model;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.profile.errors.ContactForCodeSendingNotFound;
import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.mirotra.customer.core.profile.network.models.Contact;
import com.mirotra.customer.core.profile.network.models.CustomerProfile;

import app.common.analytics.Analytics;
import app.common.model.ProfileUpdate;
import app.network.ErrorLogger;
import app.core.result.PaymentResult;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.subjects.PublishSubject;

import rx.schedulers.Schedulers;

public class ProfileModel {

    private static final String TAG = "ProfileModel";

    /**
     * Incremented once per started load; each load captures its value as a seed so only the latest
     * load may reset subscription.
     */
    private int requestCounter;

    /**
     * Non-null while a load is in flight and used only as that marker; profileObservable starts a
     * new load only when it is null.
     */
    @Nullable
    private Subscription subscription;
    /**
     * A PublishSubject replays nothing, so only callers already subscribed when the load emits get
     * the profile; after an error it is replaced because a terminated subject emits no more items.
     */
    private PublishSubject<CustomerProfile> profileSubject = PublishSubject.create();

    /**
     * Null until the first cached load finishes and again after any request method or
     * invalidation.
     */
    private CustomerProfile cachedProfile;

    @Nullable
    private CustomerProfile getCachedProfile() throws Exception {
        return this.cachedProfile;
    }

    private void setCachedProfile(@NonNull CustomerProfile profile) {
        this.cachedProfile = profile;
    }

    /**
     * For example, a load started with seed 3 resets subscription only while requestCounter is
     * still 3, letting the next profileObservable call start load 4.
     */
    private synchronized void clearSubscriptionIfCurrent(final int seed) {
        //Если за время загрузки еще не произошло новых запросов. ТО есть этот запрос самый последний
        if (seed == this.requestCounter) {
            this.subscription = null;
        }
    }

    private void emitProfile(@NonNull CustomerProfile profile) {
        profileSubject.onNext(profile);
    }

    /**
     * Errors every caller currently waiting, then installs a fresh subject so later calls have one
     * that can still emit.
     */
    private synchronized void failProfileSubject(Throwable e) {
        //Отправляем ошибку на все подписки
        this.profileSubject.onError(e);

        //Создаем новый
        this.profileSubject = PublishSubject.create();
    }

    /**
     * A null cached value joins or starts the shared load and caches its result; a non-null one is
     * returned without any network call.
     */
    private Single<CustomerProfile> resolveProfile(@Nullable CustomerProfile profile) {
        return (profile == null)
                ? profileObservable().doOnSuccess(p -> setCachedProfile(p))
                : Single.just(profile);
    }

    /**
     * Used when the cache is bypassed, so a fresh load always overwrites the cached copy.
     */
    private void storeFetchedProfile(@NonNull CustomerProfile p) {
        this.cachedProfile = p;
    }

    /**
     * The cache is nulled when the method is called, before the returned observable is subscribed
     * or the server answers; the same holds for the other request methods.
     */
    public Observable<PaymentResult> verifyContactWithCode(Contact contact, String code) {
        cachedProfile = null;
        return Application.getAppComponent().serviceProfileNetwork().verifyContactWithCode(contact, code);
    }

    public Single<CustomerProfile> saveProfile(CustomerProfile profile) {
        cachedProfile = null;
        return Application.getAppComponent().serviceProfileNetwork().saveProfile(profile);
    }

    public Observable<CustomerAddress> submitProfileChange(CustomerAddress address) {
        cachedProfile = null;
        return Application.getAppComponent().serviceProfileNetwork().submitProfileChange(address);
    }

    public Observable<PaymentResult> addContact(Contact contact) {
        cachedProfile = null;
        return Application.getAppComponent().serviceProfileNetwork().addContact(contact);
    }

    /**
     * Same effect as discardCachedProfile.
     */
    public void invalidateCache() {
        cachedProfile = null;
    }

    @AnyThread
    public synchronized Single<CustomerProfile> profileObservable() {
        //Создаем или достаем существующую подписку
        if (this.subscription == null) {
            // Pre-increment gives each load a distinct seed, for example 1 for the first load and
            // 2 for the second.
            final int seed = ++requestCounter;
            // Passed to both doOnUnsubscribe and doAfterTerminate, so subscription is reset on whichever path the load ends.
            final rx.functions.Action0 clearFlag = () -> clearSubscriptionIfCurrent(seed);

            // Results reach callers only through the subject: the response's data is unwrapped,
            // tracked for analytics, then emitted or turned into a subject-wide error.
            this.subscription = Application.getAppComponent().serviceProfileNetwork()
                    .loadProfile()
                    .map(r -> r.data)
                    .doOnSuccess(Analytics::trackProfile)
                    .doOnUnsubscribe(clearFlag)
                    .doAfterTerminate(clearFlag)
                    .subscribe(this::emitProfile, this::failProfileSubject);
        }

        //Подписываемся на общую ошмбку или результаты
        return this.profileSubject.take(1).toSingle();
    }

    /**
     * With useCache, read cachedProfile and load only when it is null. Without it, always load and
     * overwrite the cache. Both branches end with the same observeOn call.
     */
    @AnyThread
    public Single<CustomerProfile> getProfile(boolean useCache) {
        ErrorLogger.logDebug(TAG, "getProfile: cacheFirst " + useCache);
        // With useCache true and a cached profile, the callable emits it unchanged; with a null
        // cache, resolveProfile joins any in-flight load instead of starting a second one.
        return useCache
                ? Single.fromCallable(this::getCachedProfile)
                .flatMap(this::resolveProfile)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                : profileObservable()
                .doOnSuccess(this::storeFetchedProfile)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public void discardCachedProfile() {
        cachedProfile = null;
    }

    public Observable<PaymentResult> updateField(ProfileUpdate update) {
        cachedProfile = null;
        return Application.getAppComponent().serviceProfileNetwork().updateField(update);
    }

    public Observable<PaymentResult> verifyContact(String contact, String code, Contact.ContactType type) {
        cachedProfile = null;
        return Application.getAppComponent().serviceProfileNetwork().verifyContact(contact, code, type);
    }

    public Observable<PaymentResult> sendCodeToContact(Contact contact) {
        // Leaves the cache in place; a null contact fails with ContactForCodeSendingNotFound
        // without a network call, and it is the only request here subscribed on io and observed on
        // the main thread.
        return (contact != null)
                ? Application.getAppComponent().serviceProfileNetwork().sendCodeToContact(contact).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                : Observable.error(new ContactForCodeSendingNotFound());
    }

    public Observable<PaymentResult> removeContact(Contact contact) {
        cachedProfile = null;
        return Application.getAppComponent().serviceProfileNetwork().removeContact(contact);
    }

    public Observable<PaymentResult> setContactAsLogin(Contact contact) {
        cachedProfile = null;
        return Application.getAppComponent().serviceProfileNetwork().setContactAsLogin(contact);
    }

    public Observable<CustomerAddress> updateProfileDetails(CustomerAddress customerAddress) {
        cachedProfile = null;
        return Application.getAppComponent().serviceProfileNetwork().updateProfileDetails(customerAddress);
    }
}
