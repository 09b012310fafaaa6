package app.store.cache;

import com.google.gson.reflect.TypeToken;

import app.common.cache.MemoryCache;
import app.storage.BaseStorage;
import app.store.model.FutureMenuDate;

import java.util.List;

/**
 * The date each store's menu is shown for, kept on the device until it passes.
 */
public class FutureMenuDateCache extends MemoryCache<FutureMenuDate> {

    public FutureMenuDateCache() {
        super(new BaseStorage<>("future_menu_dates", 1, FutureMenuDate.class, new TypeToken<List<FutureMenuDate>>() {
        }.getType()));
    }
}
