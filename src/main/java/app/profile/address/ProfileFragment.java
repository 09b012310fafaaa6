/*
 * Profile screen fragment that starts four independent loads (card flag, profile, loyalty points,
 * personal promos) and rebuilds a single list of rows from whatever has arrived so far. Each
 * loader stores its result in a field (cardShown, profile, points, bonuses) and calls
 * renderContent, which clears the container and inflates every row again, so results may arrive in
 * any order. The state switcher shows loading while a profile or contact request runs. It shows
 * the error view only when the profile fails and no card number is cached. Tapping a contact row
 * copies or edits it, and a long press opens a remove or set-as-login menu. After those server
 * calls succeed, and after three activity results, the profile is reloaded.
 */
package app.profile.address;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import app.common.constants.AppConstants;
import app.common.section.AppSection;
import app.network.AddressFormatter;
import app.network.DialogUtils;
import app.network.Dialogs;
import app.network.ErrorLogger;
import app.network.ImageLoader;
import app.network.IntentNavigator;
import app.network.PreferenceStore;
import app.network.ResourceUtils;
import app.network.StateLayoutManager;
import app.common.analytics.Analytics;
import app.common.util.DimensionUtils;
import app.common.util.StringResources;
import app.profile.data.ProfileEntry;
import app.promo.ui.PromoListContainerFragment;
import app.ui.base.BaseActivity;
import app.ui.base.BaseDrawerActivity;
import app.ui.fragment.BaseFragment;
import app.core.result.PaymentResult;

import com.mirotra.customer.core.auth.network.dto.PointsResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.ContactMenuItem;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.profile.network.models.Contact;
import com.mirotra.customer.core.profile.network.models.CustomerProfile;
import com.mirotra.customer.core.promo.network.models.Promo;
import com.mirotra.customer.core.promo.network.paging.PromoListResponse;
import com.yumasoft.ypos.aist.customer.R;

import rx.Observable;
import rx.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.schedulers.Schedulers;

/**
 * a profile screen: shows QR, card #, personal info, contacts and bonuses
 */
public class ProfileFragment extends BaseFragment {
    private static final String TAG = "ProfileFragment";
    /**
     * Switches between the loading, content and error views; it is built in onViewCreated before
     * the first loadProfile, which calls showLoading on it.
     */
    private StateLayoutManager stateSwitcher;
    /**
     * Text of the error view, filled only when the profile fails and no card number is cached.
     */
    private TextView errorLabel;

    //region fields
    private CustomerProfile profile;
    /**
     * Promos from the last non-empty response; null or empty means no bonuses row is drawn.
     */
    private List<Promo> bonuses;
    /**
     * Null until loaded; the points row appears only for a non-null, non-zero value.
     */
    private Integer points;
    /**
     * True when a card number is cached or the tenant reports cards enabled; it gates the QR row.
     */
    private boolean cardShown;
    /**
     * Assigned in loadCardState; renderContent reads card_id from it whenever cardShown is true.
     */
    SharedPreferences preferences;
    //endregion
    //region events
    private void onRemoveContactChosen(Contact contact, DialogInterface dialog) {
        showRemoveContactDialog(contact);
    }

    private void onSetLoginChosen(Contact contact, DialogInterface dialog) {
        setAsLogin(contact);
    }

    /**
     * Runs from the dialog's OK button; the button index is ignored.
     */
    private void onDeleteConfirmed(Contact contact, DialogInterface dialog, int which) {
        deleteContact(contact);
    }

    private void onRetryClicked(View view) {
        loadProfile();
    }

    /**
     * Opens the promo list in the drawer activity under the PROMO section tag, passing true to
     * newInstance.
     */
    private void onBonusesClicked(View view) {
        getDrawerActivity().showFragment(PromoListContainerFragment.newInstance(true), AppSection.PROMO.tag, true);
    }

    private void onContactClicked(Contact contact, View view) {
        copyContact(contact);
    }

    private boolean onContactLongClicked(Contact contact, View view) {
        return showContactMenu(contact);
    }

