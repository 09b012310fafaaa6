/*
 * Lets the user pick a tip for the current order and pays the chosen amount through the activity's
 * presenter. onViewCreated asks the activity-scoped PaymentDetailsViewModel to load the order.
 * onTipsLoaded then builds a TipsAdapter from the store's tip options, the order subtotal and the
 * store currency. The OK button passes the adapter's selection to payAmount.
 */
package app.payment.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.store.network.dto.Store;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.common.analytics.Analytics;
import app.network.ErrorLogger;
import app.payment.adapter.TipsAdapter;
import app.payment.contract.PresenterProvider;
import app.payment.details.PaymentDetailsViewModel;
import app.payment.presenter.PaymentActions;

public class TipsFragment extends BaseFragment {

	private static final String TAG = "TipsFragment";

	private RecyclerView tipsList;
	private TipsAdapter tipsAdapter;

	/**
	 * Requires the host activity to implement PresenterProvider, or the cast throws.
	 */
	private PaymentActions getPaymentHost() {
		return ((PresenterProvider) getActivity()).getPresenter();
	}

	private void onOkClicked(View view) {
		submitTip();
	}

	private void onTipsLoaded(OrderDto order) {

		// An order without a store leaves the list empty and tipsAdapter null, so OK stays
		// inactive.
		final Store store = order.store;
		if (store == null) {
			return;
		}
		tipsAdapter = new TipsAdapter(store.getTipOptionsResponse(), order.subTotal,
				store.currency, getContext());

		tipsList.setAdapter(tipsAdapter);
	}

	public static TipsFragment newInstance() {
		final Bundle args = new Bundle();
		args.putInt("layoutIdArg", R.layout.payment_f_tips);
		final TipsFragment fragment = new TipsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private void submitTip() {
		// Does nothing until onTipsLoaded has created tipsAdapter.
		if (tipsAdapter == null) {
			return;
		}
		getPaymentHost().payAmount(tipsAdapter.getSelected());
	}


	@Override
	protected void bindViews(View contentView) {
		tipsList = (RecyclerView) findView(R.id.payment_tipsValues);
		// The layout manager is set before any adapter exists, so the list can lay out as soon as
		// onTipsLoaded supplies one.
		tipsList.setLayoutManager(new LinearLayoutManager(getContext()));

		setClickListener(R.id.payment_tipsOk, this::onOkClicked);
	}

	@Override
	public void onViewCreated(View contentView, Bundle savedInstanceState) {
		super.onViewCreated(contentView, savedInstanceState);
		Analytics.trackScreen("mirotra.customer.tips");

		requireActivity().setTitle(R.string.tips_question);
		final ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity());
		final PaymentDetailsViewModel viewModel = viewModelProvider.get(PaymentDetailsViewModel.class);

		// A failed load is only logged: no message appears and the list stays empty.
		viewModel.loadOrder(true, false).subscribe(this::onTipsLoaded, ErrorLogger::logException);
	}

	@Override
	protected String getScreenName() {
		return TAG;
	}
}
