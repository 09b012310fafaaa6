/*
 * Lists the payment instruments supplied by a host and sends taps and long taps back to it. The
 * host is the activity when it is a PaymentActivity, and otherwise the parent
 * OrderHolderFragment's order source. loadInstruments shows the loading view and subscribes to the
 * host's Single. On success it replaces the adapter and shows the list; on failure it logs, shows
 * a message and returns to the list. onViewCreated sets the layout manager and starts the first
 * load.
 */
package app.payment.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.payment.activities.PaymentActivity;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.common.analytics.Analytics;
import app.network.ErrorLogger;
import app.network.StateLayoutManager;
import app.order.ui.OrderHolderFragment;
import app.payment.adapter.PaymentTypeAdapter;
import app.payment.details.PaymentInstrument;

import rx.Single;

import java.util.List;

public class PaymentInstrumentFragment extends BaseFragment {

    public static final String TAG = "PaymentInstrumentFragment";

    /**
     * Contract for the instrument source: a one-shot stream of the list, selection on tap, and
     * removal on long press.
     */
    public interface PaymentHost {
        Single<List<PaymentInstrument>> getInstrumentsStream();

        void removeInstrument(PaymentInstrument instrument);

        void selectInstrument(PaymentInstrument instrument);
    }

    private RecyclerView instrumentList;
    private StateLayoutManager stateController;
    private PaymentTypeAdapter adapter;

    private void showError(Throwable error) {
        ErrorLogger.logException(error);
        // Logging happens even after the fragment is gone, but the UI is touched only while it is
        // alive. With no error view configured, a failure returns to the list with a message.
        if (isAlive()) {
            showErrorMessage(ErrorMessages.getMessage(error, this));
            stateController.showContent();
        }
    }

    public static PaymentInstrumentFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.payment_f_payment_instrument);
        PaymentInstrumentFragment fragment = new PaymentInstrumentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any activity other than PaymentActivity requires the parent fragment to be an
     * OrderHolderFragment, otherwise the cast throws.
     */
    private PaymentInstrumentFragment.PaymentHost getPaymentHost() {
        Activity activity = getActivity();
        if (activity instanceof PaymentActivity) {
            return (PaymentActivity) activity;
        } else {
            return ((OrderHolderFragment) getParentFragment()).getOrderSource();
        }
    }

    private void onInstrumentSelected(PaymentInstrument instrument) {
        getPaymentHost().selectInstrument(instrument);
    }

    private void onInstrumentDeleted(PaymentInstrument instrument) {
        getPaymentHost().removeInstrument(instrument);
    }

    /**
     * Each successful load replaces the previous adapter and its click handlers.
     */
    private void showInstruments(List<PaymentInstrument> instruments) {
        if (isAlive()) {
            adapter = new PaymentTypeAdapter(instruments, getContext());
            adapter.setOnPaymentSelected(this::onInstrumentSelected);
            adapter.setOnPaymentLongClicked(this::onInstrumentDeleted);

            instrumentList.setAdapter(adapter);

            stateController.showContent();
        }
    }

    /**
     * Public so a host can trigger a refresh; it needs stateController, which onViewCreated builds
     * before its first call.
     */
    public void loadInstruments() {
        stateController.showLoading();
        getPaymentHost().getInstrumentsStream().subscribe(this::showInstruments, this::showError);
    }

    @Override
    protected void bindViews(View contentView) {
        instrumentList = (RecyclerView) findView(R.id.payment_instrumentList);
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.order.paymentTypes");

        stateController = new StateLayoutManager.Builder()
                .loadingView(contentView.findViewById(R.id.loading_ui))
                .contentView(contentView.findViewById(R.id.payment_instrumentList))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        getActivity().setTitle(R.string.payment_instrument);
        instrumentList.setLayoutManager(new LinearLayoutManager(getContext()));
        loadInstruments();
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
