/*
 * Binds one promo list item: a CardView holding a colour image, a grey image and three text views.
 * bind looks up the five children in a fixed order inside a labeled block. The first missing child
 * sets id and breaks out to the shared throw, while success returns from inside the block. inflate
 * creates the item from R.layout.home_screen_pers_promo_li without attaching unless asked, then
 * binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.yumasoft.ypos.aist.customer.R;

public final class HomeScreenPersPromoItemBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView colorPromoImage;

    @NonNull
    public final ImageView greyPromoImage;

    @NonNull
    public final TextView promoText;

    @NonNull
    public final TextView promoText2;

    @NonNull
    public final TextView titleText;

    private HomeScreenPersPromoItemBinding(@NonNull CardView rootView,
            @NonNull ImageView colorPromoImage, @NonNull ImageView greyPromoImage,
            @NonNull TextView promoText, @NonNull TextView promoText2,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.colorPromoImage = colorPromoImage;
        this.greyPromoImage = greyPromoImage;
        this.promoText = promoText;
        this.promoText2 = promoText2;
        this.titleText = titleText;
    }

    @NonNull
    public View getRootView() {
        return getRoot();
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeScreenPersPromoItemBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // Lookup order decides which ID is reported when several are missing. For example, if
            // both images are absent, only image_promo_pic_color is named.
            ImageView colorPromoImage = rootView.findViewById(R.id.image_promo_pic_color);
            if (colorPromoImage == null) {
                id = R.id.image_promo_pic_color;
                break missingId;
            }

            ImageView greyPromoImage = rootView.findViewById(R.id.image_promo_pic_grey);
            if (greyPromoImage == null) {
                id = R.id.image_promo_pic_grey;
                break missingId;
            }

            TextView promoText = rootView.findViewById(R.id.text_pers_promo);
            if (promoText == null) {
                id = R.id.text_pers_promo;
                break missingId;
            }

            TextView promoText2 = rootView.findViewById(R.id.text_pers_promo2);
            if (promoText2 == null) {
                id = R.id.text_pers_promo2;
                break missingId;
            }

            TextView titleText = rootView.findViewById(R.id.text_pers_title);
            if (titleText == null) {
                id = R.id.text_pers_title;
                break missingId;
            }

            // The CardView cast comes after all lookups, so a wrong root type surfaces as
            // ClassCastException only when all five children were found.
            return new HomeScreenPersPromoItemBinding((CardView) rootView, colorPromoImage,
                    greyPromoImage, promoText, promoText2, titleText);
        }
        // Reached only by a break, so id has been assigned. For example, with only
        // text_pers_promo2 missing, getResourceName yields that ID's name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static HomeScreenPersPromoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeScreenPersPromoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the CardView itself rather than the parent.
        View root = inflater.inflate(R.layout.home_screen_pers_promo_li, parent, false);
        // Requires a non-null parent when true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
