/*
 * Holds the offset and flags that the base scroll check reads. loadNextPage advances the offset by
 * PAGE_SIZE before running the callback, so the callback sees the new offset. Callers toggle
 * loading and lastPage to gate requests, rollbackOffset undoes a failed step, and reset returns to
 * offset 0.
 */
package history.paging;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Постраничная подгрузка списка при прокрутке
 */
public class PagingScrollListener extends EndlessScrollListener {
    public static final int PAGE_SIZE = 10;

    private final rx.functions.Action0 loadCallback;

    private int offset = 0;
    private boolean loading;
    private boolean lastPage;

    public PagingScrollListener(LinearLayoutManager layoutManager, rx.functions.Action0 loadCallback) {
        super(layoutManager);
        this.loadCallback = loadCallback;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean isLastPage() {
        return lastPage;
    }

    @Override
    public void loadNextPage() {
        offset += PAGE_SIZE;
        loadCallback.call();
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Subtracts one page, for example offset 20 back to 10, so a retry refetches the same page.
     */
    public void rollbackOffset() {
        offset -= PAGE_SIZE;
    }

    public void reset() {
        offset = 0;
        loading = false;
        lastPage = false;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
