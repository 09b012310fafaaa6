/*
 * Edits a party size in one text field and, when done is tapped, hands the parsed count to the
 * activity's order source through onTipSet. The field starts with the party_size argument, or 1
 * when none was given.
 */
package app.order.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.yumasoft.ypos.aist.customer.R;

import app.common.analytics.Analytics;
import app.network.ErrorLogger;
import app.ui.fragment.BaseFragment;
import app.order.di.OrderDependencies;

public class EditPartySizeFragment extends BaseFragment {

    private static final String TAG = "EditPartySizeFragment";

    EditText partySizeField;

    private void onDoneClicked(View view) {
        submitPartySize();
    }

    public static EditPartySizeFragment newInstance(Integer partySize) {
        Bundle arguments = new Bundle();
        arguments.putInt("layoutIdArg", R.layout.order_f_party_size);
        if (partySize != null) {
            arguments.putInt("party_size", partySize);
        }

        EditPartySizeFragment f = new EditPartySizeFragment();
        f.setArguments(arguments);
        return f;
    }

    private void submitPartySize() {
        String inputText = partySizeField.getText().toString();
        // remove all non-digits

        inputText = inputText.replaceAll("(\\D)", "");

        // Non-digits have been stripped, so "12 guests" parses as 12, and empty input stays 0.
        int relativePartySize = 0;
        if (!TextUtils.isEmpty(inputText)) {
            try {
                relativePartySize = Integer.parseInt(inputText);
            } catch (NumberFormatException e) {
                ErrorLogger.logInfo(e.toString());
                relativePartySize = -1;
            }
        }

        // Digits alone never parse to a negative number, so only the overflow case is turned into
        // 0 here.
        final int partySize = relativePartySize >= 0 ? relativePartySize : 0;
        ((OrderDependencies) getActivity()).getOrderSource().onTipSet(partySize);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("exampleapp.customer.common.partySize");

        Bundle arguments = getArguments();
        if (arguments != null) {
            // newInstance always sets arguments, so this branch runs; a missing party_size shows
            // 1.
            String initialPartySize = String.valueOf(arguments.getInt("party_size", 1));
            partySizeField.setText(initialPartySize);
            partySizeField.setSelectAllOnFocus(true);
            // Moves the cursor to the end of the prefilled text; select-all takes effect when the
            // field next gains focus.
            partySizeField.setSelection(initialPartySize.length());
            showKeyboard(partySizeField);
        }
    }

    @Override
    protected void bindViews(View view) {
        partySizeField = (EditText) findView(R.id.order_partySize);
        setClickListener(R.id.order_done, this::onDoneClicked);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
