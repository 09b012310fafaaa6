/*
 * Component interface that hands out a StoreListPresenter.
 */
package app.store.list;

import app.filter.apply.StoreListPresenter;

public interface StoreListComponent {

  StoreListPresenter getPresenter();

}
