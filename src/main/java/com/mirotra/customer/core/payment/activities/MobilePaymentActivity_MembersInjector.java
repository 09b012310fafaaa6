/*
 * Dagger members injector that assigns MobilePaymentActivity.presenter. injectMembers asks the
 * Provider for a PaymentActions once per call and passes it to the static injectPresenter, which
 * writes the package-private field directly.
 */
package com.mirotra.customer.core.payment.activities;

import app.payment.presenter.PaymentActions;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MobilePaymentActivity_MembersInjector implements MembersInjector<MobilePaymentActivity> {
	private final Provider<PaymentActions> presenterProvider;

	public MobilePaymentActivity_MembersInjector(Provider<PaymentActions> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<MobilePaymentActivity> create(Provider<PaymentActions> presenterProvider) {
		return new MobilePaymentActivity_MembersInjector(presenterProvider);
	}

	/**
	 * Called through the component's injectMobile during MobilePaymentActivity.initComponent.
	 */
	public void injectMembers(MobilePaymentActivity instance) {
		injectPresenter(instance, presenterProvider.get());
	}

	public static void injectPresenter(MobilePaymentActivity instance, PaymentActions presenter) {
		instance.presenter = presenter;
	}
}
