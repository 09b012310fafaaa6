/*
 * Binds a list of home-screen categories to square cards that each show the category name and an
 * image, and opens the matching store category when a card is tapped. onCreateViewHolder inflates
 * the row layout, and the view holder finds its views and sets its click target. onBindViewHolder
 * then sizes and fills those views for a position. Binding and clicks both use the list and
 * sourceName given to the constructor, so the list must stay aligned with the positions the
 * RecyclerView reports.
 */
package app.homescreen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.homescreen.network.models.HomeScreenCategory;
import com.yumasoft.ypos.aist.customer.R;

import app.network.ImageLoader;
import app.network.IntentNavigator;

import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder> {
    public static final String TAG = "MenuItemsAndCategoriesFragment";

    private final List<HomeScreenCategory> categories;
    private final String sourceName;
    private final int itemWidth;

    /**
     * The list reference is stored as is. itemWidth is in pixels and is used for both the card's
     * width and its height.
     */
    public CategoriesAdapter(List<HomeScreenCategory> categories,
                             int itemWidth,
                             String sourceName) {
        this.categories = categories;
        this.itemWidth = itemWidth;
        this.sourceName = sourceName;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        HomeScreenCategory category = categories.get(position);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, itemWidth);
        // The margins are raw pixels, 16 on each side, and are not scaled for screen density.
        params.setMargins(16, 16, 16, 16);
        holder.cardView.setLayoutParams(params);

        // The name and image are cleared when the category, its image or its name is null.
        if (category != null && category.image != null && category.name != null) {
            holder.nameView.setText(category.name);
            ImageLoader.load(category.image.url, 300, true)
                    .into(holder.imageView);
        } else {
            holder.nameView.setText(null);
            holder.imageView.setImageDrawable(null);
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_screen_categories_img_li, parent, false);

        return new CategoryViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Not static, so click handling can read the adapter's categories and sourceName.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView imageView;
        public CardView cardView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this::onItemClick);
            nameView = itemView.findViewById(R.id.categories_name);
            imageView = itemView.findViewById(R.id.categories_image);
            cardView = itemView.findViewById(R.id.categories_card_view_item);
        }

        private void onItemClick(View v) {
            // NO_POSITION occurs when the holder's item was removed or a layout is pending. The
            // click is then ignored rather than reading a wrong index.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // A null entry in the list makes the tap do nothing, matching the cleared row that
            // binding shows for it.
            HomeScreenCategory category = categories.get(position);
            if (category == null) {
                return;
            }

            IntentNavigator.openStoreCategory(v.getContext(), sourceName, category.id);
        }

    }
}
