/*
 * Lets the user choose how many loyalty points to spend, bounded by both the account balance and a
 * per-order maximum. onCreate reads the maximum and tenant id, and onViewCreated builds the
 * loading state and the input watcher. Each onResume fetches the balance, caps it to the maximum
 * and presets the input with that capped value. The watcher pulls typed values above the limit
 * back down to it. On done, the typed number goes to the order source's setTip.
 */
package app.order.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.yumasoft.ypos.aist.customer.R;

import app.common.analytics.Analytics;
import app.network.ErrorLogger;
import app.network.StateLayoutManager;
import app.ui.fragment.BaseFragment;
import app.order.di.OrderDependencies;

import rx.functions.Action1;

public class EditPointsAmountFragment extends BaseFragment {

    private static final String TAG = "EditPointsAmountFragment";

    private TextView errorLabel;

    private EditText pointsInput;
    private TextView hintLabel;

    private StateLayoutManager loadingHelper;

    /**
     * Clamps typed input. Its limit starts at maxPoints, and refreshView lowers it to
     * selectedPoints once the balance is known.
     */
    private PointsAmountWatcher amountWatcher;

    /**
     * Per-order cap taken from arguments; 0 when there are no arguments.
     */
    private int maxPoints;
    private String tenantId;
    /**
     * Last loaded balance, shown in the hint.
     */
    private int pointsBalance;
    /**
     * Balance capped to maxPoints, used both as the preset text and as the watcher's limit.
     */
    private int selectedPoints;


    private void onPointsLoaded(Integer points) {
        refreshView();
    }

    private void onPointsError(Throwable e) {
        ErrorLogger.logException(e);
        refreshView();

        if (isAlive()) {
            // The dialog is shown only while the fragment is alive; refreshView above has already
            // returned early otherwise.
            registerDialog(ErrorMessages.createErrorDialog(e, this));
        }
    }

    private void onDoneClicked(View view) {

        submitPoints();
    }

    public static EditPointsAmountFragment newInstance(Integer maxPoints, String tenantId) {
        Bundle arguments = new Bundle();
        arguments.putInt("layoutIdArg", R.layout.order_f_points);
        arguments.putInt("max_points_use", maxPoints);
        arguments.putString("tenant_id", tenantId);

        EditPointsAmountFragment f = new EditPointsAmountFragment();
        f.setArguments(arguments);
        return f;
    }

    private void submitPoints() {
        String inputText = pointsInput.getText().toString();
        // remove all non-digits

        inputText = inputText.replaceAll("(\\D)", "");

        // If stripping leaves nothing, as with "pts", 0 is submitted.
        int relativePointsAmount = 0;
        if (!TextUtils.isEmpty(inputText)) {
            relativePointsAmount = Integer.parseInt(inputText);
        }

        ((OrderDependencies) getActivity()).getOrderSource().setTip(relativePointsAmount);
    }

    private void showPoints(Integer points) {
        String mask = String.valueOf(points);

        // The watcher is detached around setText so that writing the clamped value does not
        // re-enter afterTextChanged and call back again. The same instance is then reattached.
        if (amountWatcher != null) {
            pointsInput.removeTextChangedListener(amountWatcher);
        }
        pointsInput.setText(mask);
        pointsInput.addTextChangedListener(amountWatcher);
    }

    private void refreshView() {
        if (!isAlive()) {
            return;
        }

        // Example: a balance of 250 with maxPoints 100 gives selectedPoints 100, so typing 180 is
        // rewritten to 100. A balance of 40 gives a limit of 40.
        amountWatcher.maxAmount = selectedPoints;

        // put a hint about points
        Resources res = getResources();
        String points =
                res.getQuantityString(R.plurals.point_with_digit, selectedPoints, selectedPoints);

        hintLabel.setText(getString(R.string.points_hint, points, String.valueOf(pointsBalance)));

        // presetting the amount of bonus points to be used
        final String defaultInput = String.valueOf(selectedPoints);

        // This setText passes through the watcher, but the value equals its limit, so no
        // correction fires.
        pointsInput.setText(defaultInput);

        loadingHelper.showContent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackScreen("exampleapp.customer.points");

        Bundle arguments = getArguments();

        if (arguments != null) {
            maxPoints = arguments.getInt("max_points_use");
            tenantId = arguments.getString("tenant_id");
        } else {
            maxPoints = 0;
            tenantId = null;
        }

        // Both stay 0 until the load in onResume completes; after an error, refreshView shows
        // these zeros.
        pointsBalance = 0;
        selectedPoints = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The load repeats on every resume, so the preset is refreshed and any typed amount is
        // overwritten when the user returns.
        loadingHelper.showLoading();

        // A null points value counts as 0. The raw value is stored as the balance before capToMax,
        // so the hint shows the full balance while the preset shows min(balance, maxPoints).
        Application.getAppComponent()
                .serviceProfileNetwork()
                .loadPoints(tenantId)
                .map(response -> response.data.points != null ? response.data.points : 0)
                .doOnSuccess(this::setBalance)
                .map(this::capToMax)
                .doOnSuccess(this::setSelectedPoints)
                .subscribe(this::onPointsLoaded, this::onPointsError);
    }

    private void setBalance(Integer points) {
        pointsBalance = points;
    }

    private Integer capToMax(Integer points) {
        return Math.min(points, maxPoints);
    }

    private void setSelectedPoints(Integer points) {
        selectedPoints = points;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle(R.string.use_points);

        loadingHelper = new StateLayoutManager.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(view.findViewById(R.id.content_ui))
                .errorView(view.findViewById(R.id.error_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        loadingHelper.showLoading();

        // Attached with maxPoints as the limit; showPoints later detaches and reattaches this same
        // instance.
        amountWatcher = new PointsAmountWatcher(maxPoints, this::showPoints);
        pointsInput.addTextChangedListener(amountWatcher);
        pointsInput.setSelectAllOnFocus(true);
    }

    @Override
    protected void bindViews(View view) {
        errorLabel = (TextView) findView(R.id.error_label);
        hintLabel = (TextView) findView(R.id.hint_sublabel);
        pointsInput = (EditText) findView(R.id.order_pointsToUse);
        showKeyboard(pointsInput);
        setClickListener(R.id.order_pointsDone, this::onDoneClicked);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    /**
     * Acts only after a change. A number above maxAmount makes it call back with maxAmount, a
     * negative one with 0, and a value in range is left alone.
     */
    static class PointsAmountWatcher implements TextWatcher {

        private final Action1<Integer> callback;

        /**
         * Public and mutable so that refreshView can lower the limit after loading.
         */
        public int maxAmount;

        public PointsAmountWatcher(int maxAmount, Action1<Integer> callback) {
            this.maxAmount = maxAmount;
            this.callback = callback;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                int max = maxAmount;
                // Empty or non-numeric text throws here and is logged and ignored, so clearing the
                // field leaves it empty.
                int value = Integer.parseInt(s.toString());

                if (value < 0) {
                    callback.call(0);
                } else if (value > max) {
                    callback.call(max);
                }
            } catch (NumberFormatException e) {
                ErrorLogger.logInfo(TAG, e.toString());
                return;
            }
        }
    }
}
