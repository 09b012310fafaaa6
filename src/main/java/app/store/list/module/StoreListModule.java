/*
 * Holds the view, tenant alias, location source and connectivity checker and builds a new
 * StoreListPresenter from them on each call. Building is not free of side effects, since the
 * presenter constructor runs member injection and reads connectivity.
 */
package app.store.list.module;

import app.filter.apply.StoreListPresenter;
import app.filter.model.FilterDataSource;
import app.filter.model.HasMore;
import app.filter.view.FilterView;

public class StoreListModule {

  private FilterView view;
  private final String tenantAlias;
  private FilterDataSource locationRepository;
  private HasMore connectivityChecker;

  public StoreListModule(FilterView view, String tenantAlias, FilterDataSource locationRepository, HasMore connectivityChecker) {
    this.view = view;
    this.tenantAlias = tenantAlias;
    this.locationRepository = locationRepository;
    this.connectivityChecker = connectivityChecker;
  }

  StoreListPresenter createPresenter() {
    // tenantAlias may be null or empty; the presenter then adds no tenant condition.
    return new StoreListPresenter(view, tenantAlias, locationRepository, connectivityChecker);
  }
}
