package app.common.storage;

/**
 * Keeps one value of type T (in the preferences, say): save replaces it, get reads it back (null
 * when none was saved), clear forgets it.
 */
public interface ValueStorage<T> {

    void clear();

    T get();

    void save(T value);
}
