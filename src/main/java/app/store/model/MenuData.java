package app.store.model;

import com.mirotra.customer.core.store.network.dto.MenuCategory;
import com.mirotra.customer.core.store.network.dto.MenuItemDto;

import app.client.shared.core.data.model.Identifiable;

import java.util.Date;
import java.util.List;

/**
 * A store's menu as loaded: the categories, the server time they were current at (ms) and the
 * future date they were loaded for (null: now).
 */
public class MenuData implements Identifiable {
    public String storeId;
    public List<MenuCategory> menu;
    public long updatedAt;
    public Date futureDate;

    public MenuData(String storeId, List<MenuCategory> menu, long updatedAt, Date futureDate) {
        this.storeId = storeId;
        this.menu = menu;
        this.updatedAt = updatedAt;
        this.futureDate = futureDate;
    }

    @Override
    public String getId() {
        return storeId;
    }

    /** Loaded for the given date (both null counts as the same). */
    public boolean matchesFutureDate(Date date) {
        return futureDate == null ? date == null : futureDate.equals(date);
    }

    /** The item with this id in any category or subcategory, or null. */
    public MenuItemDto findItem(String id) {
        for (MenuCategory category : MenuCategory.flatten(menu)) {
            for (MenuItemDto item : category.items) {
                if (item.id.equals(id)) {
                    return item;
                }
            }
        }
        return null;
    }
}
