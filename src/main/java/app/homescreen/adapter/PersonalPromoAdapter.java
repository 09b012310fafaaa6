/*
 * Shows personal promotions as RecyclerView rows with a title, a progress label, a bought-of-goal
 * line and a colour or grey picture that depends on whether the goal is met. onBindViewHolder
 * picks the numbers for an item: product counts first, the goal amounts second. formatPromoText
 * turns them into the main label and switches the pictures. A tap opens the promotion by id and
 * title, reading the list that the adapter shares with each holder.
 */
package app.homescreen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.homescreen.network.models.PersonalPromo;
import com.yumasoft.ypos.aist.customer.R;

import app.network.IntentNavigator;
import app.common.util.StringResources;

import java.util.List;

public class PersonalPromoAdapter extends RecyclerView.Adapter<PersonalPromoAdapter.PersonalPromoViewHolder> {

    private final List<PersonalPromo> items;

    public PersonalPromoAdapter(List<PersonalPromo> items) {
        this.items = items;
    }

    /**
     * This returns the main label and also switches the images. The colour image is shown and the
     * grey one hidden only when the goal is reached; the other branch shows the grey image and
     * hides the colour one.
     */
    private String formatPromoText(PersonalPromoViewHolder holder, double boughtAmount, double goalAmount) {
        String promo = "";
        if (boughtAmount>=goalAmount){
            holder.colorImage.setVisibility(View.VISIBLE);
            holder.greyImage.setVisibility(View.GONE);
            promo = StringResources.getString(R.string.promo_label_giftAvailable);
        } else {
            holder.colorImage.setVisibility(View.GONE);
            holder.greyImage.setVisibility(View.VISIBLE);
            // Each value is truncated to int before the subtraction. For example, goal 10.7 and
            // bought 3.9 give 10 - 3 = 7, and the label ends with a space and 7.
            double needToBuy = (int) goalAmount - (int) boughtAmount;
            promo = StringResources.getString(R.string.promo_label_needToBuy) + ' ' +  (int) needToBuy ;
        }
        return promo;
    }

    @Override
    public void onBindViewHolder(PersonalPromoViewHolder holder, int position) {
        PersonalPromo item = items.get(position);
        if (item!= null && item.title!=null) {
            holder.title.setText(item.title);
        }

        PersonalPromo promo;
        String promoText = "";
        // Rows are reused and the last branch below hides promoText, so its visibility is restored
        // before every bind.
        holder.promoText.setVisibility(View.VISIBLE);
        // Products take priority over goal when both exist; an empty product list falls through to
        // the goal branch.
        if (item!=null && item.products!=null && item.products.size() != 0){
            // Counts are read from a PersonalPromo built from the product list, not from the
            // item's own fields.
            promo = new PersonalPromo(item.products);

            promoText = formatPromoText(holder, promo.boughtCount, promo.goalCount);
            holder.promoText.setText(promoText);
            // Both counts are truncated to int for the format resource, so 2.0 and 5.0 are passed
            // as 2 and 5.
            holder.secondPromoText.setText(StringResources.getString(R.string.promo_label_boughtFormat, (int) promo.boughtCount, (int) promo.goalCount));

        } else if (item!=null && item.goal!=null){
            promo = new PersonalPromo(item.goal);
            promoText = formatPromoText(holder, promo.boughtAmount, promo.goalAmount);
            holder.promoText.setText(promoText);
            holder.secondPromoText.setText(StringResources.getString(R.string.promo_label_boughtFormat, (int) promo.boughtAmount, (int) promo.goalAmount));
        } else {
            // With neither products nor goal, only promoText is hidden.
            holder.promoText.setVisibility(View.GONE);
        }
    }

    @Override
    public PersonalPromoAdapter.PersonalPromoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_screen_pers_promo_li, parent, false);
        return new PersonalPromoViewHolder(view, items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PersonalPromoViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        TextView promoText;

        TextView secondPromoText;

        ImageView colorImage;

        ImageView greyImage;

        public PersonalPromoViewHolder(View view, List<PersonalPromo> items) {
            super(view);
            view.setOnClickListener(v -> onItemClicked(items, view, v));
            title = (TextView) view.findViewById(R.id.text_pers_title);
            promoText = (TextView) view.findViewById(R.id.text_pers_promo);
            secondPromoText = (TextView) view.findViewById(R.id.text_pers_promo2);
            colorImage = (ImageView) view.findViewById(R.id.image_promo_pic_color);
            greyImage = (ImageView) view.findViewById(R.id.image_promo_pic_grey);
        }

        private void onItemClicked(List<PersonalPromo> items, View view, View v) {
            // getAdapterPosition gives the row's current index in the shared list at the moment of
            // the tap.
            PersonalPromo item = items.get(getAdapterPosition());
            if (item == null) {
                return;
            }
            IntentNavigator.openPromo(view.getContext(), item.id, item.title);
        }
    }
}
