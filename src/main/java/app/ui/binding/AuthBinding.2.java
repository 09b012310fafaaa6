package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.core.common.views.CountryListPicker;
import com.mirotra.customer.core.common.views.PhoneNumberEditText;
import com.yumasoft.ypos.aist.customer.R;

/**
 * Holds the views of R.layout.auth_f. All five children are required and the root must be a
 * FrameLayout.
 */
public final class AuthBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView privacyPolicy;

    @NonNull
    public final TextView termsService;

    @NonNull
    public final CountryListPicker countryCode;

    @NonNull
    public final PhoneNumberEditText phoneEdit;

    @NonNull
    public final TextInputLayout phoneInputLayout;

    private AuthBinding(@NonNull final FrameLayout rootView,
            @NonNull final TextView privacyPolicy, @NonNull final TextView termsService,
            @NonNull final CountryListPicker countryCode,
            @NonNull final PhoneNumberEditText phoneEdit,
            @NonNull final TextInputLayout phoneInputLayout) {
        this.rootView = rootView;
        this.privacyPolicy = privacyPolicy;
        this.termsService = termsService;
        this.countryCode = countryCode;
        this.phoneEdit = phoneEdit;
        this.phoneInputLayout = phoneInputLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AuthBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuthBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // False keeps the inflater from attaching the view, while the parent still supplies layout
        // params.
        final View root = inflater.inflate(R.layout.auth_f, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuthBinding bind(@NonNull final View rootView) {
        // A missing view leaves the block with its id for the error message below.
        int id;
        missingId: {
            id = R.id.auth_privacy_policy;
            final TextView privacyPolicy = rootView.findViewById(id);
            if (privacyPolicy == null) {
                break missingId;
            }

            id = R.id.auth_terms_service;
            final TextView termsService = rootView.findViewById(id);
            if (termsService == null) {
                break missingId;
            }

            id = R.id.country_code;
            // The view at this id must be a CountryListPicker or a subclass, or the assignment
            // throws ClassCastException instead of leaving the block.
            final CountryListPicker countryCode = rootView.findViewById(id);
            if (countryCode == null) {
                break missingId;
            }

            id = R.id.home_phone_edit;
            // Same rule for PhoneNumberEditText: a plain EditText at this id fails with
            // ClassCastException.
            final PhoneNumberEditText phoneEdit = rootView.findViewById(id);
            if (phoneEdit == null) {
                break missingId;
            }

            id = R.id.home_phone_input_layout;
            // Looked up on its own from the root; nothing here checks that it wraps the phone
            // edit.
            final TextInputLayout phoneInputLayout = rootView.findViewById(id);
            if (phoneInputLayout == null) {
                break missingId;
            }

            // PrivacyPolicy and termsService are both TextView, so swapping their order still
            // compiles and binds them the wrong way round.
            return new AuthBinding((FrameLayout) rootView, privacyPolicy, termsService,
                    countryCode, phoneEdit, phoneInputLayout);
        }
        // Names only the first missing id in check order.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
