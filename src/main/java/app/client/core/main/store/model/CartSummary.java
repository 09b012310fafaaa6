package app.client.core.main.store.model;

/**
 * What the menu's cart button shows: whether the cart can be opened and how many pieces it holds.
 */
public class CartSummary {
    /** The store is open, so the cart button is shown. */
    public final boolean visible;
    /** Pieces in the cart. */
    public final int count;
    /** The cart holds at least one piece. */
    public final boolean hasItems;
    public final int itemCount;

    public CartSummary(boolean visible, int count) {
        this.visible = visible;
        this.count = count;
        this.hasItems = count > 0;
        this.itemCount = count;
    }

    /** An empty cart. */
    public CartSummary(boolean visible) {
        this(visible, 0);
    }
}
