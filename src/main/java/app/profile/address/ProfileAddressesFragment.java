/*
 * Shows the customer's saved addresses in a RecyclerView and opens the address editor to add an
 * address or change one. The list comes from the profile model. The first load, when the view is
 * created, may use the cached profile. A reload after the editor returns RESULT_OK skips the
 * cache, so the new or changed address appears. Each row's tap passes that row's AddressInfo to
 * the editor.
 */
package app.profile.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.profile.network.models.CustomerProfile;
import com.yumasoft.ypos.aist.customer.R;

import java.util.ArrayList;
import java.util.List;

import app.common.constants.AppConstants;
import app.common.model.AddressInfo;
import app.network.AddressFormatter;
import app.network.IntentNavigator;
import app.ui.binding.AddressesBinding;
import app.ui.binding.ProfileAddressItemBinding;
import app.ui.fragment.BaseFragment;

/**
 * Lists the profile's addresses (layout profile_f_addresses). A tap opens the address to change
 * it, the button adds one; the list reloads when either comes back saved.
 */
public class ProfileAddressesFragment extends BaseFragment {

    private static final String TAG = "ProfileAddressesFragment";

    private final AddressListAdapter adapter = new AddressListAdapter();

    public static ProfileAddressesFragment newInstance() {
        Bundle args = new Bundle();
        // The layout id is stored in the fragment arguments under the key layoutIdArg, and
        // fragment arguments survive re-creation of the fragment.
        args.putInt("layoutIdArg", R.layout.profile_f_addresses);
        ProfileAddressesFragment fragment = new ProfileAddressesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AddressesBinding binding = AddressesBinding.bind(view);
        binding.addressList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.addressList.setAdapter(adapter);
        binding.addButton.setOnClickListener(v -> IntentNavigator.openAddAddress(getBaseActivity()));
        // True here: the first time the list is shown, a cached profile is good enough.
        loadAddresses(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for one of these two request codes reloads the list; a
        // cancelled editor or any other request leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK
                && (requestCode == AppConstants.requestCode1405 || requestCode == AppConstants.requestCode1406)) {
            // False skips the cache, so the profile is fetched again and the change just saved
            // shows up.
            loadAddresses(false);
        }
    }

    private void loadAddresses(boolean useCache) {
        // The subscription is handed to addSubscription. On failure, the error's message is shown
        // and the current list stays as it is.
        addSubscription(Application.getAppComponent().profileModel().getProfile(useCache)
                .subscribe(this::showAddresses, error -> showErrorMessage(ErrorMessages.getMessage(error, this))));
    }

    private void showAddresses(CustomerProfile profile) {
        List<AddressInfo> items = profile != null ? profile.getAddressItems() : null;
        // A null profile or a null address list becomes an empty list, so getItemCount and
        // onBindViewHolder never work on null.
        adapter.items = items != null ? items : new ArrayList<>();
        // The whole list is replaced, so every row is redrawn rather than only the rows that
        // changed.
        adapter.notifyDataSetChanged();
    }

    private void openAddress(AddressInfo address) {
        IntentNavigator.openAddAddressWithAddress(getBaseActivity(), address);
    }

    private class AddressListAdapter extends RecyclerView.Adapter<AddressHolder> {

        /**
         * showAddresses replaces this list whole; nothing changes it in place.
         */
        List<AddressInfo> items = new ArrayList<>();

        @NonNull
        @Override
        public AddressHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AddressHolder(ProfileAddressItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AddressHolder holder, int position) {
            AddressInfo address = items.get(position);
            holder.binding.address.setText(AddressFormatter.format(address));
            // The listener captures this row's address, not its position, so a tap opens the
            // address the row shows.
            holder.itemView.setOnClickListener(v -> openAddress(address));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class AddressHolder extends RecyclerView.ViewHolder {
        final ProfileAddressItemBinding binding;

        AddressHolder(ProfileAddressItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