    /**
     * Delete-account row handler; openEditProfile shows the remove-account dialog.
     */
    private void onDeleteAccountClicked(View view) {
        openEditProfile();
    }

    private void onEditClicked(View view) {
        // Edit does nothing until a profile has loaded, because the editor is opened with the
        // profile object.
        if (profile != null) {
            IntentNavigator.openEditProfile(getActivity(), profile);
        }
    }
//endregion

    //region properties

    public static ProfileFragment newInstance() {
        // The layout resource travels in the arguments under layoutIdArg.
        Bundle ab = new Bundle();
        ab.putInt("layoutIdArg", R.layout.profile_f);

        ProfileFragment newF = new ProfileFragment();
        newF.setArguments(ab);

        return newF;

    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
    //endregion

    //region lifecycle

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for one of the three request codes reloads the profile; cancelled
        // results and other codes leave the screen unchanged.
        if (resultCode == Activity.RESULT_OK && (
                requestCode == AppConstants.requestCode1404
                        || requestCode == AppConstants.requestCode1407
                        || requestCode == AppConstants.requestCode1408)) {
            loadProfile();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackScreen("mirotra.customer.profile");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar, title and edit button are all installed on the hosting drawer activity.
        BaseDrawerActivity a = getDrawerActivity();
        errorLabel = (TextView) view.findViewById(R.id.error_label);
        view.findViewById(R.id.try_again_button).setOnClickListener(v -> onRetryClicked(v));

        a.setToolbar((Toolbar) view.findViewById(R.id.app_toolbar));
        a.setTitle(R.string.profileActivityTitle);

        // Inflated with a null parent; addToolbarButton attaches it.
        View tbEdit = LayoutInflater.from(getContext()).inflate(R.layout.common_ui_edit_button, null);
        tbEdit.setOnClickListener(v -> onEditClicked(v));
        ((ImageView) tbEdit.findViewById(R.id.edit)).setImageDrawable(ResourceUtils.getTintedDrawable(R.drawable.ic_notes, R.color.icon_color_primary));
        a.addToolbarButton(tbEdit);

        // Must exist before loadProfile runs two lines below, because that call shows the loading
        // view through it.
        stateSwitcher = new StateLayoutManager.Builder().loadingView(view.findViewById(R.id.loading_ui)).contentView(view.findViewById(R.id.content_ui)).errorView(view.findViewById(R.id.error_ui)).inAnimation(R.anim.new_fade_in).outAnimation(R.anim.new_fade_out).build();
        // Each of the four loads sets its own field and re-renders, so the list fills in as
        // results come back.
        loadCardState();
        loadProfile();
        loadPoints();
        loadBonuses();
    }
//endregion

    /*
     * loads a card number (and a QR)
     */
    private void loadCardState() {
        // A cached card_id shows the card at once, without waiting for the tenant flag.
        preferences = PreferenceStore.getPreferences();
        if (preferences.contains("card_id")) {
            cardShown = true;
            renderContent();
        } else {
            // Otherwise cardShown follows the tenant's card-enabled stream; errors are only
            // logged, so the card stays hidden.
            addSubscription(Application.getAppComponent().serviceTenantProvider().observeCardEnabled().subscribe(this::setCardShown, ErrorLogger::logException));
        }
    }

    /*
     * loads a user profile
     */
    private void loadProfile() {
        // The loading view covers the content until onProfileLoaded or onProfileLoadFailed
        // switches it.
        stateSwitcher.showLoading();
        // Fetched on the io scheduler and delivered on the main thread because both handlers touch
        // views; addSubscription registers the subscription with the base fragment.
        addSubscription(Application.getAppComponent().profileModel().getProfile(false)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onProfileLoaded, this::onProfileLoadFailed));
    }

