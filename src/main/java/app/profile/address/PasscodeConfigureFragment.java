/*
 * Shows and edits passcode lock settings, backed by static fields in PasscodeManager and calls on
 * the hosting PasscodeActivty. The switch starts checked when a passcode is stored. Each toggle,
 * from the switch or its row, goes through onLockToggled to the activity and then to
 * setLockEnabled, which turns the change and autolock rows on or off. While enabled, the autolock
 * row shows the stored interval, and tapping it opens a popup that writes the chosen interval back
 * and saves it.
 */
package app.profile.address;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;

import com.mirotra.customer.core.profile.activities.PasscodeActivty;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.client.customer.core.common.utils.PasscodeManager;

public class PasscodeConfigureFragment extends BaseFragment {

    private static final String TAG = "PasscodeConfigureFragment";

    private SwitchCompat lockSwitch;
    private View changeRow;
    private View autolockRow;

    private View autolockText;
    private TextView autolockValue;

    private PopupMenu autolockMenu;

    public static PasscodeConfigureFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.passcode_f_configure);
        PasscodeConfigureFragment fragment = new PasscodeConfigureFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void bindViews(View v) {
        lockSwitch = (SwitchCompat) findView(R.id.passcode_lockSwitch);
        changeRow = findView(R.id.passcode_changeRow);
        autolockRow = findView(R.id.passcode_autolockRow);

        autolockText = findView(R.id.passcode_autolockText);
        autolockValue = (TextView) findView(R.id.passcode_autolockValue);

        setClickListener(R.id.passcode_lockRow, this::onLockRowClick);
        setClickListener(R.id.passcode_changeRow, this::onChangeRowClick);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getPasscodeActivity().setupToolbar();
        super.onViewCreated(view, savedInstanceState);

        hideKeyboard();

        // With state saving off, a restored switch state can't override the value computed from
        // PasscodeManager below.
        lockSwitch.setSaveEnabled(false);

        // Locked means a non-empty stored passcode.
        boolean locked = (PasscodeManager.passcode.length() > 0);
        lockSwitch.setChecked(locked);
        setLockEnabled(locked);

        // The listener is attached after setChecked, so setting the initial state does not call
        // setPasscodeEnabled.
        lockSwitch.setOnCheckedChangeListener(this::onLockSwitchChanged);
    }

    private void onAutolockClick(View view) {
        registerPopupMenu(autolockMenu);
        autolockMenu.show();
    }

    private boolean onAutolockIntervalSelected(final PasscodeManager.AutolockInterval interval, MenuItem item) {
        autolockValue.setText(interval.labelRes);

        // Stores the interval's millisecond value, then persists it immediately.
        PasscodeManager.autolockInterval = interval.msValue;
        PasscodeManager.save();

        return true;
    }

    private void onLockSwitchChanged(CompoundButton button, boolean isChecked) {
        onLockToggled(isChecked);
    }

    private void onLockRowClick(View view) {
        // Flipping the switch fires onLockSwitchChanged, so row taps and switch taps share one
        // path.
        lockSwitch.setChecked(!lockSwitch.isChecked());
    }

    private void onChangeRowClick(View view) {
        openPasscodeChange();
    }

    private void openPasscodeChange() {
        getPasscodeActivity().openChangePasscode();
    }

    private void onLockToggled(boolean isChecked) {
        getPasscodeActivity().setPasscodeEnabled(isChecked);
        setLockEnabled(isChecked);
    }

    /**
     * Enabling rebuilds the autolock popup each time; disabling drops it and the row's listener,
     * so onAutolockClick runs only while a menu exists.
     */
    private void setLockEnabled(boolean enabled) {
        changeRow.setEnabled(enabled);
        autolockRow.setEnabled(enabled);
        autolockText.setEnabled(enabled);

        if (enabled) {
            final PasscodeManager.AutolockInterval interval =
                    PasscodeManager.AutolockInterval.getByMsInterval(PasscodeManager.autolockInterval);
            if (interval != null) {
                autolockValue.setText(interval.labelRes);
            } else {
                // A stored value that matches no interval is replaced by fifteen minutes, which is
                // shown and saved at once.
                autolockValue.setText(PasscodeManager.AutolockInterval.FIFTEEN_MINUTES.labelRes);
                PasscodeManager.autolockInterval = PasscodeManager.AutolockInterval.FIFTEEN_MINUTES.msValue;
                PasscodeManager.save();
            }

            autolockRow.setOnClickListener(this::onAutolockClick);

            autolockMenu = new PopupMenu(getActivity(), autolockValue, Gravity.RIGHT);
            for (PasscodeManager.AutolockInterval lockInterval : PasscodeManager.AutolockInterval.values()) {
                autolockMenu.getMenu().add(lockInterval.labelRes)
                        .setOnMenuItemClickListener(item -> onAutolockIntervalSelected(lockInterval, item));
            }
        } else {
            autolockMenu = null;

            // While the lock is off, the row shows no interval.
            autolockValue.setText("");
            autolockRow.setOnClickListener(null);
        }
    }

    private PasscodeActivty getPasscodeActivity() {
        return (PasscodeActivty) getActivity();
    }
}
