package com.mirotra.customer.core.payment.activities;

import app.payment.presenter.PaymentActions;

import e.a;

/**
 * Sets the presenter field from the provider, calling it once for each injected instance.
 */
public final class PaymentActivity_MembersInjector implements a<PaymentActivity> {
	private final f.a.a<PaymentActions> presenterProvider;

	public PaymentActivity_MembersInjector(f.a.a<PaymentActions> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	public static a<PaymentActivity> create(f.a.a<PaymentActions> presenterProvider) {
		return new PaymentActivity_MembersInjector(presenterProvider);
	}

	public void injectMembers(PaymentActivity instance) {
		injectPresenter(instance, presenterProvider.get());
	}

	/**
	 * Untyped entry point. Any argument that isn't a PaymentActivity throws ClassCastException.
	 */
	public void c(Object o) {
		injectMembers((PaymentActivity) o);
	}

	public static void injectPresenter(PaymentActivity instance, PaymentActions presenter) {
		instance.presenter = presenter;
	}
}
