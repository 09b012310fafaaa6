/*
 * Keeps a paging offset for a scrolling list. Each request for the next page moves the offset
 * forward by PAGE_SIZE and then runs the supplied callback. The caller sets the loading and
 * last-page flags, which the base listener reads through the overridden getters, and can undo one
 * step with rollbackOffset.
 */
package app.menu.item;

import androidx.recyclerview.widget.LinearLayoutManager;


import rx.functions.Action0;

public class EndlessScrollListener extends history.paging.EndlessScrollListener {

  public static final int PAGE_SIZE = 10;

  private int offset = 0;

  private boolean loading;

  private boolean lastPage;

  private final Action0 loadMoreCallback;

  public EndlessScrollListener(LinearLayoutManager layoutManager, final Action0 loadCallback) {
    super(layoutManager);
    this.loadMoreCallback = loadCallback;
  }

  @Override
  public boolean isLoading() {
    return this.loading;
  }

  @Override
  public boolean isLastPage() {
    return this.lastPage;
  }

  @Override
  public void loadNextPage() {
    // The offset moves before the callback runs, so a getOffset call inside the callback already
    // returns the start of the new page: 0 becomes 10 on the first call.
    this.offset += PAGE_SIZE;
    this.loadMoreCallback.call();
  }

  public int getOffset() {
    return offset;
  }

  public void rollbackOffset() {
    this.offset -= PAGE_SIZE;
  }

  /**
   * Puts the listener back to its first-page state, so that the next loadNextPage asks for offset
   * 10.
   */
  public void reset() {
    this.offset = 0;
    this.loading = false;
    this.lastPage = false;
  }

  public void setLoading(boolean loading) {
    this.loading = loading;
  }

  public void setLastPage(boolean lastPage) {
    this.lastPage = lastPage;
  }
}
