/*
 * Lets the user enter a decimal amount and hands it to the host's order source through
 * onTipChanged. newInstance stores any starting amount as a plain string argument. onViewCreated
 * prefills it, adds a decimal input filter and opens the keyboard. The done button parses the text
 * and sends it, or sends null when the field is empty.
 */
package app.order.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mirotra.customer.core.common.misc.DecimalInputFilter;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.order.di.OrderDependencies;
import app.common.analytics.Analytics;
import app.network.Dialogs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditChangeFromFragment extends BaseFragment {
    private static final String TAG = "EditChangeFromFragment";
    EditText changeFromInput;

    private void onDoneClicked(View v) {
        submitChangeFrom();
    }

    public static EditChangeFromFragment newInstance(BigDecimal changeFrom) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_change_from);
        if (changeFrom != null) {
            // toPlainString avoids exponent notation, e.g. 1E+3 is stored as "1000", so the text
            // can be prefilled and parsed back.
            args.putString("change_from", changeFrom.toPlainString());
        }
        EditChangeFromFragment fragment = new EditChangeFromFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void submitChangeFrom() {
        BigDecimal changeFrom;
        String changeFromStr = this.changeFromInput.getText().toString();
        // An empty field is sent as null rather than zero, so clearing the input removes the
        // amount.
        if (!TextUtils.isEmpty(changeFromStr)) {
            changeFrom = new BigDecimal(changeFromStr);
        } else {
            changeFrom = null;
        }
        ((OrderDependencies) getActivity()).getOrderSource().onTipChanged(changeFrom);
        Dialogs.showMessage(getContext(), "done");
    }

    @Override
    protected void bindViews(View v) {
        this.changeFromInput = (EditText) findView(R.id.order_changeFrom);
        // Binding and the click listener are set here, so changeFromInput exists before
        // onViewCreated reads the arguments.
        setClickListener(R.id.order_done, this::onDoneClicked);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.order.changeFrom");
        Bundle args = getArguments();
        // Without arguments there is no prefill, no decimal filter and no keyboard.
        if (args != null) {
            String change = args.getString("change_from");
            if (!TextUtils.isEmpty(change)) {
                this.changeFromInput.setText(change);
                // The cursor goes after the prefilled text, e.g. "250" puts it at position 3.
                this.changeFromInput.setSelection(change.length());
            }
            this.changeFromInput.setSelectAllOnFocus(true);
            // Keep the existing filters and add the decimal one
            List<InputFilter> filters = new ArrayList<>(Arrays.asList(this.changeFromInput.getFilters()));
            filters.add(new DecimalInputFilter());
            this.changeFromInput.setFilters((InputFilter[]) filters.toArray(new InputFilter[filters.size()]));
            showKeyboard(this.changeFromInput);
        }
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
