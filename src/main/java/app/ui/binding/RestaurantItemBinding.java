/*
 * Binds the restaurants_li_menu_item_two_column layout, whose CardView root holds twenty-two named
 * children: texts, images, buttons, nested layouts and a separator. inflate creates the tree and
 * hands it to bind. bind resolves every child by id in one fixed order and stops at the first
 * absent one, throwing NullPointerException with that id's resource name. Only when all lookups
 * succeed does the private constructor receive the root and the children, which it stores in final
 * fields. Callers then reach each widget through its public field and the tree through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.aist.customer.R;

public final class RestaurantItemBinding implements ViewBinding {
    /**
     * The CardView root. It is private, so the tree is reached only through getRoot.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final LinearLayout allergensAndAttrBlock;

    @NonNull
    public final ImageView attrHit;

    @NonNull
    public final ImageView attrNew;

    @NonNull
    public final ImageButton addToCartButton;

    /**
     * An AppCompatTextView rather than a plain TextView, so the view at item_description must be
     * that class or a subclass for the lookup's assignment to succeed.
     */
    @NonNull
    public final AppCompatTextView description;

    @NonNull
    public final SquareImageView image;

    /**
     * Looked up by item_imageLayout, separately from the root CardView.
     */
    @NonNull
    public final CardView imageLayout;

    @NonNull
    public final AppCompatTextView label;

    @NonNull
    public final TextView placeholder;

    @NonNull
    public final ImageView pointsApplyable;

    @NonNull
    public final AppCompatTextView price;

    @NonNull
    public final AppCompatTextView priceWithPromo;

    @NonNull
    public final ConstraintLayout selectionView;

    @NonNull
    public final TextView weight;

    @NonNull
    public final LinearLayout nameAllergenBlock;

    @NonNull
    public final ImageView nutritionInfo;

    @NonNull
    public final TextView outOfStock;

    @NonNull
    public final LinearLayout priceLayout;

    @NonNull
    public final TextView quantityByStopList;

    @NonNull
    public final View separator;

    /**
     * This is android.widget.GridLayout, so the view at tags_layout must be that class or a
     * subclass.
     */
    @NonNull
    public final GridLayout tagsLayout;

    @NonNull
    public final LinearLayout weightAllergensAttrBlock;

    /**
     * Takes the children in the same order in which bind looks them up. Every argument is
     * non-null, because bind calls this only after all twenty-two checks pass.
     */
    private RestaurantItemBinding(@NonNull final CardView rootView,
            @NonNull final LinearLayout allergensAndAttrBlock, @NonNull final ImageView attrHit,
            @NonNull final ImageView attrNew, @NonNull final ImageButton addToCartButton,
            @NonNull final AppCompatTextView description, @NonNull final SquareImageView image,
            @NonNull final CardView imageLayout, @NonNull final AppCompatTextView label,
            @NonNull final TextView placeholder, @NonNull final ImageView pointsApplyable,
            @NonNull final AppCompatTextView price,
            @NonNull final AppCompatTextView priceWithPromo,
            @NonNull final ConstraintLayout selectionView, @NonNull final TextView weight,
            @NonNull final LinearLayout nameAllergenBlock, @NonNull final ImageView nutritionInfo,
            @NonNull final TextView outOfStock, @NonNull final LinearLayout priceLayout,
            @NonNull final TextView quantityByStopList, @NonNull final View separator,
            @NonNull final GridLayout tagsLayout,
            @NonNull final LinearLayout weightAllergensAttrBlock) {
        // Only stores references and changes no view state, so building a binding has no visible
        // effect on the layout.
        this.rootView = rootView;
        this.allergensAndAttrBlock = allergensAndAttrBlock;
        this.attrHit = attrHit;
        this.attrNew = attrNew;
        this.addToCartButton = addToCartButton;
        this.description = description;
        this.image = image;
        this.imageLayout = imageLayout;
        this.label = label;
        this.placeholder = placeholder;
        this.pointsApplyable = pointsApplyable;
        this.price = price;
        this.priceWithPromo = priceWithPromo;
        this.selectionView = selectionView;
        this.weight = weight;
        this.nameAllergenBlock = nameAllergenBlock;
        this.nutritionInfo = nutritionInfo;
        this.outOfStock = outOfStock;
        this.priceLayout = priceLayout;
        this.quantityByStopList = quantityByStopList;
        this.separator = separator;
        this.tagsLayout = tagsLayout;
        this.weightAllergensAttrBlock = weightAllergensAttrBlock;
    }

    /**
     * Returns the CardView type, narrowing the View return of ViewBinding, so callers get card
     * methods without a cast.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static RestaurantItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent, the root has no container to derive layout params from, and it is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RestaurantItemBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // parent is passed with attach off, so it only shapes the root's layout params. The root
        // joins parent through addView when attachToParent is true, which then needs a non-null
        // parent. Both overloads end in bind, so inflated trees and existing trees face the same
        // checks.
        final View root = inflater.inflate(R.layout.restaurants_li_menu_item_two_column, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RestaurantItemBinding bind(@NonNull final View rootView) {
        // A missing view leaves the block with its id for the error message below.
        int id;
        // Lookups follow the field order, from allergens_and_attr_block to
        // weight_allergens_attr_block. For a layout lacking both item_price and tags_layout, ten
        // lookups succeed and the eleventh, item_price, breaks out, so the error names item_price.
        missingId: {
            id = R.id.allergens_and_attr_block;
            final LinearLayout allergensAndAttrBlock = rootView.findViewById(id);
            if (allergensAndAttrBlock == null) {
                break missingId;
            }

            id = R.id.attr_hit;
            final ImageView attrHit = rootView.findViewById(id);
            if (attrHit == null) {
                break missingId;
            }

            id = R.id.attr_new;
            final ImageView attrNew = rootView.findViewById(id);
            if (attrNew == null) {
                break missingId;
            }

            id = R.id.item_addToCartButton;
            final ImageButton addToCartButton = rootView.findViewById(id);
            if (addToCartButton == null) {
                break missingId;
            }

            id = R.id.item_description;
            final AppCompatTextView description = rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }

            id = R.id.item_image;
            // findViewById is generic, so a view at item_image that is not a SquareImageView fails
            // the assignment with ClassCastException before the null check runs.
            final SquareImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.item_imageLayout;
            final CardView imageLayout = rootView.findViewById(id);
            if (imageLayout == null) {
                break missingId;
            }

            id = R.id.item_label;
            final AppCompatTextView label = rootView.findViewById(id);
            if (label == null) {
                break missingId;
            }

            id = R.id.item_placeholder;
            final TextView placeholder = rootView.findViewById(id);
            if (placeholder == null) {
                break missingId;
            }

            id = R.id.item_points_applyable;
            final ImageView pointsApplyable = rootView.findViewById(id);
            if (pointsApplyable == null) {
                break missingId;
            }

            id = R.id.item_price;
            final AppCompatTextView price = rootView.findViewById(id);
            if (price == null) {
                break missingId;
            }

            id = R.id.item_priceWithPromo;
            final AppCompatTextView priceWithPromo = rootView.findViewById(id);
            if (priceWithPromo == null) {
                break missingId;
            }

            // ConstraintLayout comes from androidx, and the view at item_selectionView must be
            // that class for the typed assignment to succeed.
            id = R.id.item_selectionView;
            final ConstraintLayout selectionView = rootView.findViewById(id);
            if (selectionView == null) {
                break missingId;
            }

            id = R.id.item_weight;
            final TextView weight = rootView.findViewById(id);
            if (weight == null) {
                break missingId;
            }

            // This id drops the item_ prefix. Lookups go by the R.id constant, so a Java field
            // name and its layout id need not match.
            id = R.id.nameAllergenBlock;
            final LinearLayout nameAllergenBlock = rootView.findViewById(id);
            if (nameAllergenBlock == null) {
                break missingId;
            }

            id = R.id.nutrition_info;
            final ImageView nutritionInfo = rootView.findViewById(id);
            if (nutritionInfo == null) {
                break missingId;
            }

            id = R.id.out_of_stock;
            final TextView outOfStock = rootView.findViewById(id);
            if (outOfStock == null) {
                break missingId;
            }

            id = R.id.price_layout;
            final LinearLayout priceLayout = rootView.findViewById(id);
            if (priceLayout == null) {
                break missingId;
            }

            id = R.id.quantity_by_stop_list;
            final TextView quantityByStopList = rootView.findViewById(id);
            if (quantityByStopList == null) {
                break missingId;
            }

            // separator is looked up as a plain View, so this check tests only presence, not type.
            id = R.id.separator;
            final View separator = rootView.findViewById(id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.tags_layout;
            final GridLayout tagsLayout = rootView.findViewById(id);
            if (tagsLayout == null) {
                break missingId;
            }

            id = R.id.weight_allergens_attr_block;
            final LinearLayout weightAllergensAttrBlock = rootView.findViewById(id);
            if (weightAllergensAttrBlock == null) {
                break missingId;
            }

            // The root is cast rather than searched, so only here is its type checked. A root that
            // is not a CardView throws ClassCastException after all the children were found.
            return new RestaurantItemBinding((CardView) rootView, allergensAndAttrBlock, attrHit,
                    attrNew, addToCartButton, description, image, imageLayout, label, placeholder,
                    pointsApplyable, price, priceWithPromo, selectionView, weight,
                    nameAllergenBlock, nutritionInfo, outOfStock, priceLayout, quantityByStopList,
                    separator, tagsLayout, weightAllergensAttrBlock);
        }
        // getResourceName yields the full package:type/entry name, for example one ending in
        // id/item_price when that lookup failed.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
