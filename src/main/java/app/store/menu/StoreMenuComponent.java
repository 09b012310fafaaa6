/*
 * Declares access to a store menu presenter through getPresenter2.
 */
package app.store.menu;

import app.store.menu.presenter.rx.StoreMenuPresenter;

public interface StoreMenuComponent {
	StoreMenuPresenter getPresenter2();
}
