/*
 * Collects whether the user has a third-party loyalty card and, if so, its number and a
 * keep-or-spend choice, then writes the answer as order notes. The radio clicks and a card-number
 * watcher all lead to updateDoneState. It shows the card details only for the have-card choice and
 * enables done only when the input is complete. submitThirdPartyPoints formats one line from the
 * choice, appends any notes passed in, and sends the text to the order source's
 * onNotesEditionDone. The watcher is attached in onResume and removed in onPause.
 */
package app.order.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.aist.customer.R;

import app.common.analytics.Analytics;
import app.ui.fragment.BaseFragment;
import app.order.di.OrderDependencies;
import app.order.presenter.OrderView;

/**
 * Asks for third-party loyalty card details and whether to keep or spend the points.
 */
public class EditThirdPartyPointsFragment extends BaseFragment {

    private static final String TAG = "EditThirdPartyPointsFragment";

    private ViewGroup cardDetailsContainer;

    private RadioButton noCardRadio;

    private RadioButton haveCardRadio;

    private EditText cardNumberField;

    private RadioButton keepPointsRadio;

    private RadioButton spendPointsRadio;

    private AppCompatButton doneButton;

    /**
     * Created in onViewCreated; attached only between onResume and onPause.
     */
    private TextWatcher validationWatcher;

    /**
     * Notes passed in through newInstance; they are appended after the generated line.
     */
    private String extraNotes;

    /**
     * Label text of whichever of keep or spend was clicked last. It is null until one is clicked,
     * which keeps done disabled on the card path, and it is not cleared when the user switches to
     * no card.
     */
    private String notes;

    private void onNoCardClicked(View view) {
        updateDoneState();
    }

    private void onHaveCardClicked(View view) {
        updateDoneState();
    }

    private void onKeepClicked(View view) {
        notes = keepPointsRadio.getText().toString();
        updateDoneState();
    }

    private void onSpendClicked(View view) {
        notes = spendPointsRadio.getText().toString();
        updateDoneState();
    }

    private void onDoneClicked(View view) {
        submitThirdPartyPoints();
    }

    public static EditThirdPartyPointsFragment newInstance(String notes) {
        Bundle arguments = new Bundle();
        arguments.putInt("layoutIdArg", R.layout.order_f_edit_third_party_points);
        arguments.putString("notes", notes);

        EditThirdPartyPointsFragment f = new EditThirdPartyPointsFragment();
        f.setArguments(arguments);
        return f;
    }

    private void submitThirdPartyPoints() {
        Context context = getContext();

        // Stops when the fragment is detached, where getContext returns null.
        if (context == null || !isAlive()) {
            return;
        }

        hideKeyboard();

        final String details;

        // Produces the prefix label, a colon, the no-card label and a newline.
        if (noCardRadio.isChecked()) {
            details =
                    String.format("%s: %s\n", context.getString(R.string.thirdPartyPoints_label_prefix),
                            context.getString(R.string.thirdPartyPoints_label_haveCardNo));
        } else {
            String userCardNo = cardNumberField.getText().toString();

            // Same condition that enables done; if the card number or the choice is missing,
            // nothing is sent. Example: card "1234" with keep chosen gives the prefix, ": 1234 ",
            // the keep label and a newline.
            if (notes != null && !TextUtils.isEmpty(userCardNo)) {
                details =
                        String.format("%s: %s %s\n", context.getString(R.string.thirdPartyPoints_label_prefix),
                                userCardNo, notes);
            } else {
                // the done button stays disabled in this state
                return;
            }
        }

        // The generated line comes first, followed by the notes passed in, if any.
        String extra = !TextUtils.isEmpty(extraNotes) ? details + extraNotes : details;

        getOrderService().onNotesEditionDone(extra, null);
    }

    private void updateDoneState() {

        if (!isAlive()) {
            return;
        }


        // No card needs no details, so done is always enabled in this state.
        if (noCardRadio.isChecked()) {
            cardDetailsContainer.setVisibility(View.GONE);
            doneButton.setEnabled(true);
        } else {
            cardDetailsContainer.setVisibility(View.VISIBLE);

            boolean cardEmpty = TextUtils.isEmpty(cardNumberField.getText().toString());
            boolean notesEmpty = TextUtils.isEmpty(notes);

            // Both a card number and a keep-or-spend choice are required.
            final boolean enabled = !cardEmpty && !notesEmpty;
            doneButton.setEnabled(enabled);
        }
    }

    private OrderView getOrderService() {
        return ((OrderDependencies) getActivity()).getOrderSource();
    }

    @Override
    public void onPause() {
        super.onPause();

        cardNumberField.removeTextChangedListener(validationWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();

        // updateDoneState runs here so the button matches the current state after a resume. On
        // first show this hides the details, because noCardRadio was checked in onViewCreated,
        // which runs earlier.
        cardNumberField.addTextChangedListener(validationWatcher);

        updateDoneState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("exampleapp.customer.order.thirdPartyPoints");

        Bundle arguments = getArguments();
        getActivity().setTitle(R.string.thirdPartyPoints_title);

        validationWatcher = new CardNumberWatcher();

        if (arguments != null) {
            extraNotes = arguments.getString("notes");
        }

        // The default answer is no card. setChecked fires no click listener, so later updates come
        // from the user's clicks on the radios.
        noCardRadio.setChecked(true);
        noCardRadio.setOnClickListener(this::onNoCardClicked);
        haveCardRadio.setOnClickListener(this::onHaveCardClicked);
        keepPointsRadio.setOnClickListener(this::onKeepClicked);
        spendPointsRadio.setOnClickListener(this::onSpendClicked);
        doneButton.setOnClickListener(this::onDoneClicked);
    }

    @Override
    protected void bindViews(View view) {
        cardDetailsContainer = (ViewGroup) view.findViewById(R.id.card_details_container);
        noCardRadio = (RadioButton) view.findViewById(R.id.no_card);
        haveCardRadio = (RadioButton) view.findViewById(R.id.have_card);
        cardNumberField = (EditText) view.findViewById(R.id.card_number);
        keepPointsRadio = (RadioButton) view.findViewById(R.id.keep_points);
        spendPointsRadio = (RadioButton) view.findViewById(R.id.spend_points);
        doneButton = (AppCompatButton) view.findViewById(R.id.edit_done);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    private class CardNumberWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit to the card number re-checks whether done may be enabled.
            updateDoneState();
        }
    }
}