    /*
     * loads bonuses
     */
    private void loadBonuses() {
        // When the tenant disables bonuses nothing is requested, bonuses stays null and no bonuses
        // row is drawn.
        if (Application.getAppComponent().serviceTenantProvider().isBonusesDisabled()) {
            return;
        }
        // Results go to onBonusesLoaded; failures are only logged.
        Application.getAppComponent().promoRepository().getPersonalPromos2().subscribe(this::onBonusesLoaded, ErrorLogger::logException);
    }

    /*
     * loads points: it requires the current customer
     */
    private void loadPoints() {
        // Hidden or disabled loyalty skips the request, leaving points null so no points row
        // appears.
        if (DimensionUtils.shouldHideLoyalty() || Application.getAppComponent().appSettings().isLoyaltyDisabled()) {
            return;
        }

        // A null current customer maps to null points without a network call; otherwise the
        // customer's points are fetched and unpacked by extractPoints.
        Application.getAppComponent().serviceTenantProvider().getCurrentCustomer()
                .flatMap(p -> p == null ? Single.just(null) : Application.getAppComponent().serviceProfileNetwork().loadPoints(p.customerId).map(ProfileFragment::extractPoints))
                .subscribe(integer -> setPoints(integer), ErrorLogger::logException);
    }

    //region profile
    private void onProfileLoaded(CustomerProfile p) {
        // The profile must be stored before renderContent, because every row after the QR depends
        // on it.
        profile = p;
        renderContent();
        stateSwitcher.showContent();
    }

    /*
* handle a profile load failure
*/
    private void onProfileLoadFailed(Throwable e) {
        // With a cached card number the QR can still be drawn, so the failure shows as a message
        // over the content instead of the full error view.
        if (PreferenceStore.getPreferences().contains("card_id")) {
            renderContent(); //at least we have a card
            showErrorMessage(ErrorMessages.getMessage(e, this));
            stateSwitcher.showContent();
        } else {
            stateSwitcher.showError();
            errorLabel.setText(ErrorMessages.getMessage(e, this));
        }
    }

    private void openEditProfile() {
        DialogUtils.showRemoveAccountDialog(getBaseActivity());
    }
//endregion

    //region bonuses

    private void onBonusesLoaded(PromoListResponse r) {
        // An empty response while nothing is held is ignored, which avoids a needless re-render.
        // An empty response after earlier promos still replaces them: with 3 held and no results,
        // bonuses becomes null or empty and the row disappears.
        if ((bonuses == null || bonuses.isEmpty()) && (r.data == null || r.data.results == null || r.data.results.isEmpty())) {
            return;
        }

        bonuses = r.data == null ? null : r.data.results;
        renderContent();
    }
    //endregion

