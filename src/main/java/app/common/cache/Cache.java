package app.common.cache;

/**
 * Values kept by a key that each value carries itself (put takes the value alone).
 */
public interface Cache<K, V> {

    /** Loads what an earlier run kept; call once before use. */
    void init();

    /** Keeps the value under its own key, replacing an earlier one. */
    void put(V value);

    /** Keeps the value only when nothing is kept under its key yet. */
    void putDefault(V value);

    /** The value under the key, or null. */
    V get(K key);

    void remove(K key);
}
