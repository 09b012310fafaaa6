package com.mirotra.customer.core.profile.activities;

import androidx.fragment.app.Fragment;

import com.yumasoft.ypos.aist.customer.R;

import app.client.customer.core.common.utils.PasscodeManager;
import app.profile.address.PasscodeConfigureFragment;
import app.profile.address.SetPasscodeFragment;
import app.ui.base.BaseActivity;

/**
 * The passcode settings: turning the lock on sets a passcode, turning it off asks for the current
 * one, and the passcode can be changed.
 */
public class PasscodeActivty extends BaseActivity {

    private static final String TAG = "PasscodeActivty";

    @Override
    protected Fragment createStartFragment() {
        return PasscodeConfigureFragment.newInstance();
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    public void setupToolbar() {
        setTitle(R.string.configure_passcode);
        clearToolbarArea();
        enableActionBarUp();
    }

    public void openChangePasscode() {
        replaceFragmentTagged(SetPasscodeFragment.newSetPasscodeInstance(), "set_passcode");
    }

    /** On: a new passcode is set. Off: the current passcode must be entered first. */
    public void setPasscodeEnabled(boolean enabled) {
        if (enabled == PasscodeManager.passcode.length() > 0) return;
        replaceFragmentTagged(enabled ? SetPasscodeFragment.newSetPasscodeInstance()
                : SetPasscodeFragment.newEnterPasscodeInstance(), "set_passcode");
    }

    /** True when {@code passcode} is the current one; the lock is then turned off. */
    public boolean checkPasscode(String passcode) {
        if (!PasscodeManager.isCorrectCode(passcode)) return false;
        PasscodeManager.passcode = "";
        PasscodeManager.save();
        getSupportFragmentManager().popBackStack();
        return true;
    }

    public void savePasscode(String passcode) {
        PasscodeManager.passcode = passcode;
        PasscodeManager.save();
        clearToolbarArea();
        getSupportFragmentManager().popBackStack();
    }
}
