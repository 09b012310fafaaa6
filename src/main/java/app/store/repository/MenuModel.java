/*
 * Serves a store's menu from a cache or from the network, and decides each time by asking the
 * server when the menu was last updated. getMenu first runs isMenuUpdated, which checks the cached
 * entry against that time and against the current future-menu date. A true result returns the
 * cached categories; false fetches the menu for the future date and caches it with the response
 * timestamp. Future dates are kept per store and dropped once they are no longer ahead of now. The
 * lookups by id or by name search the flattened list that getMenu returns.
 */
package app.store.repository;

import android.text.TextUtils;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.network.dto.MenuCategory;
import com.mirotra.customer.core.store.network.dto.MenuItemDto;
import com.mirotra.customer.core.store.network.response.MenuResponse;
import com.mirotra.customer.core.store.network.response.MenuUpdatedResponse;

import app.common.cache.Cache;
import app.network.ErrorLogger;
import app.store.cache.FutureMenuDateCache;
import app.store.cache.MenuCache;
import app.store.model.FutureMenuDate;
import app.store.model.MenuData;

import rx.Single;

import java.util.Date;
import java.util.List;

public class MenuModel {
  private static final String TAG = "MenuModel";
  /**
   * Shared instance, created on the first getInstance call.
   */
  private static MenuModel instance;
  private Cache<String, MenuData> menuCache;
  private Cache<String, FutureMenuDate> futureMenuDates;

  public MenuModel() {
    menuCache = new MenuCache();
    menuCache.init();
    futureMenuDates = new FutureMenuDateCache();
  }

  public static MenuModel getInstance() {
    if (instance == null) {
      instance = new MenuModel();
    }
    return instance;
  }

  /**
   * Stores the menu with the response's server timestamp and the future date it was requested for.
   * isMenuFresh later compares against both.
   */
  private List<MenuCategory> cacheMenu(
      final String storeId, final MenuResponse menuDto, final Date futureMenuDate) {
    final List<MenuCategory> menu = MenuCategory.fromMenu(menuDto.data.menu);
    this.menuCache.put(
        new MenuData(storeId, menu, menuDto.meta.timestamp.getTime(), futureMenuDate));
    return menu;
  }

  /**
   * true means the cached entry is current, so it is returned without a request. isMenuFresh is
   * true only when an entry exists, so menuData is present here.
   */
  private Single loadMenu(final String storeId, final Boolean isMenuUpdated) {
    Single menuPromise;
    if (isMenuUpdated) {
      final MenuData menuData = menuCache.get(storeId);
      menuPromise = Single.just(menuData.menu);
    } else {
      // The date is read once and passed both to the request and to cacheMenu, so the cached entry
      // records the date that was actually requested.
      final Date futureMenuDate = getFutureMenuDate(storeId);
      menuPromise =
          Application.getAppComponent()
              .serviceStoreNetwork()
              .getStoreMenu(storeId, futureMenuDate)
              .map(menuDto -> cacheMenu(storeId, menuDto, futureMenuDate));
    }
    return menuPromise;
  }

  private Boolean isMenuFresh(
      final String storeId,
      final MenuUpdatedResponse menuUpdatedDto) {
    // Fresh means an entry exists, its timestamp is at or after the server's update time, and it
    // was requested for the current future date. With a cache time of 1000 ms and an update at 900
    // ms the menu is fresh; an update at 1100 ms forces a refetch.
    final Long checkTime = menuUpdatedDto.data.updatedAt.getTime();
    final MenuData menuData = menuCache.get(storeId);
    return menuData != null
        && menuData.updatedAt >= checkTime
        && menuData.matchesFutureDate(this.getFutureMenuDate(storeId));
  }

  /**
   * Returns the stored date only while it lies after now. A null or past date is removed and null
   * is returned, which requests the regular menu.
   */
  public Date getFutureMenuDate(final String storeId) {
    final FutureMenuDate futureMenu = futureMenuDates.get(storeId);
    if (futureMenu != null) {
      if (futureMenu.date != null && futureMenu.date.after(new Date())) {
        return futureMenu.date;
      }
      futureMenuDates.remove(storeId);
    }
    return null;
  }

  /**
   * Synchronous lookup in the cache only. It returns null when the store has no cached menu.
   */
  public MenuItemDto findMenuItem(String storeId, String itemId) {
    MenuData menu = menuCache.get(storeId);
    if (menu == null) return null;
    else return menu.findItem(itemId);
  }

  public Single<List<MenuCategory>> getMenu(final String storeId) {
    // An empty or null store id gives a null list without any request.
    if (TextUtils.isEmpty(storeId)) {
      return Single.just(null);
    }
    return this.isMenuUpdated(storeId).flatMap(result -> loadMenu(storeId, result));
  }

  public Single<MenuItemDto> findMenuItemById(String storeId, String itemId) {

    // Returns the first item with a matching id in any flattened category, or null.
    return getMenu(storeId)
        .map(menu -> MenuCategory.flatten(menu))
        .map(
            listItems -> {
              for (MenuCategory category : listItems) {
                for (MenuItemDto item : category.items) {
                  if (item.id.equals(itemId)) {
                    return item;
                  }
                }
              }
              return null;
            });
  }

  public Single<MenuItemDto> findMenuItemByName(String storeId, String itemName) {

    return getMenu(storeId)
        .map(menu -> MenuCategory.flatten(menu))
        .map(
            listItems -> {
              for (MenuCategory category : listItems) {
                for (MenuItemDto item : category.items) {
                  // When names is non-empty, only its first entry is used, split on spaces, and
                  // any single word equal to itemName matches. 'Big Burger' matches 'Burger' but
                  // not 'Big Burger'. Otherwise the plain name must match exactly.
                  if (item.names.size() > 0) {
                    for (String name : item.names.get(0).split(" ")) {
                      if (name.equals(itemName)) {
                        return item;
                      }
                    }
                  } else {
                    if (item.name != null && item.name.equals(itemName)) {
                      return item;
                    }
                  }
                }
              }
              return null;
            });
  }

  public Single<Boolean> isMenuUpdated(final String storeId) {
    // An empty store id reports false without a request.
    if (TextUtils.isEmpty(storeId)) {
      return Single.just(false);
    }

    return Application.getAppComponent()
        .serviceStoreNetwork()
        .getMenuUpdated(storeId)
        .map(updated -> isMenuFresh(storeId, updated));
  }

  /**
   * The date is stored even when it is null or past; getFutureMenuDate discards such entries on
   * the next read.
   */
  public void setFutureMenuDate(String storeId, Date futureMenuDate) {
    if (!TextUtils.isEmpty(storeId)) {
      futureMenuDates.put(new FutureMenuDate(storeId, futureMenuDate));
    } else {
      ErrorLogger.logError("MenuModel", "setFutureMenuDate storeId is null");
    }
  }
}
