/*
 * Shows an editable form for one address's details, prefilled from the address given in the
 * arguments or restored from saved state, and sends it to the profile model when the user saves.
 * onCreate picks the starting address, with saved state winning over arguments, and onViewCreated
 * copies it into the inputs. The save button and the host activity's proceed action both go
 * through saveAddress, which validates the required fields, collects the inputs into a new
 * AddressInfo and subscribes to the profile model. The saving flag blocks repeat submits until
 * onAddressSaved or handleSaveError clears it. A contact-not-verified error opens a verification
 * dialog, and a positive result from it retries the save.
 */
package app.profile.address;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.common.network.errors.ErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.profile.activities.AddAddressActivity;
import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.yumasoft.ypos.aist.customer.R;

import app.common.analytics.Analytics;
import app.ui.fragment.BaseFragment;
import app.network.AddressValidator;
import app.network.ErrorLogger;
import app.order.ui.VerifyContactDialogFragment;
import app.common.model.AddressInfo;
import app.profile.model.ProfileModel;

import java.util.UUID;

public class AddAddressDetailsFragment extends BaseFragment implements VerifyContactDialogFragment.ResultListener {

    private static final String TAG = "AddAddressDetailsFragment";

    private EditText countryInput;
    private EditText cityInput;
    private EditText fullAddressInput;
    private EditText zipInput;
    private EditText floorInput;
    private EditText entranceInput;
    private EditText intercomInput;
    private EditText addressInput;
    private EditText commentInput;
    private SwitchCompat defaultSwitch;

    /**
     * Starting address from the arguments, replaced by the one in saved state when present; null
     * for a new address, in which case collectAddress generates a random UUID id.
     */
    private AddressInfo address;

    /**
     * True while a save request is in flight; saveAddress returns early while it is set, so a
     * double tap sends one request.
     */
    private boolean saving;

    /**
     * Clears the saving flag so the user can submit again. CONTACT_NOT_VERIFIED opens the
     * verification dialog, whose outcome comes back through onVerificationResult. Any other
     * PosErrorContainer code and all other errors show a mapped message.
     */
    private void handleSaveError(Throwable error) {
        saving = false;
        if (error instanceof PosErrorContainer) {
            PosErrorContainer errorContainer = (PosErrorContainer) error;
            if (errorContainer.hasError(ErrorCode.CONTACT_NOT_VERIFIED)) {
                VerifyContactDialogFragment fragment = VerifyContactDialogFragment.newInstance(false, true);
                fragment.show(getChildFragmentManager(), null);
                registerDialog(fragment);
            } else {
                showErrorMessage(ErrorMessages.getMessage(error, this));
            }
        } else {
            showErrorMessage(ErrorMessages.getMessage(error, this));
        }
    }

    /**
     * Builds a fresh AddressInfo from the current input texts and the switch, or returns null once
     * the view is gone. The id comes from the starting address, so an edit keeps its identity;
     * with no starting address each call generates a new random UUID, so two calls give two
     * different ids. The starting address is also handed to the constructor.
     */
    private AddressInfo collectAddress() {
        View v = this.getView();
        if (v == null) return null;
        AddressInfo result = new AddressInfo(address != null ? address.getId() : UUID.randomUUID().toString(), address);
        result.country = countryInput.getText().toString();
        result.city = cityInput.getText().toString();
        result.fullAddress = fullAddressInput.getText().toString();
        result.zip = zipInput.getText().toString();
        result.floor = floorInput.getText().toString();
        result.entrance = entranceInput.getText().toString();
        result.intercom = intercomInput.getText().toString();
        // The input named addressInput feeds the apt field, matching the profile_addressApt view
        // bound to it in bindViews.
        result.apt = addressInput.getText().toString();
        result.comment = commentInput.getText().toString();
        result.isDefault = defaultSwitch.isChecked();
        return result;
    }

