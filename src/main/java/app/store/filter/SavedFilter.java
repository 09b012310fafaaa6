package app.store.filter;

/**
 * The store list's filter, kept under the key store_filter.
 */
public class SavedFilter extends StoreFilter {

    public static final String FILTER_KEY = "store_filter";

    public SavedFilter() {
        super(FILTER_KEY);
    }
}
