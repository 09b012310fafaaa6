/*
 * Binds the modifier_plural layout: a FrameLayout root holding thirteen required children, among
 * them a count text, increment and decrement buttons, a SquareImageView, and price, stock and
 * stop-list labels. inflate creates the hierarchy and delegates to bind, which finds every child
 * by ID once so callers can read the public final fields without repeated lookups. The object
 * holds no other state and its references never change after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.aist.customer.R;

public final class ModifierPluralBinding {
    private final FrameLayout rootView;

    public final TextView modifierCount;

    public final AppCompatButton modifierDecrement;

    public final SquareImageView modifierImage;

    public final AppCompatButton modifierIncrement;

    public final ConstraintLayout modifierLayout;

    public final TextView modifierPlaceholder;

    public final TextView modifierPrice;

    public final LinearLayout modifierPriceLayout;

    public final TextView name;

    public final ImageView nutritionInfo;

    public final TextView outOfStock;

    public final LinearLayout quantityBlock;

    public final TextView quantityByStopList;

    /**
     * Private, so an instance can only come from bind, which reaches this call only after every
     * lookup returned a non-null view.
     */
    private ModifierPluralBinding(FrameLayout rootView, TextView modifierCount,
            AppCompatButton modifierDecrement, SquareImageView modifierImage,
            AppCompatButton modifierIncrement, ConstraintLayout modifierLayout,
            TextView modifierPlaceholder, TextView modifierPrice, LinearLayout modifierPriceLayout,
            TextView name, ImageView nutritionInfo, TextView outOfStock, LinearLayout quantityBlock,
            TextView quantityByStopList) {
        this.rootView = rootView;
        this.modifierCount = modifierCount;
        this.modifierDecrement = modifierDecrement;
        this.modifierImage = modifierImage;
        this.modifierIncrement = modifierIncrement;
        this.modifierLayout = modifierLayout;
        this.modifierPlaceholder = modifierPlaceholder;
        this.modifierPrice = modifierPrice;
        this.modifierPriceLayout = modifierPriceLayout;
        this.name = name;
        this.nutritionInfo = nutritionInfo;
        this.outOfStock = outOfStock;
        this.quantityBlock = quantityBlock;
        this.quantityByStopList = quantityByStopList;
    }

    /**
     * Each lookup is nested inside the previous null check, so checking stops at the first absent
     * child. id is overwritten before every lookup and therefore still holds the failing child's
     * ID when control falls out of the nest. For example, if modifier_count is present but
     * modifier_decrement is missing, the message is "Missing required view with ID: " followed by
     * a package-qualified name ending in ":id/modifier_decrement".
     */
    public static ModifierPluralBinding bind(View view) {
        int id;
        id = R.id.modifier_count;
        TextView modifierCount = view.findViewById(id);
        if (modifierCount != null) {
            id = R.id.modifier_decrement;
            AppCompatButton modifierDecrement = view.findViewById(id);
            if (modifierDecrement != null) {
                id = R.id.modifier_image;
                // If the view at modifier_image is of another class, the implicit cast on this
                // assignment throws ClassCastException instead of reaching the missing-view
                // message.
                SquareImageView modifierImage = view.findViewById(id);
                if (modifierImage != null) {
                    id = R.id.modifier_increment;
                    AppCompatButton modifierIncrement = view.findViewById(id);
                    if (modifierIncrement != null) {
                        id = R.id.modifier_layout;
                        ConstraintLayout modifierLayout = view.findViewById(id);
                        if (modifierLayout != null) {
                            id = R.id.modifier_placeholder;
                            TextView modifierPlaceholder = view.findViewById(id);
                            if (modifierPlaceholder != null) {
                                id = R.id.modifier_price;
                                TextView modifierPrice = view.findViewById(id);
                                if (modifierPrice != null) {
                                    id = R.id.modifier_price_layout;
                                    LinearLayout modifierPriceLayout = view.findViewById(id);
                                    if (modifierPriceLayout != null) {
                                        id = R.id.name;
                                        TextView name = view.findViewById(id);
                                        if (name != null) {
                                            id = R.id.nutrition_info;
                                            ImageView nutritionInfo = view.findViewById(id);
                                            if (nutritionInfo != null) {
                                                id = R.id.out_of_stock;
                                                TextView outOfStock = view.findViewById(id);
                                                if (outOfStock != null) {
                                                    id = R.id.quantityBlock;
                                                    LinearLayout quantityBlock = view.findViewById(id);
                                                    if (quantityBlock != null) {
                                                        id = R.id.quantity_by_stop_list;
                                                        TextView quantityByStopList = view.findViewById(id);
                                                        if (quantityByStopList != null) {
                                                            // The root is cast to FrameLayout only after all
                                                            // thirteen children are found, so a wrong root type
                                                            // surfaces here as ClassCastException.
                                                            return new ModifierPluralBinding((FrameLayout) view, modifierCount, modifierDecrement, modifierImage, modifierIncrement, modifierLayout, modifierPlaceholder, modifierPrice, modifierPriceLayout, name, nutritionInfo, outOfStock, quantityBlock, quantityByStopList);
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
        // Reached only when some lookup returned null; getResourceName turns the int ID into its
        // readable package:type/entry form for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ModifierPluralBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent and no attachment, so the inflated root gets no layout
        // parameters from a parent.
        return inflate(inflater, null, false);
    }

    public static ModifierPluralBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false here and calling addView separately makes the inflater return the layout
        // root rather than the parent, so bind always receives the FrameLayout.
        View root = inflater.inflate(R.layout.modifier_plural, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }
}