    //region misc
    /*
    * renders profile, bonuses and a card
    */
    private void renderContent() {
        // Returns without drawing while detached or before the view exists; callbacks arriving
        // then leave their field set for the next render.
        FragmentActivity a = getActivity();
        View v = getView();
        CustomerProfile profile = this.profile; // copy to ensure it won't change in one run

        if (a == null || v == null) {
            return;
        }

        final LayoutInflater i = a.getLayoutInflater();

        final LinearLayout container = (LinearLayout) v.findViewById(R.id.container);
        // Every call rebuilds the whole list, so repeated callbacks never duplicate rows.
        container.removeAllViews();

        if (cardShown) {
            String cardNo;
            // The cached number comes first; otherwise the profile's number is used and cached, so
            // later renders and profile failures can show the card.
            if (preferences.contains("card_id")) {
                cardNo = preferences.getString("card_id", "");
            } else {
                if (profile != null) {
                    cardNo = profile.cardNo;
                    PreferenceStore.put("card_id", cardNo); //cache the card
                } else {
                    // With no cached card and no profile nothing at all is drawn, not even the
                    // later rows; the next profile load renders again.
                    return;
                }
            }

            View liQr = i.inflate(R.layout.profile_li_qr, container, false);

            ((TextView) liQr.findViewById(R.id.profile_cardNumber)).setText(getString(R.string.profile_label_cardNumber, cardNo));
            ((ImageView) liQr.findViewById(R.id.profile_barcode)).setImageBitmap(StringResources.createQrBitmap(AppConstants.customerUrlPrefix + cardNo));

            container.addView(liQr);
        }

        // The remaining rows all need the profile, so a card-only render stops after the QR.
        if (profile == null) {
            return;
        }

        // getQuantityString picks the plural form from points and also formats points into it; for
        // example 5 selects the form for 5 and inserts 5.
        if (points != null && points != 0) {
            View liPoints = i.inflate(R.layout.common_li_simple, container, false);
            ((TextView) liPoints.findViewById(android.R.id.title)).setText(getResources().getQuantityString(R.plurals.point_with_digit, points, points));

            container.addView(liPoints);
            addDivider(container);
        }

        if (bonuses != null && !bonuses.isEmpty()) {
            // updateSetProgress runs on each promo before it is counted. With 4 promos and 1
            // satisfied, the badge shows 1 and the icon is enabled; with 0 the badge is hidden and
            // the icon disabled.
            int activeBonuses = 0;
            for (Promo bonus : bonuses) {
                bonus.updateSetProgress();
                if (bonus.isSetSatisfied()) {
                    activeBonuses++;
                }
            }
            View liBonuses = i.inflate(R.layout.profile_li_bonuses, container, false);
            liBonuses.findViewById(android.R.id.icon).setEnabled(activeBonuses > 0);
            TextView tvBonuses = ((TextView) liBonuses.findViewById(android.R.id.text1));
            if (activeBonuses > 0) {
                tvBonuses.setText(String.valueOf(activeBonuses));
                tvBonuses.setVisibility(View.VISIBLE);
            } else {
                tvBonuses.setVisibility(View.GONE);
            }
            liBonuses.setOnClickListener(v1 -> onBonusesClicked(v1));

            container.addView(liBonuses);
            addDivider(container);
        }

        // Name row: a remote avatar loaded with size 44 and a user placeholder, or a tinted
        // default user icon when there is no image.
        View liName = createInfoRow(i, container, profile.getFullName(), getString(R.string.all_hint_userName), 0);
        ImageView icon = (ImageView) liName.findViewById(android.R.id.icon);
        if (profile.image != null) {
            ImageLoader.load(profile.image.url, 44, true).placeholder(R.drawable.ic_user).into(icon);
        } else {
            icon.setImageDrawable(ResourceUtils.getTintedDrawable(R.drawable.ic_user, R.color.icon_color_primary));
        }

        container.addView(liName);
        addDivider(container);

        View liBirthday = createInfoRow(i, container, AddressFormatter.formatDate(profile.birthDate), getString(R.string.all_hint_birthday), R.drawable.ic_gift);

        container.addView(liBirthday);
        addDivider(container);

        // Each contact row's lambdas capture their own Contact for the tap and long-press
        // handlers.
        List<Contact> contacts = profile.getSortedContacts();
        if (contacts != null) {
            for (Contact c : contacts) {
                View liContact = i.inflate(R.layout.profile_li_contact, container, false);
                liContact.setOnClickListener(v1 -> onContactClicked(c, v1));
                liContact.setOnLongClickListener(v1 -> onContactLongClicked(c, v1));

                //title (contact), formatted for phones
                TextView f = (TextView) liContact.findViewById(android.R.id.title);
                f.setTextColor(getResources().getColor(R.color.text_color));
                // Phone numbers go through formatPhone; other contact types show the raw value.
                if (c.contactType == Contact.ContactType.PHONE) {
                    f.setText(AddressFormatter.formatPhone(c.contactValue));
                } else {
                    f.setText(c.contactValue);
                }

                //icon
                ((ImageView) liContact.findViewById(android.R.id.icon)).setImageDrawable(ResourceUtils.getTintedDrawable(c.contactType.iconRes, R.color.icon_color_primary));

                //default
                if (c.loginUse != null && c.loginUse) {
                    // The marker is only ever made visible; rows are inflated fresh on each
                    // render, so a stale marker cannot carry over.
                    liContact.findViewById(R.id.defaultMarker).setVisibility(View.VISIBLE);
                }

                container.addView(liContact);
                addDivider(container);
            }
        }

        // Fixed action rows follow the contacts; the add-contact handler casts the activity to
        // BaseActivity.
        View liAddContact = createInfoRow(i, container, getString(R.string.add_contact), null, 0);
        liAddContact.setOnClickListener(v1 -> IntentNavigator.openAddInfo((BaseActivity) a));
        container.addView(liAddContact);
        addDivider(container);

        View liPasscode = createInfoRow(i, container, getString(R.string.configure_passcode), null, R.drawable.ic_lock);
        liPasscode.setOnClickListener(v1 -> IntentNavigator.openPasscode(a));
        container.addView(liPasscode);
        addDivider(container);

        View liAddresses = createInfoRow(i, container, getString(R.string.my_addresses), getString(R.string.all_hint_editAddresses), R.drawable.ic_svg_addresses);
        liAddresses.setOnClickListener(v1 -> IntentNavigator.openProfileAddresses(a));
        container.addView(liAddresses);
        addDivider(container);

        View liDeleteAccount = createInfoRow(i, container, getString(R.string.remove_account), null, R.drawable.ic_delete_account);
        liDeleteAccount.setOnClickListener(v1 -> onDeleteAccountClicked(v1));
        container.addView(liDeleteAccount);
        addDivider(container);
    }

