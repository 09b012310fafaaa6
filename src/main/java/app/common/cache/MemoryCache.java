package app.common.cache;

import app.client.shared.core.data.model.Identifiable;
import app.storage.BaseStorage;

import java.util.HashMap;
import java.util.Map;

/**
 * A cache in memory, keyed by the values' ids. Given a storage, it also writes every change there
 * and reads it back on init, so the values outlive the process.
 */
public class MemoryCache<V extends Identifiable> implements Cache<String, V> {

    private final Map<String, V> values = new HashMap<>();
    private final BaseStorage<V> storage;

    public MemoryCache() {
        this(null);
    }

    protected MemoryCache(BaseStorage<V> storage) {
        this.storage = storage;
    }

    @Override
    public synchronized void init() {
        if (storage != null) {
            for (V value : storage.getAll()) {
                values.put(value.getId(), value);
            }
        }
    }

    @Override
    public synchronized void put(V value) {
        values.put(value.getId(), value);
        if (storage != null) {
            storage.save(value);
        }
    }

    @Override
    public synchronized void putDefault(V value) {
        if (!values.containsKey(value.getId())) {
            put(value);
        }
    }

    @Override
    public synchronized V get(String key) {
        return values.get(key);
    }

    @Override
    public synchronized void remove(String key) {
        values.remove(key);
        if (storage != null) {
            storage.remove(key);
        }
    }
}
