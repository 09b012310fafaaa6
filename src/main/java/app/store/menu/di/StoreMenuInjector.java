/*
 * Declares the two injection targets of the store menu scope: the menu fragment and the store menu
 * activity.
 */
package app.store.menu.di;

import com.mirotra.customer.core.store.activities.StoreMenuActivity;

import app.order.di.scope.PerActivity;
import app.store.ui.MenuHolderFragment;

@PerActivity
public interface StoreMenuInjector {

	void injectMenu(MenuHolderFragment fragment);

	void injectActivity(StoreMenuActivity activity);

}
