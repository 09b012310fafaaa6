/*
 * Holds the view and store id that every presenter it creates receives; each createPresenter call
 * returns a new StoreMenuPresenter.
 */
package app.store.menu.presenter;

import app.store.menu.presenter.rx.StoreMenuPresenter;
import app.menu.view.MenuView;

public class StorePresenterModule {

	private MenuView view;
	private String storeId;

	public StorePresenterModule(MenuView view, String storeId) {
		this.view = view;
		this.storeId = storeId;
	}

	public StoreMenuPresenter createPresenter() {
		return new StoreMenuPresenter(view, storeId);
	}
}
