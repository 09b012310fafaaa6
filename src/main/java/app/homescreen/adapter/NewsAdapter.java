/*
 * Binds home-screen news items to RecyclerView rows. onCreateViewHolder inflates a row and gives
 * the holder the same list reference the adapter holds, onBindViewHolder fills the title, fixed
 * label, formatted date and picture for one position, and a tap on a row reads the list again to
 * open that news entry by id and title. Adapter and holders share one list, so it should not
 * change without the adapter being notified.
 */
package app.homescreen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.homescreen.network.models.HomeScreenNewsItem;
import com.yumasoft.ypos.aist.customer.R;

import app.network.AddressFormatter;
import app.network.ImageLoader;
import app.network.IntentNavigator;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    private final List<HomeScreenNewsItem> items;

    public NewsAdapter(List<HomeScreenNewsItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        // Null entries are allowed; both blocks below check item before reading its fields.
        HomeScreenNewsItem item = items.get(position);
        // Text is set only when the item and its title are present. Otherwise the three text views
        // are cleared.
        if (item!=null && item.title!=null){
            holder.title.setText(item.title);
            holder.newsText.setText(R.string.homescreen_news);
            holder.date.setText(AddressFormatter.formatDate(item.date));
        } else {
            holder.title.setText("");
            holder.newsText.setText("");
            holder.date.setText("");
        }
        // With a picture, the URL is loaded and the placeholder is shown while loading and on
        // error. Without one, only the placeholder is applied to the image view, so a reused row
        // shows it instead of the previous row's picture.
        if (item!=null && item.image!=null){
            ImageLoader.load(item.image.url, 300, true)
                    .placeholder(R.drawable.news_title_placeholder)
                    .error(R.drawable.news_title_placeholder).into(holder.image);
        } else {
            ImageLoader.create().placeholder(R.drawable.news_title_placeholder).into(holder.image);
        }
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_screen_news_li, parent, false);
        return new NewsViewHolder(view, items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {

        TextView newsText;

        TextView title;

        TextView date;

        ImageView image;

        public NewsViewHolder(View view, List<HomeScreenNewsItem> items) {
            super(view);
            // The listener is set once per holder and looks the item up at click time, because the
            // holder is reused for other positions.
            view.setOnClickListener(v -> onItemClicked(items, view, v));
            image = (ImageView) view.findViewById(R.id.homescreen_news_image);
            newsText = (TextView) view.findViewById(R.id.news_text_upr);
            title = (TextView) view.findViewById(R.id.homescreen_news_title);
            date = (TextView) view.findViewById(R.id.homescreen_news_date);
        }

        private void onItemClicked(List<HomeScreenNewsItem> items, View view, View v) {
            int position = getAdapterPosition();
            // NO_POSITION comes back when the row was removed or the data changed before the next
            // layout; the tap is then ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            HomeScreenNewsItem item = items.get(position);
            if (item == null) {
                return;
            }
            IntentNavigator.openNews(view.getContext(), item.id, item.title);
        }
    }
}
