package app.common.storage;

import com.mirotra.customer.core.auth.PosAccountNotExistsException;

/**
 * Keeps one value of type T with the signed-in account: save replaces it, get reads it back, clear
 * forgets it. Each fails with PosAccountNotExistsException while nobody is signed in.
 */
public interface KeyValueStore<T> {

    void clear() throws PosAccountNotExistsException;

    T get() throws PosAccountNotExistsException;

    void save(T value) throws PosAccountNotExistsException;
}
