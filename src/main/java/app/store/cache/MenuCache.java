package app.store.cache;

import com.google.gson.reflect.TypeToken;

import app.common.cache.MemoryCache;
import app.storage.BaseStorage;
import app.store.model.MenuData;

import java.util.List;

/**
 * The stores' menus, kept on the device so a menu the server reports unchanged is not fetched
 * again after a restart.
 */
public class MenuCache extends MemoryCache<MenuData> {

    public MenuCache() {
        super(new BaseStorage<>("menu_cache", 1, MenuData.class, new TypeToken<List<MenuData>>() {
        }.getType()));
    }
}
