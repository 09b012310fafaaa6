/*
 * Shows a promo-code input and, when the done button is pressed, passes the typed text to the
 * hosting activity's order source. newInstance chooses the layout through the layoutIdArg
 * argument. onViewCreated binds the input, opens the keyboard on it and wires the button.
 * Submission then reads the input that was bound there.
 */
package app.order.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.order.di.OrderDependencies;
import app.common.analytics.Analytics;

public class AddPromoCodeFragment extends BaseFragment {
    private static final String TAG = "AddPromoCodeFragment";
    private EditText promoCodeInput;

    public interface PromoCodeListener {
        void onPromoCodeSubmitted(String promoCode);
    }

    /**
     * Returns the activity's order source only when the activity implements OrderDependencies.
     * Otherwise it returns null, and a submit then does nothing.
     */
    private PromoCodeListener getCallback() {
        FragmentActivity activity = getActivity();
        return activity instanceof OrderDependencies ? ((OrderDependencies) activity).getOrderSource() : null;
    }

    private void onDoneClicked(View v) {
        submitPromoCode();
    }

    public static AddPromoCodeFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_add_promo_code);
        AddPromoCodeFragment fragment = new AddPromoCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The keyboard is hidden and the text forwarded only when a listener exists. The text goes out
     * exactly as typed, including an empty string, because nothing is validated here.
     */
    private void submitPromoCode() {
        PromoCodeListener listener = getCallback();
        if (listener != null) {
            hideKeyboard();
            listener.onPromoCodeSubmitted(this.promoCodeInput.getText().toString());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Analytics.trackScreen("mirotra.customer.order.addPromoCode");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.promoCodeInput = (EditText) view.findViewById(R.id.promoCode_value);
        showKeyboard(this.promoCodeInput);
        ((Button) view.findViewById(R.id.promoCode_done))
                .setOnClickListener(v -> onDoneClicked(v));
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
