package com.mirotra.customer.core.common.network.floorplan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The floor plan of one room of a store (Store.floorAreas): its name and its tables.
 */
public class Floorplan {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("tables")
    public List<Table> tables;

    /**
     * The table whose id or name is {@code code}, or null. With {@code caseSensitive} false the
     * comparison ignores case, which is how a scanned table code is matched.
     */
    public Table findTable(String code, boolean caseSensitive) {
        if (code == null || tables == null) return null;
        for (Table table : tables) {
            if (matches(table.id, code, caseSensitive) || matches(table.tableName, code, caseSensitive)) {
                return table;
            }
        }
        return null;
    }

    private static boolean matches(String value, String code, boolean caseSensitive) {
        if (value == null) return false;
        return caseSensitive ? value.equals(code) : value.equalsIgnoreCase(code);
    }
}
