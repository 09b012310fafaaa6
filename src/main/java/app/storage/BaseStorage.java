package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.misc.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.client.shared.core.data.model.Identifiable;
import rx.functions.Func1;

/**
 * A list of items kept as one Gson JSON array under {@link #KEY} in the SharedPreferences file
 * named by the subclass, looked up by their ids. A file written under another version is
 * dropped on first use.
 */
public class BaseStorage<T extends Identifiable> {

    protected static final String KEY = "items";
    private static final String KEY_VERSION = "version";

    private final String name;
    private final int version;
    private final Type listType;

    /**
     * @param itemClass the item class; the items are read through listType
     * @param listType  the generic List type Gson reads the array as
     */
    public BaseStorage(String name, int version, Class<T> itemClass, Type listType) {
        this.name = name;
        this.version = version;
        this.listType = listType;
    }

    /** The stored item with this id, or null. */
    public T get(String id) {
        if (id == null) return null;
        for (T item : loadItems()) {
            if (id.equals(item.getId())) return item;
        }
        return null;
    }

    /** A new list of every stored item. */
    public List<T> getAll() {
        return loadItems();
    }

    /** A new list of the stored items the predicate accepts. */
    public List<T> filter(Func1<T, Boolean> predicate) {
        List<T> result = new ArrayList<>();
        for (T item : loadItems()) {
            if (predicate.call(item)) result.add(item);
        }
        return result;
    }

    /** Replaces the stored item with the same id, or adds the item when there is none. */
    public void save(T item) {
        if (get(item.getId()) != null) update(item);
        else insert(item);
    }

    public void insert(T item) {
        List<T> items = loadItems();
        items.add(item);
        write(items);
    }

    /** Replaces the stored item with the same id; does nothing when there is none. */
    public void update(T item) {
        List<T> items = loadItems();
        for (int i = 0; i < items.size(); i++) {
            if (item.getId() != null && item.getId().equals(items.get(i).getId())) {
                items.set(i, item);
                write(items);
                return;
            }
        }
    }

    public void remove(String id) {
        List<T> items = loadItems();
        List<T> kept = new ArrayList<>();
        for (T item : items) {
            if (id == null || !id.equals(item.getId())) kept.add(item);
        }
        if (kept.size() != items.size()) write(kept);
    }

    public void clear() {
        getEditor().remove(KEY).apply();
    }

    /** A new, writable list of the stored items; empty when nothing is stored. */
    protected List<T> loadItems() {
        String json = getPreferences().getString(KEY, null);
        List<T> items = json == null ? null : JsonUtils.getGson().fromJson(json, listType);
        return items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    protected SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    private void write(List<T> items) {
        getEditor().putString(KEY, JsonUtils.getGson().toJson(items, listType)).apply();
    }

    private SharedPreferences getPreferences() {
        SharedPreferences prefs = Application.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
        if (prefs.getInt(KEY_VERSION, version) != version || !prefs.contains(KEY_VERSION)) {
            prefs.edit().clear().putInt(KEY_VERSION, version).apply();
        }
        return prefs;
    }
}
