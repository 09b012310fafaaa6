/*
 * Dagger members injector that assigns PaymentActivity.presenter. injectMembers takes one
 * PaymentActions from the Provider per call and hands it to the static injectPresenter, which
 * writes the package-private field directly.
 */
package com.mirotra.customer.core.payment.activities;

import app.payment.presenter.PaymentActions;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PaymentActivity_MembersInjector implements MembersInjector<PaymentActivity> {
	private final Provider<PaymentActions> presenterProvider;

	public PaymentActivity_MembersInjector(Provider<PaymentActions> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<PaymentActivity> create(Provider<PaymentActions> presenterProvider) {
		return new PaymentActivity_MembersInjector(presenterProvider);
	}

	/**
	 * Reached through the component's injectPayment call in PaymentActivity.initViewModel.
	 */
	public void injectMembers(PaymentActivity instance) {
		injectPresenter(instance, presenterProvider.get());
	}

	public static void injectPresenter(PaymentActivity instance, PaymentActions presenter) {
		instance.presenter = presenter;
	}
}
