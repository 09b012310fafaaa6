/*
 * Lists a store's reviews in a RecyclerView as one header row, then the loaded reviews, then an
 * optional footer row. Callers set the first page with setItems, append pages with addItems, and
 * switch the footer with setLoadingVisible and setRetryVisible. Each of these calls redraws the
 * whole list through notifyDataSetChanged. List positions map onto the review list shifted by one
 * for the header, and a retry tap runs the Action0 given to the constructor.
 */
package cart.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.store.network.dto.Store;
import com.mirotra.customer.core.store.network.response.ReviewsResponse;
import com.yumasoft.ypos.aist.customer.R;

import app.network.AddressFormatter;
import app.ui.binding.LoadingPaginationBinding;
import app.ui.binding.StoreReviewHeaderBinding;
import app.ui.binding.StoreReviewItemBinding;

import rx.functions.Action0;

import java.util.ArrayList;
import java.util.List;

/**
 * A store's reviews: a header with the average rating and the count, one row per review, and a
 * footer that shows while the next page loads or offers a retry when it failed.
 */
public class ReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_REVIEW = 1;
    private static final int TYPE_FOOTER = 2;

    private final FragmentActivity activity;
    private final Action0 retry;
    /**
     * setItems and addItems copy the given reviews into this list, so later changes to the
     * caller's list don't reach the rows.
     */
    private final List<ReviewsResponse.Review> reviews = new ArrayList<>();
    private Store store;
    private ReviewsResponse.Summary summary;
    private boolean loadingVisible;
    /**
     * When this is set, the footer shows the error and the try-again button instead of progress,
     * even if loadingVisible is also set.
     */
    private boolean retryVisible;

    public ReviewsAdapter(FragmentActivity activity, Action0 retry) {
        this.activity = activity;
        this.retry = retry;
    }

    /** The first page, with the store and the summary of all its reviews. */
    public void setItems(List<ReviewsResponse.Review> reviews, Store store, ReviewsResponse.Summary summary) {
        this.reviews.clear();
        if (reviews != null) {
            this.reviews.addAll(reviews);
        }
        this.store = store;
        this.summary = summary;
        notifyDataSetChanged();
    }

    /** A further page. */
    public void addItems(List<ReviewsResponse.Review> reviews) {
        if (reviews != null) {
            this.reviews.addAll(reviews);
        }
        notifyDataSetChanged();
    }

    public void setLoadingVisible(boolean visible) {
        loadingVisible = visible;
        notifyDataSetChanged();
    }

    public void setRetryVisible(boolean visible) {
        retryVisible = visible;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        // Either flag adds the footer row; with both false the list ends at the last review.
        return loadingVisible || retryVisible;
    }

    @Override
    public int getItemCount() {
        // There is always one header row, even with no reviews; for example, 3 reviews with the
        // footer showing give 1 + 3 + 1 = 5 rows.
        return 1 + reviews.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // Position 0 is the header and positions 1 to reviews.size() are reviews; with 3 reviews,
        // position 3 is the last review and position 4 the footer.
        return position <= reviews.size() ? TYPE_REVIEW : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view;
        if (viewType == TYPE_HEADER) {
            view = StoreReviewHeaderBinding.inflate(inflater, parent, false).getRoot();
        } else if (viewType == TYPE_REVIEW) {
            view = StoreReviewItemBinding.inflate(inflater, parent, false).getRoot();
        } else {
            view = LoadingPaginationBinding.inflate(inflater, parent, false).getRoot();
        }
        // The holder is an empty anonymous subclass, and onBindViewHolder binds the views again
        // from itemView each time instead of keeping a binding in it.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            StoreReviewHeaderBinding binding = StoreReviewHeaderBinding.bind(holder.itemView);
            // Without a summary, the count falls back to the number of reviews loaded so far.
            int count = summary != null ? summary.count : reviews.size();
            // The count is passed twice: once to choose the plural form and once as its format
            // argument.
            binding.reviewCounter.setText(activity.getResources().getQuantityString(R.plurals.review_count, count, count));
            // Without a summary the store's own rating (0 to 1) fills the stars.
            binding.reviewRatingBar.setRating(summary != null ? summary.rating
                    : store != null ? store.rating * binding.reviewRatingBar.getNumStars() : 0);
        } else if (type == TYPE_REVIEW) {
            // Subtracts one for the header row, so position 1 shows reviews.get(0).
            ReviewsResponse.Review review = reviews.get(position - 1);
            StoreReviewItemBinding binding = StoreReviewItemBinding.bind(holder.itemView);
            binding.reviewTitle.setVisibility(View.GONE);
            binding.reviewUser.setText(review.author);
            // A review with no creation date gets an empty date text, so a recycled row doesn't
            // keep the previous review's date.
            binding.reviewDate.setText(review.created != null ? AddressFormatter.formatDate(review.created) : "");
            binding.reviewDescription.setText(review.comment);
            binding.ratingBar.setRating(review.rating);
        } else {
            LoadingPaginationBinding binding = LoadingPaginationBinding.bind(holder.itemView);
            // These four visibilities switch together on retryVisible: progress alone, or the
            // error text with the try-again button.
            binding.loadingUi.setVisibility(retryVisible ? View.GONE : View.VISIBLE);
            binding.loadingError.setVisibility(retryVisible ? View.VISIBLE : View.GONE);
            binding.paginationError.setVisibility(retryVisible ? View.VISIBLE : View.GONE);
            binding.paginationTryAgain.setVisibility(retryVisible ? View.VISIBLE : View.GONE);
            // The button only runs the callback; hiding the retry state is left to the caller
            // through setRetryVisible.
            binding.paginationTryAgain.setOnClickListener(v -> retry.call());
        }
    }
}
