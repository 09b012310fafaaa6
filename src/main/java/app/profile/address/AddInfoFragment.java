/*
 * Lets the user add a new profile entry or edit an existing one inside AddInfoActivity. onCreate
 * picks the mode once, by whether the launching intent carries a serialized entry. In edit mode,
 * onViewCreated parses the JSON entry, inflates that field's input into valueContainer, binds the
 * value, and the toolbar submit saves through the ValueHolder's update action. In add mode, submit
 * starts dimmed and inert until a field type is picked from a popup; that choice inflates the
 * matching input and wires submit to the holder's submit action. Both save paths show loading,
 * then return to content and notify the activity on success or show an error dialog.
 */
package app.profile.address;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.profile.activities.AddInfoActivity;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.common.analytics.Analytics;
import app.network.ErrorLogger;
import app.network.IntentNavigator;
import app.network.StateLayoutManager;
import app.profile.ui.ProfileField;
import app.profile.ui.ValueHolder;
import app.profile.data.ProfileEntry;

public class AddInfoFragment extends BaseFragment {

    private static final String TAG = "AddInfoFragment";

    /**
     * Set in onCreate from whether the extra exists, and decides which of the two setups
     * onViewCreated builds.
     */
    private boolean hasProfileInfo;

    /**
     * Replaced each time showTypeInput inflates an input, so it refers to the input currently
     * shown. It is null until a type is shown, which both submit paths check before validating.
     */
    public ValueHolder presenter;

    private PopupMenu typeMenu;

    /**
     * Assigned only in edit mode; in add mode it stays null.
     */
    private ProfileEntry profileInfo;

    private StateLayoutManager loader;

    private TextView infoType;
    private ViewGroup valueContainer;

    public static AddInfoFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.profile_f_add_info);
        AddInfoFragment fragment = new AddInfoFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only checks that the extra exists here; parsing waits until onViewCreated, when the
        // views to fill exist.
        hasProfileInfo = getActivity().getIntent().getStringExtra("extra_profile_info") != null;
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    protected void bindViews(View v) {
        infoType = (TextView) findView(R.id.infoType);
        valueContainer = (ViewGroup) findView(R.id.valueContainer);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.logEvent("mirotra.customer.profile.personInfo.name.edit");

        // Inflated with no parent and handed to the activity's toolbar; which click listener it
        // gets depends on the mode chosen below.
        ImageView submitView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.common_ui_submit_button, null);
        ((AddInfoActivity) getActivity()).addToolbarButton(submitView);

        loader = new StateLayoutManager.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(view.findViewById(R.id.content_ui))
                .errorView(view.findViewById(R.id.error_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        if (hasProfileInfo) {
            String infoJson = getActivity().getIntent().getStringExtra("extra_profile_info");
            try {
                profileInfo = JsonUtils.getGson().fromJson(infoJson, ProfileEntry.class);
            } catch (JsonSyntaxException e) {
                ErrorLogger.logInfo(infoJson);
                ErrorLogger.logException(e);
                IntentNavigator.openMain(this.getContext());
                return;
            }
            infoType.setText(profileInfo.field.nameRes);
            // Removes the label's compound drawables; in this mode the label gets no click
            // listener and the type can't be changed.
            infoType.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            showTypeInput(profileInfo.field);
            // Must follow showTypeInput, which creates the presenter that bindValue is called on.
            presenter.bindValue(profileInfo);

            submitView.setOnClickListener(this::onSubmitClick);
        } else {
            // Dims the icon without attaching a listener, so taps do nothing until onTypeSelected
            // enables the button.
            disableButton(submitView);

            typeMenu = new PopupMenu(getActivity(), infoType, Gravity.RIGHT);
            // Adds one menu item per ProfileField constant. Each lambda captures its own field and
            // the submit view.
            for (ProfileField field : ProfileField.values()) {
                typeMenu.getMenu().add(field.nameRes)
                        .setOnMenuItemClickListener(item -> onTypeSelected(submitView, field, item));
            }

            infoType.setOnClickListener(this::onTypeClick);
        }
    }

    private void onSubmitClick(View view) {
        submitProfile(profileInfo);
    }

    private boolean onTypeSelected(ImageView submitView, ProfileField field, MenuItem item) {
        enableButton(submitView);
        infoType.setText(field.nameRes);
        showTypeInput(field);
        // Returning true marks the menu click as handled.
        return true;
    }

    private void onTypeClick(View view) {
        registerPopupMenu(typeMenu);
        typeMenu.show();
    }

    private void onProfileSaved(Object ignored) {
        loader.showContent();
        hideKeyboard();
        ((AddInfoActivity) getActivity()).onInfoSaved();
    }

    private void onSubmitError(Throwable error) {
        loader.showContent();
        registerDialog(ErrorMessages.createErrorDialog(error, this));
    }

    private void submitProfile(ProfileEntry profileInfo) {
        // Does nothing when no input is shown yet or the holder's validation fails.
        if (presenter == null || !presenter.validate()) return;

        loader.showLoading();

        presenter.createUpdateAction(profileInfo).subscribe(this::onProfileSaved, this::onSubmitError);
    }

    private void showTypeInput(ProfileField field) {
        // Clears the previous input so valueContainer holds only the layout of the field last
        // chosen.
        valueContainer.removeAllViews();

        View inputView = LayoutInflater.from(getContext()).inflate(field.layoutRes, null);
        presenter = field.getValueHolder(inputView);
        valueContainer.addView(inputView);
    }

    private void loadProfile() {
        // Add-mode counterpart of submitProfile: it has the same guards but uses
        // createSubmitAction, which takes no existing entry.
        if (presenter == null || !presenter.validate()) return;

        loader.showLoading();

        presenter.createSubmitAction().subscribe(this::onProfileLoaded, this::onLoadError);
    }

    private void onRetryClick(View view) {
        loadProfile();
    }

    private void disableButton(ImageView submitView) {
        // mutate() gives this view its own drawable state, so the alpha change does not reach
        // other users of the same drawable; 70 of 255 is roughly 27% opacity.
        Drawable submitDrawable = submitView.getDrawable().mutate();
        submitDrawable.setAlpha(70);
        submitView.invalidate();
    }

    private void enableButton(ImageView submitView) {
        Drawable submitDrawable = submitView.getDrawable().mutate();
        submitDrawable.setAlpha(255);
        submitView.invalidate();
        // The listener is attached only here, so in add mode submit works only after a type has
        // been picked.
        submitView.setOnClickListener(this::onRetryClick);
    }

    private void onProfileLoaded(Object ignored) {
        loader.showContent();
        hideKeyboard();

        ((AddInfoActivity) getActivity()).onInfoSaved();
    }

    private void onLoadError(Throwable error) {
        loader.showContent();
        registerDialog(ErrorMessages.createErrorDialog(error, this));
    }
}