    /**
     * Full-width 1dp light-grey separator, converted to pixels for the screen density.
     */
    private void addDivider(LinearLayout container) {
        View divider = new View(getActivity());
        divider.setBackgroundColor(getResources().getColor(R.color.bg_grey_light));
        container.addView(divider, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DimensionUtils.dpToPx(getActivity(), 1)));
    }

    /**
     * Builds an icon, title and subtitle row. Empty or null text hides its TextView; for example,
     * add-contact passes a null subtitle, so only the title shows. An icon of 0 leaves the icon
     * view untouched.
     */
    private View createInfoRow(LayoutInflater i, LinearLayout container, String toptext, String bottomText, int icon) {
        View liPersonalInfo = i.inflate(R.layout.common_li_icon_title_subtitle, container, false);
        TextView title = (TextView) liPersonalInfo.findViewById(android.R.id.title);
        title.setText(toptext);
        title.setTextColor(getResources().getColor(R.color.text_color));
        if (title.getText().length() == 0) {
            title.setVisibility(View.GONE);
        }
        TextView subtitle = (TextView) liPersonalInfo.findViewById(android.R.id.text1);
        subtitle.setText(bottomText);
        subtitle.setTextColor(getResources().getColor(R.color.text_color));
        if (subtitle.getText().length() == 0) {
            subtitle.setVisibility(View.GONE);
        }

        //icon
        if (icon != 0) {
            ((ImageView) liPersonalInfo.findViewById(android.R.id.icon)).setImageDrawable(ResourceUtils.getTintedDrawable(icon, R.color.icon_color_primary));
        }
        return liPersonalInfo;
    }
    //endregion

    //region info
    private static Integer extractPoints(PaymentResult pr) {
        // The PaymentResult data must be a PointsResponse, or this cast throws.
        return (Integer) ((PointsResponse) pr.data).points;
    }

    /**
     * Re-renders only on a real change; Objects.equals also covers null, so null to null or 5 to 5
     * does nothing.
     */
    private void setPoints(Integer data) {
        if (Objects.equals(points, data)) {
            return;
        }

        points = data;
        renderContent();
    }

    /**
     * Re-renders only when the card flag actually changes.
     */
    private void setCardShown(Boolean p) {
        if (cardShown == p) {
            return;
        }

        cardShown = p;
        renderContent();
    }

    //endregion

    //region contact
    private void copyContact(Contact contact) {
        // Tapping a login contact copies its value to the clipboard and shows a toast; any other
        // contact opens the add-info screen prefilled from a ProfileEntry.
        if (contact.loginUse != null && contact.loginUse) {
            ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("", contact.contactValue);
            clipboard.setPrimaryClip(clip);
            Dialogs.showToast(requireContext(), getString(R.string.contact_copy_to_clipboard, contact.contactValue));
        } else {
            IntentNavigator.openAddInfoWithProfile((BaseActivity) getActivity(), new ProfileEntry(contact));
        }
    }

    private void showRemoveContactDialog(Contact c) {
        final String title = getString(R.string.remove_contact);
        new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(R.string.are_you_sure)
                .setNegativeButton(android.R.string.cancel, (dialog, i) -> {
                })
                .setPositiveButton(android.R.string.ok, (dialog, i) -> onDeleteConfirmed(c, dialog, i))
                .create().show();
    }

    /**
     * contact menu for `remove` and `set as login` ops
     *
     * @return always true, the long click is consumed
     */
    private boolean showContactMenu(Contact contact) {
        // A null contact still consumes the long press, but no menu is shown.
        if (contact == null) {
            return true;
        }

        AlertDialog.Builder ad = new AlertDialog.Builder(requireActivity());
        ArrayAdapter<String> labels = new ArrayAdapter<>(getActivity(), com.facebook.login.R.layout.select_dialog_item_material);
        final List<ContactMenuItem> menuItems = new ArrayList<>();

        //login contacts can be neither removed nor set as login
        if (contact.loginUse == null || !contact.loginUse) {
            // Remove is offered for every non-login contact; set-as-login is offered only when
            // that contact is also confirmed.
            menuItems.add(new ContactMenuItem(getString(R.string.remove_contact), dialog -> onRemoveContactChosen(contact, dialog)));
            if (contact.isConfirmed) {
                menuItems.add(new ContactMenuItem(getString(R.string.set_as_login), dialog -> onSetLoginChosen(contact, dialog)));
            }
        }

        // Labels are added in the same order as menuItems, so the clicked position indexes
        // menuItems directly.
        Observable.from(menuItems).forEach(m -> labels.add(m.getTitle()));

        ad.setAdapter(labels, (dialog, which) -> {
            menuItems.get(which).getAction().call(dialog);
            dialog.dismiss();
        });

        // A login contact yields no items, so no dialog is shown.
        if (!menuItems.isEmpty()) {
            ad.create().show();
        }
        return true;
    }

    private void deleteContact(Contact contact) {
        if (contact == null) {
            return;
        }
        // The loading view stays until onContactDeleted reloads the profile or
        // onContactDeleteFailed restores the content.
        stateSwitcher.showLoading();
        Application.getAppComponent().profileModel().removeContact(contact)
                .subscribe(this::onContactDeleted, this::onContactDeleteFailed);
    }

    private void onContactDeleted(PaymentResult pr) {
        // The confirmation appears before the liveness check; the reload happens only while the
        // fragment is alive.
        Dialogs.showMessage(this, R.string.done);
        if (isAlive()) {
            loadProfile();
        }
    }

    private void onContactDeleteFailed(Throwable e) {
        // A failure that arrives after the fragment is gone is dropped, so no views are touched.
        if (!isAlive()) {
            return;
        }

        stateSwitcher.showContent();
        showErrorMessage(ErrorMessages.getMessage(e, this));
    }

    private void setAsLogin(Contact contact) {
        if (contact == null) {
            return;
        }
        // Like deleteContact, loading stays visible until the success handler reloads or the
        // failure handler restores the content.
        stateSwitcher.showLoading();
        Application.getAppComponent().profileModel().setContactAsLogin(contact)
                .subscribe(this::onLoginSet, this::onLoginSetFailed);
    }

    private void onLoginSet(PaymentResult pr) {
        Dialogs.showMessage(this, R.string.done);
        if (isAlive()) {
            loadProfile();
        }
    }

    /**
     * A late failure is dropped; otherwise the content returns with an error message.
     */
    private void onLoginSetFailed(Throwable e) {
        if (!isAlive()) {
            return;
        }

        stateSwitcher.showContent();
        showErrorMessage(ErrorMessages.getMessage(e, this));
    }
    //endregion
}
