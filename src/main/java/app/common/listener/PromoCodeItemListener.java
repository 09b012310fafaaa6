package app.common.listener;

/**
 * Hears a promo code row that was pressed: the host offers to remove the code at that position.
 */
public interface PromoCodeItemListener {

    void showRemoveMenu(int position);
}
