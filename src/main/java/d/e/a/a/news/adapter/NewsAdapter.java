/*
 * Displays news items in a RecyclerView through a single delegate, whose view holder draws the
 * image, title and formatted date and reports taps by position to a NewsListener. The diff
 * callback decides which items are the same entry and when a row must be rebound as lists are
 * replaced. Binding copes with null items and missing fields by showing a placeholder image,
 * hiding the date and removing the click handler, so a recycled row keeps nothing from its
 * previous item.
 */
package d.e.a.a.news.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import com.mirotra.customer.core.news.network.detail.NewsItem;
import com.yumasoft.ypos.aist.customer.R;

import app.base.adapter.BaseAdapter;
import app.base.adapter.BaseDelegate;
import app.core.listener.NewsListener;
import app.network.AddressFormatter;
import app.network.ImageLoader;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class NewsAdapter extends BaseAdapter<NewsItem> {

    private static final String TAG = "NewsAdapter";

    public static final DiffUtil.ItemCallback<NewsItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<NewsItem>() {
        @Override
        public boolean areItemsTheSame(NewsItem k, NewsItem v) {
            // Objects.equals keeps this null-safe: two items with null ids count as the same
            // entry.
            return Objects.equals(k.getId(), v.getId());
        }

        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(NewsItem k, NewsItem v) {
            // Reference identity only: an equal but newly created instance with the same id is
            // treated as changed and rebound, and the lint suppression silences the warning about
            // this non-equals comparison.
            return k == v;
        }
    };

    public NewsAdapter(NewsListener listener) {
        super(DIFF_CALLBACK, listener);
    }

    @Override
    protected List<BaseDelegate> createDelegates() {
        return Collections.singletonList(new NewsItemDelegate());
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }


    private class NewsItemDelegate extends BaseDelegate<NewsItem, NewsViewHolder> {

        @Override
        public boolean isForViewType(int position, Object item) {
            return item instanceof NewsItem;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.news_li;
        }

        @Override
        public int getPlaceholderLayoutRes() {
            // Placeholder rows use the same layout as real items.
            return R.layout.news_li;
        }

        @Override
        public void bindViewHolder(NewsViewHolder holder, NewsItem item) {
            holder.bind(item);
        }

        @Override
        public NewsViewHolder createViewHolder(ViewGroup parent) {
            View view = inflate(parent);
            // The delegate is an inner class so it can hand the adapter's listener to each new
            // view holder.
            return new NewsViewHolder(view, NewsAdapter.this.listener);
        }
    }

    private static class NewsViewHolder extends RecyclerView.ViewHolder {

        private final NewsListener listener;
        private final ImageView image;
        private final TextView title;
        private final TextView date;

        public NewsViewHolder(View itemView, NewsListener listener) {
            super(itemView);

            this.listener = listener;
            image = itemView.findViewById(R.id.news_image);
            title = itemView.findViewById(R.id.news_title);
            date = itemView.findViewById(R.id.news_date);
        }

        private void onItemClick(View view) {
            // The position may be RecyclerView.NO_POSITION (-1) if the row is being removed or the
            // adapter has pending changes; it is passed to the listener unchanged.
            int adapterPosition = getAdapterPosition();
            listener.onItemClick(adapterPosition);
        }

        public void bind(NewsItem item) {
            // A URL is loaded with the placeholder shown meanwhile and on failure; without one,
            // the placeholder is loaded straight into the view so it does not keep a picture from
            // the row's previous item.
            if (item != null && item.getImageUrl() != null) {
                ImageLoader.load(item.getImageUrl(), 300, true)
                        .placeholder(R.drawable.news_title_placeholder)
                        .error(R.drawable.news_title_placeholder)
                        .into(image);
            } else {
                ImageLoader.create()
                        .placeholder(R.drawable.news_title_placeholder)
                        .into(image);
            }

            title.setText(item != null ? item.title : null);

            // The formatted date fills the news_date string resource; with no date the view is set
            // to GONE, so it takes no space.
            if (item != null && item.publishDate != null) {
                date.setText(itemView.getContext().getString(
                        R.string.news_date,
                        AddressFormatter.formatDate(item.publishDate, false))
                );
                date.setVisibility(View.VISIBLE);
            } else {
                date.setVisibility(View.GONE);
            }

            // The listener is cleared explicitly rather than left alone, since a recycled view
            // would otherwise still fire for the item it showed before.
            if (item == null || listener == null) {
                itemView.setOnClickListener(null);
            } else {
                itemView.setOnClickListener(this::onItemClick);
            }
        }
    }
}
