package app.mobile.customer.core.profile.address;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.yumasoft.ypos.aist.customer.R;

import app.common.analytics.Analytics;
import app.payment.details.CardData;
import app.ui.fragment.BaseFragment;

/**
 * The card form of a payment: card number, expiry (MM/YY) and security code, plus the rows the
 * processor asks for. The entered card goes to the host activity, an OnCardSelectedListener.
 */
public class PaymentOptionsFragment extends BaseFragment {

    private static final String TAG = "PaymentOptionsFragment";
    private static final String[] ROWS = {"show_full_name", "show_title", "show_first_name",
            "show_surname", "show_postal_code", "show_address"};

    /** Receives the card entered in the form. */
    public interface OnCardSelectedListener {
        void onCardSelected(CardData card);
    }

    private EditText cardNumber;
    private EditText expiry;
    private EditText securityCode;
    private EditText fullName;
    private EditText firstName;
    private EditText surname;
    private EditText postalCode;
    private EditText address;

    /**
     * The six flags of the processor's configuration (PaymentView.showPaymentDetails) show, in
     * order, the optional rows of the form: the cardholder's full name, title, first name and
     * surname, the postal code and the address.
     */
    public static Fragment createPaymentDetails(boolean showFullName, boolean showTitle, boolean showFirstName,
                                                boolean showSurname, boolean showPostalCode, boolean showAddress) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.profile_f_add_new_card);
        boolean[] flags = {showFullName, showTitle, showFirstName, showSurname, showPostalCode, showAddress};
        for (int i = 0; i < ROWS.length; i++) {
            args.putBoolean(ROWS[i], flags[i]);
        }
        PaymentOptionsFragment fragment = new PaymentOptionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindViews(View view) {
        cardNumber = findView(R.id.profile_cardNumber);
        expiry = findView(R.id.profile_expireDate);
        securityCode = findView(R.id.profile_ccv);
        fullName = findView(R.id.profile_fullNameOnCard);
        firstName = findView(R.id.profile_nameOnCard);
        surname = findView(R.id.profile_surnameOnCard);
        postalCode = findView(R.id.profile_postal);
        address = findView(R.id.profile_address);
        setClickListener(R.id.profile_saveCard, this::onSaveClick);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.payment.card");
        Bundle args = requireArguments();
        View[] rows = {fullName, findView(R.id.profile_titleRow), firstName, surname, postalCode, address};
        for (int i = 0; i < ROWS.length; i++) {
            rows[i].setVisibility(args.getBoolean(ROWS[i]) ? View.VISIBLE : View.GONE);
        }
    }

    /** A card without number, a MM/YY expiry or security code is not sent; the empty field is marked. */
    private void onSaveClick(View view) {
        String[] expiryParts = expiry.getText().toString().trim().split("/");
        if (markIfEmpty(cardNumber) | markIfEmpty(securityCode) | expiryParts.length != 2) {
            if (expiryParts.length != 2) expiry.setError(getString(R.string.cannot_be_empty));
            return;
        }
        CardData card = new CardData();
        card.number = cardNumber.getText().toString().replace(" ", "");
        card.expiryMonth = expiryParts[0].trim();
        card.expiryYear = expiryParts[1].trim();
        card.cvn = securityCode.getText().toString().trim();
        card.cardholderName = holderName();
        card.postalCode = textOrNull(postalCode);
        card.address = textOrNull(address);
        hideKeyboard();
        if (getActivity() instanceof OnCardSelectedListener) {
            ((OnCardSelectedListener) getActivity()).onCardSelected(card);
        }
    }

    private String holderName() {
        String name = textOrNull(fullName);
        if (name != null) return name;
        String first = textOrNull(firstName);
        String last = textOrNull(surname);
        if (first == null) return last;
        return last == null ? first : first + " " + last;
    }

    private static String textOrNull(EditText field) {
        if (field.getVisibility() != View.VISIBLE) return null;
        String text = field.getText().toString().trim();
        return TextUtils.isEmpty(text) ? null : text;
    }

    private boolean markIfEmpty(EditText field) {
        boolean empty = TextUtils.isEmpty(field.getText().toString().trim());
        if (empty) field.setError(getString(R.string.cannot_be_empty));
        return empty;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
