package com.mirotra.customer.core.payment.activities;

import app.payment.presenter.PaymentActions;

import e.a;

/**
 * Sets the presenter field from the provider, calling it once for each injected instance.
 */
public final class MobilePaymentActivity_MembersInjector implements a<MobilePaymentActivity> {
	private final f.a.a<PaymentActions> presenterProvider;

	public MobilePaymentActivity_MembersInjector(f.a.a<PaymentActions> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	public static a<MobilePaymentActivity> create(f.a.a<PaymentActions> presenterProvider) {
		return new MobilePaymentActivity_MembersInjector(presenterProvider);
	}

	public void injectMembers(MobilePaymentActivity instance) {
		injectPresenter(instance, presenterProvider.get());
	}

	/**
	 * Untyped entry point. Any argument that isn't a MobilePaymentActivity throws
	 * ClassCastException.
	 */
	public void c(Object o) {
		injectMembers((MobilePaymentActivity) o);
	}

	public static void injectPresenter(MobilePaymentActivity instance, PaymentActions presenter) {
		instance.presenter = presenter;
	}
}
