/*
 * Binds restaurants_li_menu_item_one_column, a FrameLayout menu-item row with twenty-two required
 * children: an image card with placeholder, label, description, weight, regular and promo prices,
 * an add-to-cart button, attribute and nutrition icons, out-of-stock and stop-list labels, a tag
 * grid, and the blocks that group them. inflate always uses this one-column layout and always
 * finishes by calling bind, so both ways of creating the object apply the same checks. The
 * references are final and never replaced.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.yumasoft.ypos.aist.customer.R;

public final class RestaurantsLiMenuItemBinding {
    private final FrameLayout rootView;

    public final LinearLayout allergensAndAttrBlock;

    public final ImageView attrHit;

    public final ImageView attrNew;

    /**
     * Resolved from item_addToCartButton; unlike its item_ siblings, the field drops the item_
     * prefix.
     */
    public final ImageButton addToCartButton;

    public final AppCompatTextView itemDescription;

    public final ImageView itemImage;

    /**
     * Typed CardView, so the view at item_imageLayout must be a CardView or a subclass of it.
     */
    public final CardView itemImageLayout;

    public final AppCompatTextView itemLabel;

    public final TextView itemPlaceholder;

    public final ImageView itemPointsApplyable;

    public final AppCompatTextView itemPrice;

    public final AppCompatTextView itemPriceWithPromo;

    public final RelativeLayout itemSelectionView;

    public final TextView itemWeight;

    public final LinearLayout nameAllergenBlock;

    public final ImageView nutritionInfo;

    public final TextView outOfStock;

    public final LinearLayout priceLayout;

    public final TextView quantityByStopList;

    /**
     * Typed as plain View, so a view of any class at ID separator satisfies the lookup; only its
     * presence is enforced.
     */
    public final View separator;

    /**
     * Typed as the platform android.widget.GridLayout; a GridLayout class from another package at
     * tags_layout would fail the implicit cast.
     */
    public final GridLayout tagsLayout;

    public final LinearLayout weightAllergensAttrBlock;

    /**
     * Private, and the argument order in the single new call in bind must match this parameter
     * list exactly. Many parameters share a type, so a swap would still compile, for example
     * itemPrice and itemPriceWithPromo, which are both AppCompatTextView.
     */
    private RestaurantsLiMenuItemBinding(FrameLayout rootView, LinearLayout allergensAndAttrBlock,
            ImageView attrHit, ImageView attrNew, ImageButton addToCartButton,
            AppCompatTextView itemDescription, ImageView itemImage, CardView itemImageLayout,
            AppCompatTextView itemLabel, TextView itemPlaceholder, ImageView itemPointsApplyable,
            AppCompatTextView itemPrice, AppCompatTextView itemPriceWithPromo,
            RelativeLayout itemSelectionView, TextView itemWeight, LinearLayout nameAllergenBlock,
            ImageView nutritionInfo, TextView outOfStock, LinearLayout priceLayout,
            TextView quantityByStopList, View separator, GridLayout tagsLayout,
            LinearLayout weightAllergensAttrBlock) {
        this.rootView = rootView;
        this.allergensAndAttrBlock = allergensAndAttrBlock;
        this.attrHit = attrHit;
        this.attrNew = attrNew;
        this.addToCartButton = addToCartButton;
        this.itemDescription = itemDescription;
        this.itemImage = itemImage;
        this.itemImageLayout = itemImageLayout;
        this.itemLabel = itemLabel;
        this.itemPlaceholder = itemPlaceholder;
        this.itemPointsApplyable = itemPointsApplyable;
        this.itemPrice = itemPrice;
        this.itemPriceWithPromo = itemPriceWithPromo;
        this.itemSelectionView = itemSelectionView;
        this.itemWeight = itemWeight;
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
     * Checks run in a fixed order from allergens_and_attr_block to weight_allergens_attr_block,
     * each nested inside the previous success, so at most twenty-two lookups happen and the first
     * null ends them. id is reassigned before every lookup and thus names the failing view when
     * control drops out. Example: if every ID through item_price resolves but item_priceWithPromo
     * is absent, eleven lookups succeed, the twelfth returns null, and the message ends in
     * ":id/item_priceWithPromo".
     */
    public static RestaurantsLiMenuItemBinding bind(View view) {
        int id;
        id = R.id.allergens_and_attr_block;
        LinearLayout allergensAndAttrBlock = view.findViewById(id);
        if (allergensAndAttrBlock != null) {
            id = R.id.attr_hit;
            ImageView attrHit = view.findViewById(id);
            if (attrHit != null) {
                id = R.id.attr_new;
                ImageView attrNew = view.findViewById(id);
                if (attrNew != null) {
                    id = R.id.item_addToCartButton;
                    // The view at item_addToCartButton must be an ImageButton; a mismatch throws
                    // ClassCastException at this assignment, before the missing-view path is
                    // considered.
                    ImageButton addToCartButton = view.findViewById(id);
                    if (addToCartButton != null) {
                        id = R.id.item_description;
                        // itemDescription, itemLabel, itemPrice and itemPriceWithPromo are all
                        // typed AppCompatTextView, which is stricter than the plain TextView used
                        // for itemPlaceholder and itemWeight.
                        AppCompatTextView itemDescription = view.findViewById(id);
                        if (itemDescription != null) {
                            id = R.id.item_image;
                            ImageView itemImage = view.findViewById(id);
                            if (itemImage != null) {
                                id = R.id.item_imageLayout;
                                CardView itemImageLayout = view.findViewById(id);
                                if (itemImageLayout != null) {
                                    id = R.id.item_label;
                                    AppCompatTextView itemLabel = view.findViewById(id);
                                    if (itemLabel != null) {
                                        id = R.id.item_placeholder;
                                        TextView itemPlaceholder = view.findViewById(id);
                                        if (itemPlaceholder != null) {
                                            id = R.id.item_points_applyable;
                                            // item_points_applyable gets no optional handling, so
                                            // a layout without it cannot be bound at all.
                                            ImageView itemPointsApplyable = view.findViewById(id);
                                            if (itemPointsApplyable != null) {
                                                id = R.id.item_price;
                                                AppCompatTextView itemPrice = view.findViewById(id);
                                                if (itemPrice != null) {
                                                    id = R.id.item_priceWithPromo;
                                                    // Both price views must exist. findViewById ignores
                                                    // visibility, so a view set to GONE still counts as
                                                    // present.
                                                    AppCompatTextView itemPriceWithPromo = view.findViewById(id);
                                                    if (itemPriceWithPromo != null) {
                                                        id = R.id.item_selectionView;
                                                        RelativeLayout itemSelectionView = view.findViewById(id);
                                                        if (itemSelectionView != null) {
                                                            id = R.id.item_weight;
                                                            TextView itemWeight = view.findViewById(id);
                                                            if (itemWeight != null) {
                                                                id = R.id.nameAllergenBlock;
                                                                LinearLayout nameAllergenBlock = view.findViewById(id);
                                                                if (nameAllergenBlock != null) {
                                                                    id = R.id.nutrition_info;
                                                                    // nutrition_info, out_of_stock and
                                                                    // quantity_by_stop_list are the same resource IDs
                                                                    // that ModifierPluralBinding requires; each binding
                                                                    // searches only under its own root, so it finds its
                                                                    // own copies.
                                                                    ImageView nutritionInfo = view.findViewById(id);
                                                                    if (nutritionInfo != null) {
                                                                        id = R.id.out_of_stock;
                                                                        TextView outOfStock = view.findViewById(id);
                                                                        if (outOfStock != null) {
                                                                            id = R.id.price_layout;
                                                                            LinearLayout priceLayout = view.findViewById(id);
                                                                            if (priceLayout != null) {
                                                                                id = R.id.quantity_by_stop_list;
                                                                                TextView quantityByStopList = view.findViewById(id);
                                                                                if (quantityByStopList != null) {
                                                                                    id = R.id.separator;
                                                                                    // Fetched as View without a narrowing cast, so this
                                                                                    // check cannot throw ClassCastException.
                                                                                    View separator = view.findViewById(id);
                                                                                    if (separator != null) {
                                                                                        id = R.id.tags_layout;
                                                                                        GridLayout tagsLayout = view.findViewById(id);
                                                                                        if (tagsLayout != null) {
                                                                                            id = R.id.weight_allergens_attr_block;
                                                                                            LinearLayout weightAllergensAttrBlock = view.findViewById(id);
                                                                                            if (weightAllergensAttrBlock != null) {
                                                                                                // The root cast to FrameLayout is deferred until all
                                                                                                // twenty-two children are found, and the arguments
                                                                                                // follow the constructor's parameter order.
                                                                                                return new RestaurantsLiMenuItemBinding((FrameLayout) view, allergensAndAttrBlock, attrHit, attrNew, addToCartButton, itemDescription, itemImage, itemImageLayout, itemLabel, itemPlaceholder, itemPointsApplyable, itemPrice, itemPriceWithPromo, itemSelectionView, itemWeight, nameAllergenBlock, nutritionInfo, outOfStock, priceLayout, quantityByStopList, separator, tagsLayout, weightAllergensAttrBlock);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName converts the stored int id into its
        // package-qualified name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RestaurantsLiMenuItemBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the row's layout_ attributes produce no parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    public static RestaurantsLiMenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so that the inflater returns the row itself. The addView
        // call afterwards is what honors attachToParent, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.restaurants_li_menu_item_one_column, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Typed as FrameLayout for callers that need layout-specific calls; getRootView returns the
     * same object typed as View.
     */
    public FrameLayout getRoot() {
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }
}
