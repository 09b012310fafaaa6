/*
 * Chooses which fragment to show and wraps it in an already completed Single. getFragmentForMenu
 * returns the options fragment of the section matching a non-negative menu id, and otherwise falls
 * back to getDefaultFragment.
 */
package app.home.provider;

import androidx.fragment.app.Fragment;

import app.ui.picker.ChoosingRefrigeratorFragment;
import app.common.section.AppSection;
import app.network.DeviceMode;
import app.store.browse.StoreListHolderFragment;

import rx.Single;

/**
 * Shows the refrigerator picker in refrigerator mode, otherwise the stores list.
 */
public class DefaultFragmentProvider implements FragmentProvider {

    @Override
    public Single<? extends Fragment> getDefaultFragment() {
        if (DeviceMode.isRefrigeratorMode()) {
            return Single.just(ChoosingRefrigeratorFragment.newInstance());
        }

        return Single.just(StoreListHolderFragment.newInstance());
    }

    @Override
    public Single<? extends Fragment> getFragmentForMenu(int menuId) {
        // A negative id such as -1, or an id that matches no AppSection, falls through to the
        // default fragment.
        if (menuId > -1) {
            AppSection type = AppSection.getByMenuId(menuId);
            if (type != null) {
                return Single.just((Fragment) type.optionsFragment.call());
            }
        }

        return getDefaultFragment();
    }
}
