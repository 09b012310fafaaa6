/*
 * A sheet where the user enters the amount of a measurable menu item. Its arguments carry the item
 * and currency as Gson JSON and a starting amount as a plain decimal string. onViewCreated
 * restores these, prefills the input and opens the keyboard, and a text watcher keeps the done
 * button's enabled state and price label in step with the input. Submitting by button or by the
 * keyboard's done action passes the item and amount to the presenter, reached through the hosting
 * activity.
 */
package app.store.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.yumasoft.ypos.aist.customer.R;

import app.common.analytics.Analytics;
import app.ui.fragment.BaseFragment;
import app.common.model.Currency;
import app.network.AddressFormatter;
import app.store.menu.StoreMenuComponent;
import app.store.menu.presenter.rx.StoreMenuPresenter;
import app.store.model.MenuItemModel;

import java.math.BigDecimal;

public class MenuItemMeasureFragment extends BaseFragment {
    TextView titleView;
    EditText amountInput;
    Button doneButton;
    private MenuItemModel menuItem;
    private Currency currency;

    private final static String TAG = "MenuItemMeasureFragment";

    /**
     * Casts the hosting activity, so that activity must implement StoreMenuComponent; otherwise
     * the cast throws.
     */
    private StoreMenuPresenter getPresenter() {
        return ((StoreMenuComponent) getActivity()).getPresenter2();
    }

    public static MenuItemMeasureFragment newInstance(MenuItemModel menuItem, BigDecimal measurementAmount, Currency currency) {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.store_f_menu_measure);
        bundle.putString("menuItem", JsonUtils.getGson().toJson(menuItem));
        bundle.putString("currency", JsonUtils.getGson().toJson(currency));
        // A null amount is stored as "0", so onViewCreated always has a non-empty string to
        // prefill.
        bundle.putString("measure_amount", measurementAmount != null ? measurementAmount.toPlainString() : BigDecimal.ZERO.toPlainString());
        MenuItemMeasureFragment fragment = new MenuItemMeasureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void bindViews(@NonNull View view) {
        titleView = (TextView) findView(R.id.measureTitle);
        amountInput = (EditText) findView(R.id.measureAmount);
        doneButton = (Button) findView(R.id.measureDone);
        setClickListener(R.id.measureDone, this::onDoneClicked);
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
    public void onResume() {
        super.onResume();
        getPresenter().setSelectedTab(8);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.menuItem.measure");
        getActivity().setTitle(R.string.measurement_product);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String menuItemJson = bundle.getString("menuItem");
            menuItem = JsonUtils.getGson().fromJson(menuItemJson, MenuItemModel.class);
            String currencyJson = bundle.getString("currency");
            currency = JsonUtils.getGson().fromJson(currencyJson, Currency.class);
            String amount = bundle.getString("measure_amount");
            // The button is set from the initial amount first; the setText below fires no watcher
            // because the watcher is attached afterwards.
            updateDoneButton(amount);
            amountInput.setOnEditorActionListener(this::onEditorAction);
            if (!TextUtils.isEmpty(amount)) {
                // With select-all on focus, typing replaces the prefilled amount, and the cursor
                // starts at its end.
                amountInput.setSelectAllOnFocus(true);
                amountInput.setText(amount);
                amountInput.setSelection(amount.length());

                showKeyboard(amountInput);
            }
            // With no weight unit, both title placeholders become a single space.
            String weightUnitMeasure = menuItem.weightUnit != null ? getString(menuItem.weightUnit.measurmentRes) : " ";
            String weightUnitAbbreviation = menuItem.weightUnit != null ? getString(menuItem.weightUnit.abbreviationRes) : " ";
            titleView.setText(getString(R.string.measurement_title_holder, weightUnitMeasure, weightUnitAbbreviation));
            amountInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    String value = s.toString();
                    updateDoneButton(value);
                }
            });
        }
    }

    /**
     * Only the keyboard's done action submits, and only for a positive amount. Empty input and a
     * lone "." are rejected before parsing. Returning false in every other case leaves the default
     * IME handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String valueToProcess = amountInput.getText().toString();
            if (!TextUtils.isEmpty(valueToProcess) && !valueToProcess.equals(".")) {
                BigDecimal enteredAmount = new BigDecimal(valueToProcess);
                if (enteredAmount.compareTo(BigDecimal.ZERO) > 0) {
                    submitMeasurement();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Any parsable non-empty value gets a price label equal to the amount times the item price,
     * while the button is enabled only above zero. For example, "1.5" at a price of 4 shows 6
     * formatted in the currency; "0" shows a zero price with the button disabled; "" or "." shows
     * the invalid label.
     */
    private void updateDoneButton(String value) {
        boolean valid = false;
        if (!TextUtils.isEmpty(value) && !value.equals(".")) {
            BigDecimal enteredAmount = new BigDecimal(value);
            doneButton.setEnabled(enteredAmount.compareTo(BigDecimal.ZERO) > 0);
            doneButton.setText(getString(R.string.measurement_done_label, AddressFormatter.formatPrice(enteredAmount.multiply(menuItem.price), currency, true)));
            valid = true;
        }

        if (!valid) {
            doneButton.setEnabled(false);
            doneButton.setText(R.string.measurement_invalid_label);
        }
    }

    private void onDoneClicked(View view) {
        submitMeasurement();
    }

    /**
     * The cart receives the typed amount as a BigDecimal together with a weight string formatted
     * from the item's stored weight and unit. The keyboard is hidden first.
     */
    private void submitMeasurement() {
        Intent result = new Intent();
        String value = amountInput.getText().toString();
        result.putExtra("extra_weight", value);
        hideKeyboard();
        getPresenter().addItemToCart(menuItem, new BigDecimal(value), AddressFormatter.formatWeight(getContext(), menuItem.weight, menuItem.weightUnit));
    }
}