    /**
     * Stores the layout id and the address in the arguments Bundle so they survive fragment
     * re-creation; onCreate reads the address back under the same "address" key.
     */
    public static AddAddressDetailsFragment newInstance(AddressInfo initialAddress) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.profile_f_add_address_details);
        args.putParcelable("address", initialAddress);
        AddAddressDetailsFragment fragment = new AddAddressDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Guards run in order: a missing activity or view, failed validation, or a save already
     * running each end the call with no request. Validation runs before the saving check, so error
     * marks still appear on a repeated tap. saving is set only after collectAddress succeeds, so
     * an early return never leaves the flag set.
     */
    private void saveAddress() {
        if (getActivity() == null) return;
        if (getView() == null) return;
        if (!validateFields()) return;
        if (saving) return;
        AddressInfo collected = collectAddress();
        if (collected == null) return;
        saving = true;
        CustomerAddress customerAddress = collected.toCustomerAddress();
        // The host activity's isNewAddress picks the model call: true sends updateProfileDetails,
        // false sends submitProfileChange. Success goes to onAddressSaved and failure to
        // handleSaveError.
        ProfileModel model = Application.getAppComponent().profileModel();
        (getAddressActivity().isNewAddress() ? model.updateProfileDetails(customerAddress) : model.submitProfileChange(customerAddress))
                .subscribe(this::onAddressSaved, this::handleSaveError);
    }

    /**
     * Checks country, city and full address, in that order; every check runs even after one fails,
     * so all three inputs get their error marks at once. Zip, floor, entrance, intercom, apartment
     * and comment are not checked.
     */
    private boolean validateFields() {
        boolean isValid = true;

        String countryStr = countryInput.getText().toString();
        String cityStr = cityInput.getText().toString();

        isValid = setInputError(AddressValidator.checkNotEmpty(countryStr), countryInput, isValid);
        isValid = setInputError(AddressValidator.checkNotEmpty(cityStr), cityInput, isValid);

        String fullAddressStr = fullAddressInput.getText().toString();
        isValid = setInputError(AddressValidator.checkNotEmpty(fullAddressStr), fullAddressInput, isValid);

        return isValid;
    }

    /**
     * Folds one check into the running result: a non-null message marks the input and forces
     * false, while null returns the earlier result unchanged, so a later passing field cannot undo
     * an earlier failure.
     */
    private boolean setInputError(String error, EditText et, boolean isValid) {
        if (error != null) {
            et.setError(error);
            return false;
        }
        return isValid;
    }

    private AddAddressActivity getAddressActivity() {
        return (AddAddressActivity) getActivity();
    }

    /**
     * Bound to the whole default row, so tapping anywhere on the row flips the switch.
     */
    private void toggleDefault(View view) {
        defaultSwitch.setChecked(!defaultSwitch.isChecked());
    }

    private void onSaveClicked(View view) {
        saveAddress();
    }

    /**
     * Hands the server's returned address back to the host activity wrapped in an AddressInfo,
     * then clears saving.
     */
    private void onAddressSaved(CustomerAddress customerAddress) {
        getAddressActivity().returnAddress(new AddressInfo(customerAddress));
        saving = false;
    }

    @Override
    public void onVerificationResult(VerifyContactDialogFragment fragment, boolean result) {
        if (result) {
            saveAddress();
        }
    }

    @Override
    protected void bindViews(View view) {
        countryInput = (EditText) findView(R.id.profile_addressCountry);
        cityInput = (EditText) findView(R.id.profile_addressCity);
        fullAddressInput = (EditText) findView(R.id.profile_fullAddress);
        zipInput = (EditText) findView(R.id.profile_addressZip);
        floorInput = (EditText) findView(R.id.profile_addressFloor);
        entranceInput = (EditText) findView(R.id.profile_addressEntrance);
        intercomInput = (EditText) findView(R.id.profile_addressIntercom);
        addressInput = (EditText) findView(R.id.profile_addressApt);
        commentInput = (EditText) findView(R.id.profile_addressComment);
        defaultSwitch = (SwitchCompat) findView(R.id.profile_defaultSwitch);
        setClickListener(R.id.profile_defaultRow, this::toggleDefault);
        setClickListener(R.id.profile_saveAddress, this::onSaveClicked);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the activity's proceed action run saveAddress, so it and the save button share one
        // path and one saving guard.
        getAddressActivity().setProceedAction(this::saveAddress);
        // Initial focus
        if (TextUtils.isEmpty(countryInput.getText())) {
            showKeyboard(countryInput);
        } else if (TextUtils.isEmpty(cityInput.getText())) {
            showKeyboard(cityInput);
        } else if (TextUtils.isEmpty(fullAddressInput.getText())) {
            showKeyboard(fullAddressInput);
        } else {
            hideKeyboard();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initial state
        Bundle args = getArguments();
        // A null address in the arguments is logged as a warning and leaves the form blank.
        if (args != null) {
            address = args.getParcelable("address");
            if (address == null) {
                ErrorLogger.logWarning(TAG, "addressModel in arguments is null");
            } else {
                ErrorLogger.logInfo(TAG, "addressModel in arguments is " + address);
            }
        }
        // A saved state written by onSaveInstanceState overrides the arguments, so text typed
        // before re-creation comes back; a null saved address keeps the one from the arguments.
        if (savedInstanceState != null) {
            AddressInfo recovered = savedInstanceState.getParcelable("SAVED_STATE_ADDRESS");
            ErrorLogger.logInfo(TAG, "addressModel in saved state is " + recovered);
            if (recovered != null) {
                address = recovered;
            }
        }

    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Snapshots what is currently in the inputs, not the starting address; collectAddress
        // gives null once the view is gone, and that null is stored as is.
        AddressInfo collected = collectAddress();
        ErrorLogger.logInfo(TAG, "onSaveInstanceState addressModel is " + collected);
        outState.putParcelable("SAVED_STATE_ADDRESS", collected);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.logEvent("mirotra.customer.profile.addresses.add");
        // Copies the starting address into every input and the switch; with no starting address
        // nothing is set here.
        if (address != null) {
            countryInput.setText(address.country);
            zipInput.setText(address.zip);
            fullAddressInput.setText(address.fullAddress);
            cityInput.setText(address.city);
            floorInput.setText(address.floor);
            entranceInput.setText(address.entrance);
            intercomInput.setText(address.intercom);
            addressInput.setText(address.apt);
            commentInput.setText(address.comment);
            defaultSwitch.setChecked(address.isDefault);
        }
    }
}
