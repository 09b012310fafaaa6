package com.mirotra.customer.core.store.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A category of a store's menu: its items and its subcategories.
 */
public class MenuCategory {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    /** The category this one is a subcategory of; null at the top. */
    @SerializedName("parentId")
    public String parentId;

    @SerializedName("children")
    public List<MenuCategory> children;

    @SerializedName("items")
    public List<MenuItemDto> items;

    public MenuCategory() {
    }

    private MenuCategory(MenuCategory other) {
        id = other.id;
        name = other.name;
        parentId = other.parentId;
        children = other.children != null ? copyOf(other.children) : null;
        items = other.items != null ? new ArrayList<>(other.items) : null;
    }

    /**
     * The menu as the server sends it, each subcategory given its parent's id, and empty lists in
     * place of missing ones.
     */
    public static List<MenuCategory> fromMenu(List<MenuCategory> menu) {
        List<MenuCategory> result = menu != null ? menu : new ArrayList<>();
        for (MenuCategory category : result) {
            if (category.items == null) category.items = new ArrayList<>();
            if (category.children == null) category.children = new ArrayList<>();
            for (MenuCategory child : category.children) {
                child.parentId = category.id;
            }
            fromMenu(category.children);
        }
        return result;
    }

    /** Every category of the tree, each before its subcategories. */
    public static List<MenuCategory> flatten(List<MenuCategory> menu) {
        List<MenuCategory> result = new ArrayList<>();
        if (menu == null) return result;
        for (MenuCategory category : menu) {
            result.add(category);
            result.addAll(flatten(category.children));
        }
        return result;
    }

    /** The category with the id anywhere in the tree, or null. */
    public static MenuCategory findById(List<MenuCategory> menu, String id) {
        if (id == null) return null;
        for (MenuCategory category : flatten(menu)) {
            if (id.equals(category.id)) return category;
        }
        return null;
    }

    /** A copy of the tree; the items are shared. */
    public static List<MenuCategory> copyOf(List<MenuCategory> menu) {
        List<MenuCategory> result = new ArrayList<>();
        if (menu == null) return result;
        for (MenuCategory category : menu) {
            result.add(new MenuCategory(category));
        }
        return result;
    }

    /** The items of the whole tree whose name holds the query, ignoring case; each once. */
    public static List<MenuItemDto> filterItems(List<MenuCategory> menu, String query) {
        List<MenuItemDto> result = new ArrayList<>();
        String needle = query != null ? query.toLowerCase(Locale.getDefault()) : "";
        for (MenuCategory category : flatten(menu)) {
            if (category.items == null) continue;
            for (MenuItemDto item : category.items) {
                if (item.name != null && item.name.toLowerCase(Locale.getDefault()).contains(needle)
                        && !result.contains(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }
}
