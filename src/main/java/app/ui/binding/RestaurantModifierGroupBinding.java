/*
 * Binds one modifier-group row: a FrameLayout root with a group icon, a name, a price, a quantity
 * and a selected label. bind looks up the five children in a fixed order inside a labeled block.
 * The first missing child sets id and breaks to the shared throw, and success returns a binding
 * holding all five. inflate creates the row from R.layout.restaurant_li_modifier_group and binds
 * it, attaching to the parent only on request.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.yumasoft.ypos.aist.customer.R;

public final class RestaurantModifierGroupBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Bound from R.id.modifierGroupIcon, not from an ID matching the field name.
     */
    @NonNull
    public final ImageView groupIcon;

    @NonNull
    public final TextView modifierName;

    /**
     * Typed AppCompatTextView, unlike the other texts. The view under modifierPrice must be one,
     * or bind throws ClassCastException at the assignment.
     */
    @NonNull
    public final AppCompatTextView modifierPrice;

    @NonNull
    public final TextView modifierQuantity;

    @NonNull
    public final TextView selectedLabel;

    private RestaurantModifierGroupBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView groupIcon, @NonNull TextView modifierName,
            @NonNull AppCompatTextView modifierPrice, @NonNull TextView modifierQuantity,
            @NonNull TextView selectedLabel) {
        this.rootView = rootView;
        this.groupIcon = groupIcon;
        this.modifierName = modifierName;
        this.modifierPrice = modifierPrice;
        this.modifierQuantity = modifierQuantity;
        this.selectedLabel = selectedLabel;
    }

    @NonNull
    public View getRootView() {
        return getRoot();
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RestaurantModifierGroupBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // First in the order, so a row missing several views reports modifierGroupIcon if it
            // is among them.
            ImageView groupIcon = rootView.findViewById(R.id.modifierGroupIcon);
            if (groupIcon == null) {
                id = R.id.modifierGroupIcon;
                break missingId;
            }

            TextView modifierName = rootView.findViewById(R.id.modifierName);
            if (modifierName == null) {
                id = R.id.modifierName;
                break missingId;
            }

            AppCompatTextView modifierPrice = rootView.findViewById(R.id.modifierPrice);
            if (modifierPrice == null) {
                id = R.id.modifierPrice;
                break missingId;
            }

            TextView modifierQuantity = rootView.findViewById(R.id.modifierQuantity);
            if (modifierQuantity == null) {
                id = R.id.modifierQuantity;
                break missingId;
            }

            // Last lookup; if only selectedLabel is missing, the message names selectedLabel.
            TextView selectedLabel = rootView.findViewById(R.id.selectedLabel);
            if (selectedLabel == null) {
                id = R.id.selectedLabel;
                break missingId;
            }

            // The root cast comes after all lookups.
            return new RestaurantModifierGroupBinding((FrameLayout) rootView, groupIcon,
                    modifierName, modifierPrice, modifierQuantity, selectedLabel);
        }
        // id is definitely assigned, because only the breaks lead here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RestaurantModifierGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RestaurantModifierGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation returns the row root for bind.
        View root = inflater.inflate(R.layout.restaurant_li_modifier_group, parent, false);
        // A true attachToParent requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
