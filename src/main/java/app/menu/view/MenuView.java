/*
 * Contract that a menu screen implements so presentation code can push to it store details,
 * categories, items, modifier rows, prices, counts and messages. Presentation code also uses it to
 * drive loading indicators, scrolling, confirmation dialogs and reactions to changes in the menu
 * or the order time.
 */
package app.menu.view;

import com.mirotra.customer.core.store.network.dto.MenuCategory;
import com.mirotra.customer.core.store.network.dto.MenuItemDto;
import com.mirotra.customer.core.store.network.dto.Store;

import app.common.model.Currency;
import app.menu.item.ModifierListItem;
import app.store.model.MenuItemModel;
import app.client.core.main.store.model.CartSummary;
import app.network.DisposableProvider;

import rx.functions.Action0;
import rx.functions.Action2;
import rx.functions.Action3;

import java.math.BigDecimal;

public interface MenuView extends DisposableProvider {
  void showMenuCategory(final MenuCategory category);

  void showPromoBanner(String title, String imageUrl);

  void showStoreDetails(final MenuItemDto topPromo, final Store store);

  /**
   * Items are shown in the store's currency, which is passed in beside the menu model.
   */
  void showItems(final MenuItemModel menu, final Currency storeCurrency);

  void showModifierList(final CartSummary cartSummary);

  /**
   * The second argument accepts a Boolean together with a callback that takes an Integer and two
   * Booleans.
   */
  void updateModifierItem(
      ModifierListItem modifierItem,
      Action2<Boolean, Action3<Integer, Boolean, Boolean>> isItemChecked,
      Store store,
      boolean firstMutexItem);

  void setItemCount(final Integer count);

  /**
   * totalDisplaying is the amount to show for the picked item, in the given currency.
   */
  void showPriceItem(
      final MenuItemModel menuItemPicked,
      BigDecimal totalDisplaying,
      final Currency storeCurrency);

  void showStoreName(final String storeName);

  void showMessage(final String message);

  void showPromoPrice(
      final MenuItemDto promoItem, final BigDecimal priceInReverse, final Currency storeCurrency);

  void showTitle(String title);

  void showLoading();

  void hideProgress();

  void scrollToPosition(int position);

  /**
   * onActionPositive runs when the user accepts the dialog.
   */
  void showConfirmDialog(final String message, final Action0 onActionPositive);

  void onMenuInvalidated();

  /** A date was chosen for the menu on the date screen. */
  void onOrderTimeChanged();
}
