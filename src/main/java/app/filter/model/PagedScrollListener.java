/*
 * Keeps an offset for paged loading and calls the loadMore action from loadNextPage. The offset
 * advances by pageStep before loadMore runs, so the action can read the new value through
 * getOffset. rewindPage goes back one step, and reset returns to zero and clears both flags.
 * loading and lastPage change only through their setters, reset or the second constructor, so the
 * owner sets them around each load.
 */
package app.filter.model;

import androidx.recyclerview.widget.LinearLayoutManager;

import history.paging.EndlessScrollListener;

public class PagedScrollListener extends EndlessScrollListener {
    public static final int     PAGE_SIZE = 20;
    public final        int     pageStep;
    private final       rx.functions.Action0 loadMore;
    private             int     offset;
    private             boolean loading;
    private             boolean lastPage;

    public PagedScrollListener(LinearLayoutManager layoutManager, rx.functions.Action0 loadMore, int columnsCount) {
        super(layoutManager);
        offset = 0;
        this.loadMore = loadMore;
        // Integer division: 2 columns give 20 / 2 + 2 = 12, and 1 column gives 21; columnsCount
        // must not be 0.
        pageStep = (PAGE_SIZE / columnsCount) + columnsCount;
    }

    /**
     * Restores a saved paging state instead of starting at offset 0.
     */
    public PagedScrollListener(LinearLayoutManager layoutManager, rx.functions.Action0 loadMore, int columnsCount,
                               int offset, boolean loading, boolean lastPage) {
        super(layoutManager);
        this.loadMore = loadMore;
        pageStep = (PAGE_SIZE / columnsCount) + columnsCount;
        this.offset = offset;
        this.loading = loading;
        this.lastPage = lastPage;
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
        // Advanced before the callback so loadMore reads the offset of the page it should fetch.
        offset = offset + pageStep;
        loadMore.call();
    }

    public int getOffset() {return offset;}

    /**
     * Undoes one loadNextPage step, e.g. from 12 back to 0 with two columns; nothing here keeps it
     * from going below 0.
     */
    public void rewindPage() {
        offset = offset - pageStep;
    }

    public void reset() {
        offset = 0;
        loading = lastPage = false;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
