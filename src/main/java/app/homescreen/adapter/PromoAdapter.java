/*
 * Renders promotional banners as RecyclerView rows with a picture, a fixed label and, on phones,
 * the banner text as title. Tapping a row opens the promotion using the banner's id and text. The
 * holder is an inner class, so its click handler reads the adapter's items field directly instead
 * of receiving the list.
 */
package app.homescreen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.homescreen.network.models.PromoBanner;
import com.yumasoft.ypos.aist.customer.R;

import app.common.util.DimensionUtils;
import app.network.ImageLoader;
import app.network.IntentNavigator;

import java.util.List;

public class PromoAdapter extends RecyclerView.Adapter<PromoAdapter.PromoViewHolder> {

    private final List<PromoBanner> items;

    public PromoAdapter(List<PromoBanner> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(PromoViewHolder holder, int position) {
        PromoBanner item = items.get(position);
        if (item!=null && item.text!=null){
            // On tablets the whole title layout is hidden and no title text is set; phones show
            // item.text as the title.
            if (DimensionUtils.isTablet()) {
                holder.titleLayout.setVisibility(View.GONE);
            } else {
                holder.title.setText(item.text);
            }
            holder.text.setText(R.string.homescreen_promo);
        }
        // A URL is loaded with promo_placeholder shown while loading and on error. Without an
        // image, only the placeholder is applied to the view.
        if (item!=null && item.image!=null){
            ImageLoader.load(item.image.url, 300, true)
                    .placeholder(R.drawable.promo_placeholder)
                    .error(R.drawable.promo_placeholder).into(holder.image);
        } else {
            ImageLoader.create().placeholder(R.drawable.promo_placeholder).into(holder.image);
        }
    }

    @Override
    public PromoAdapter.PromoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_screen_promo_li, parent, false);
        return new PromoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PromoViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        TextView text;

        TextView title;

        LinearLayout titleLayout;

        public PromoViewHolder(View view) {
            super(view);
            view.setOnClickListener(v -> onItemClicked(view, v));

            image = view.findViewById(R.id.homescreen_promo_image);
            text = view.findViewById(R.id.upr_promo_text);
            title = view.findViewById(R.id.homescreen_promo_title);
            titleLayout = view.findViewById(R.id.layout_homescreen_promo_title);
        }

        private void onItemClicked(View view, View v) {
            int index = getAdapterPosition();
            // The row may have gone since it was tapped; NO_POSITION means there is no item to
            // open.
            if (index == RecyclerView.NO_POSITION) return;
            PromoBanner item = items.get(index);
            if (item == null) return;
            IntentNavigator.openPromo(view.getContext(), item.id, item.text);
        }
    }
}
