package app.network;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * App-wide events between screens and models. Listeners are held weakly, so a screen that goes
 * away stops hearing events without unregistering. Events are delivered on the main thread.
 */
public final class EventBus {

    /** An order was stored or synced; args: the OrderDto (or null), its store id. */
    public static final int ORDER_UPDATED = 1;
    /** A synced order moved to another store; args: the OrderDto, the previous store id. */
    public static final int STORE_CHANGED = 2;

    /** Hears the numbered events it registered for. */
    public interface Listener {
        void onEvent(int event, Object... args);
    }

    /** Hears sign-in and sign-out. */
    public interface EventListener {
        void onAuthChanged();
    }

    /** Hears the status changes of orders (a push from the server). */
    public interface OrderStatusListener {
        void onStatusUpdate(app.order.network.model.OrderStatusUpdate update);
    }

    private static final EventBus INSTANCE = new EventBus();

    private final Set<EventListener> authListeners =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    private final Map<Listener, Set<Integer>> listeners = Collections.synchronizedMap(new WeakHashMap<>());
    /** Order status listeners and the order each hears; null for every order. */
    private final Map<OrderStatusListener, String> orderListeners = Collections.synchronizedMap(new WeakHashMap<>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void register(EventListener listener) {
        authListeners.add(listener);
    }

    /** Registers the listener for one more event number. */
    public void register(Listener listener, int event) {
        synchronized (listeners) {
            Set<Integer> events = listeners.get(listener);
            if (events == null) {
                events = new java.util.HashSet<>();
                listeners.put(listener, events);
            }
            events.add(event);
        }
    }

    /** Stops delivering numbered events to the listener. */
    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    /** Registers the listener for the status changes of every order. */
    public void register(OrderStatusListener listener) {
        orderListeners.put(listener, null);
    }

    /** Registers the listener for the status changes of one order. */
    public void register(String orderId, OrderStatusListener listener) {
        orderListeners.put(listener, orderId);
    }

    /** Delivers an order's status change to the listeners of all orders and of that order. */
    public void post(app.order.network.model.OrderStatusUpdate update) {
        List<OrderStatusListener> targets = new ArrayList<>();
        synchronized (orderListeners) {
            for (Map.Entry<OrderStatusListener, String> entry : orderListeners.entrySet()) {
                if (entry.getValue() == null || entry.getValue().equals(update.orderId)) targets.add(entry.getKey());
            }
        }
        runOnMain(() -> {
            for (OrderStatusListener listener : targets) listener.onStatusUpdate(update);
        });
    }

    public void post(int event, Object... args) {
        List<Listener> targets = new ArrayList<>();
        synchronized (listeners) {
            for (Map.Entry<Listener, Set<Integer>> entry : listeners.entrySet()) {
                if (entry.getValue().contains(event)) targets.add(entry.getKey());
            }
        }
        runOnMain(() -> {
            for (Listener listener : targets) listener.onEvent(event, args);
        });
    }

    public void postAuthChanged() {
        List<EventListener> targets;
        synchronized (authListeners) {
            targets = new ArrayList<>(authListeners);
        }
        runOnMain(() -> {
            for (EventListener listener : targets) listener.onAuthChanged();
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else mainHandler.post(runnable);
    }
}
