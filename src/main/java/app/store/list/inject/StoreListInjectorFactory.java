package app.store.list.inject;

/**
 * Makes the injector that gives a store list presenter its location services.
 */
public final class StoreListInjectorFactory {

    private static final StoreListInjectorFactory INSTANCE = new StoreListInjectorFactory();

    private StoreListInjectorFactory() {
    }

    public static StoreListInjectorFactory getInstance() {
        return INSTANCE;
    }

    public StoreListInjector create() {
        return StoreListPresenterInjector.create();
    }
}
