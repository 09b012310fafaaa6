/*
 * Chooses the start fragment from the current tenant, taken from the app component's tenant
 * provider, and from the device mode. Refrigerator mode takes priority. A single-store tenant or
 * delivery/pickup mode leads to the region picker if the tenant has regions, and otherwise to the
 * home screen or a menu. Every other case, including an error in the tenant stream, gets the store
 * list.
 */
package app.home.provider;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.common.application.Application;

import app.ui.picker.ChoosingRefrigeratorFragment;
import app.ui.picker.RegionsPickerFragment;
import app.common.section.AppSection;
import app.network.DeviceMode;
import app.homescreen.fragment.HomeScreenFragment;
import app.store.ui.MenuHolderFragment;
import app.store.browse.StoreListHolderFragment;

import rx.Single;

public class NetworkFragmentProvider implements FragmentProvider {

    @Override
    public Single<? extends Fragment> getDefaultFragment() {
        return Application.getAppComponent().serviceTenantProvider().getTenantObservable().map(tenant -> {
            // Read inside map, so the mode is checked when the tenant arrives and not when the
            // method is called.
            boolean isDeliveryOrPickup = DeviceMode.isDeliveryOrPickup();
            if (DeviceMode.isRefrigeratorMode()) {
                return ChoosingRefrigeratorFragment.newInstance();
            }
            // Example: in delivery/pickup mode with a null tenant, the null guard skips the region
            // check, so HomeScreenFragment is returned.
            if ((tenant != null && tenant.hasSingleStore()) || isDeliveryOrPickup) {
                //if tenant has regions show the region picker
                if (tenant != null && tenant.hasRegions()) {
                    return RegionsPickerFragment.newInstance();
                } else {
                    if (isDeliveryOrPickup) {
                        return HomeScreenFragment.newInstance();
                    } else {
                        // This branch is reached only for a single-store tenant outside
                        // delivery/pickup mode that has no regions.
                        return MenuHolderFragment.newInstance(null);
                    }
                }
            } else {
                return StoreListHolderFragment.newInstance();
            }
        }).onErrorReturn(e -> StoreListHolderFragment.newInstance());
    }

    @Override
    public Single<? extends Fragment> getFragmentForMenu(int menuId) {
        if (menuId > -1) {
            AppSection type = AppSection.getByMenuId(menuId);
            if (type != null) {
                return Single.just((Fragment) type.optionsFragment.call());
            }
        }
        return getDefaultFragment();
    }
}
