package app.store.menu.model;

import java.util.Objects;

/**
 * Identifies one modifier in an item's modifier tree: the same modifier id can stand at several
 * places, told apart by its sort order.
 */
public class ModifierKey {
    public final String id;
    public final Integer sortOrder;

    public ModifierKey(String id, Integer sortOrder) {
        this.id = id;
        this.sortOrder = sortOrder;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ModifierKey)) return false;
        ModifierKey other = (ModifierKey) o;
        return Objects.equals(id, other.id) && Objects.equals(sortOrder, other.sortOrder);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, sortOrder);
    }
}
