/*
 * Wires the payment activities to a presenter. The builder requires both a presenter factory and
 * an app component. Each inject call builds a presenter from the stored factory and sets it on the
 * activity through that activity's generated members injector. Call builder(), set both values,
 * then build() before injecting.
 */
package app.payment.di;

import app.payment.module.PresenterFactory;
import app.payment.module.PresenterProviderFactory;
import com.mirotra.customer.core.common.application.injection.AppComponent;
import com.mirotra.customer.core.payment.activities.MobilePaymentActivity;
import com.mirotra.customer.core.payment.activities.MobilePaymentActivity_MembersInjector;
import com.mirotra.customer.core.payment.activities.PaymentActivity;
import com.mirotra.customer.core.payment.activities.PaymentActivity_MembersInjector;
import dagger.internal.Preconditions;

public final class PaymentComponentImpl implements PaymentInjector {
  private final PresenterFactory presenterFactory;

  private PaymentComponentImpl(PresenterFactory presenterFactoryParam, AppComponent applicationComponentParam) {

    this.presenterFactory = presenterFactoryParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void injectMobile(MobilePaymentActivity instance) {
    fillMobile(instance);
  }

  @Override
  public void injectPayment(PaymentActivity instance) {
    fillPayment(instance);
  }

  private MobilePaymentActivity fillMobile(MobilePaymentActivity instance) {
    // providePresenter calls createPresenter on every injection, so each injected activity gets
    // its own newly constructed presenter rather than a shared one.
    MobilePaymentActivity_MembersInjector.injectPresenter(instance, PresenterProviderFactory.providePresenter(presenterFactory));
    return instance;
  }

  private PaymentActivity fillPayment(PaymentActivity instance) {
    PaymentActivity_MembersInjector.injectPresenter(instance, PresenterProviderFactory.providePresenter(presenterFactory));
    return instance;
  }

  public static final class Builder {
    private PresenterFactory presenterFactory;
    private AppComponent applicationComponent;

    private Builder() {

    }

    public PaymentInjector build() {
      // build fails if either setter was never called, because both fields start null. The setters
      // already reject null arguments.
      Preconditions.checkBuilderRequirement(presenterFactory, PresenterFactory.class);
      Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
      return new PaymentComponentImpl(presenterFactory, applicationComponent);
    }

    public Builder presenterFactory(PresenterFactory presenterFactory) {
      this.presenterFactory = Preconditions.checkNotNull(presenterFactory);
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
