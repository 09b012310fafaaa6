/*
 * Passcode fragment with two modes chosen by the passcode_open argument. In entry mode one field
 * is checked as it is typed; in set mode a new passcode is typed twice and submitted from a
 * toolbar button. Both modes hand off to the host, cast to PasscodeActivty: checkPasscode for
 * entry, and savePasscode once both set-mode fields validate and match. onViewCreated configures
 * the two fields that bindViews looks up.
 */
package app.profile.address;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mirotra.customer.core.profile.activities.PasscodeActivty;
import com.yumasoft.ypos.aist.customer.R;

import app.network.AddressValidator;
import app.ui.pin.TextWatchers;
import app.ui.fragment.BaseFragment;

public class SetPasscodeFragment extends BaseFragment {
    private static final String TAG = "SetPasscodeFragment";

    //region properties
    private EditText passcodeField;
    /**
     * Second entry used only in set mode; hidden in entry mode.
     */
    private EditText repeatField;
    /**
     * True for entry mode; read from the arguments in onViewCreated and left false when there are
     * none.
     */
    private boolean passcodeOpen;
    //endregion

    //region creation
    public static SetPasscodeFragment newSetPasscodeInstance() {
        Bundle ab = new Bundle();
        ab.putInt("layoutIdArg", R.layout.passcode_f_set);
        // Set mode: two fields and a submit button.
        ab.putBoolean("passcode_open", false);

        SetPasscodeFragment newF = new SetPasscodeFragment();
        newF.setArguments(ab);
        return newF;
    }

    public static SetPasscodeFragment newEnterPasscodeInstance() {
        Bundle ab = new Bundle();
        ab.putInt("layoutIdArg", R.layout.passcode_f_set);
        // Entry mode: a single field checked as it is typed.
        ab.putBoolean("passcode_open", true);

        SetPasscodeFragment newF = new SetPasscodeFragment();
        newF.setArguments(ab);
        return newF;
    }

    //endregion
    //region triggers (with helpers)
    private void dimButton(ImageView view) {
        Drawable button = view.getDrawable();
        // Alpha 70 of 255 gives roughly 27% opacity; mutate keeps the change off other views that
        // share the same drawable.
        button.mutate().setAlpha(70);
        view.invalidate();
    }

    private void enableButton(ImageView view) {
        Drawable button = view.getDrawable();
        // Restores full opacity and wires the click to submitPasscode.
        button.mutate().setAlpha(255);
        view.invalidate();
        view.setOnClickListener(v -> onSubmitClicked(v));
    }

    //endregion
    //region events
    private void onPasscodeTyped(CharSequence data) {
        String passcode = data.toString();
        // A passcode the activity rejects clears the field so it can be typed again.
        if (!((PasscodeActivty) getActivity()).checkPasscode(passcode)) {
            passcodeField.setText("");
        }
    }

    private void onSubmitClicked(View view) {
        submitPasscode();
    }

    //endregion
    //region actions
    public void submitPasscode() {
        // Both fields are validated so each can show its own error, and matching is checked only
        // when both pass. For example, valid entries 1234 and 1243 put a mismatch error on both
        // fields, and nothing is saved.
        boolean pass = true;
        String passcode1 = passcodeField.getText().toString(),
                passcode2 = repeatField.getText().toString();
        String err;
        if ((err = AddressValidator.validatePasscode(passcode1)) != null) {
            pass = false;
            passcodeField.setError(err);
        }
        if ((err = AddressValidator.validatePasscode(passcode2)) != null) {
            pass = false;
            repeatField.setError(err);
        }
        if (pass && !passcode1.equals(passcode2)) {
            pass = false;
            err = getString(R.string.passcodes_dont_match);
            passcodeField.setError(err);
            repeatField.setError(err);
        }

        // Saving happens only when both entries are valid and equal.
        if (pass && passcode1.equals(passcode2)) {
            ((PasscodeActivty) getActivity()).savePasscode(passcode1);
        }
    }

    @Override
    protected void bindViews(View anchor) {
        passcodeField = findView(R.id.passcode_edit);
        repeatField = findView(R.id.passcode_repeatEdit);
    }

    //endregion
    //region lifecycle
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            // Missing arguments keep the default false, which selects set mode.
            passcodeOpen = args.getBoolean("passcode_open");
        }
        if (passcodeOpen) {
            // single field, the passcode is checked as it is typed
            passcodeField.setHint(R.string.enter_passcode);
            repeatField.setVisibility(View.GONE);
            // The watcher passes typed text to onPasscodeTyped, which asks the activity to check
            // it.
            passcodeField.addTextChangedListener(new TextWatchers.PinTextWatcher(this::onPasscodeTyped));
        } else {
            // two fields, setting a new passcode
            passcodeField.setHint(R.string.enter_passcode);
            repeatField.setVisibility(View.VISIBLE);
            repeatField.setHint(R.string.re_enter_passcode);

            // toolbar actions
            ImageView submitButton = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.common_ui_submit_button, null);

            ((PasscodeActivty) getActivity()).clearToolbarArea();
            ((PasscodeActivty) getActivity()).addToolbarButton(submitButton);
            // Replaces the activity's toolbar contents with this submit button at full opacity.
            enableButton(submitButton);
        }
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
    //endregion
}
