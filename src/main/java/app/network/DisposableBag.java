package app.network;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Subscriptions that live as long as their owner; clear() unsubscribes them all and the bag stays
 * usable.
 */
public class DisposableBag {

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void add(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void clear() {
        subscriptions.clear();
    }
}
