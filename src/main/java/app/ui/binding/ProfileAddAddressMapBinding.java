/*
 * Binds the add-address screen: a FrameLayout root with an address-fields section, a map view, a
 * bottom button, an auto-completing address input and a suggestion list. bind checks the five
 * children in order inside a labeled block, breaking to a shared throw that names the first
 * missing ID. The root is cast only after all five are found. inflate creates the tree from
 * R.layout.profile_f_add_address_yandex_map and then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.yandex.mapkit.mapview.MapView;
import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.yumasoft.ypos.aist.customer.R;

public final class ProfileAddAddressMapBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout addressFields;

    /**
     * A MapView from the com.yandex.mapkit library, bound from R.id.mapview.
     */
    @NonNull
    public final MapView mapView;

    @NonNull
    public final AppCompatButton bottomButton;

    /**
     * Bound from R.id.profile_fullAddress. A view with that ID that is not a
     * ClearableAutoCompleteTextView makes the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final ClearableAutoCompleteTextView fullAddressInput;

    /**
     * A ListView looked up in the whole tree, not inside addressFields.
     */
    @NonNull
    public final ListView suggestResults;

    private ProfileAddAddressMapBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout addressFields, @NonNull MapView mapView,
            @NonNull AppCompatButton bottomButton,
            @NonNull ClearableAutoCompleteTextView fullAddressInput,
            @NonNull ListView suggestResults) {
        this.rootView = rootView;
        this.addressFields = addressFields;
        this.mapView = mapView;
        this.bottomButton = bottomButton;
        this.fullAddressInput = fullAddressInput;
        this.suggestResults = suggestResults;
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
    public static ProfileAddAddressMapBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            LinearLayout addressFields = rootView.findViewById(R.id.addressFields);
            if (addressFields == null) {
                id = R.id.addressFields;
                break missingId;
            }

            // Checked after addressFields, so when both are missing only addressFields is named.
            MapView mapView = rootView.findViewById(R.id.mapview);
            if (mapView == null) {
                id = R.id.mapview;
                break missingId;
            }

            AppCompatButton bottomButton = rootView.findViewById(R.id.profile_bottomButton);
            if (bottomButton == null) {
                id = R.id.profile_bottomButton;
                break missingId;
            }

            ClearableAutoCompleteTextView fullAddressInput = rootView.findViewById(R.id.profile_fullAddress);
            if (fullAddressInput == null) {
                id = R.id.profile_fullAddress;
                break missingId;
            }

            ListView suggestResults = rootView.findViewById(R.id.suggest_result);
            if (suggestResults == null) {
                id = R.id.suggest_result;
                break missingId;
            }

            // The FrameLayout cast runs last, so a wrong root type surfaces only once all five
            // children were found.
            return new ProfileAddAddressMapBinding((FrameLayout) rootView, addressFields, mapView,
                    bottomButton, fullAddressInput, suggestResults);
        }
        // Only reached via break, so id holds the first absent ID, and getResourceName gives its
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ProfileAddAddressMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileAddAddressMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation, so bind receives the FrameLayout root; parent is used only for
        // layout params.
        View root = inflater.inflate(R.layout.profile_f_add_address_yandex_map, parent, false);
        // parent must be non-null when this is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
