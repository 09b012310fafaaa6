/*
 * Fills a PromoFragment's presenter from a PromoModule. The builder takes the module, and build()
 * wraps it in a component. Each inject call asks PresenterFactory for a new presenter and hands it
 * to the fragment.
 */
package promo.di.component;

import promo.di.module.PresenterFactory;
import promo.di.module.PromoModule;
import app.promo.ui.PromoFragment;
import app.promo.ui.PromoFragmentMembersInjector;
import dagger.internal.Preconditions;

public final class PromoComponent implements PromoInjector{
    private final PromoModule promoModule;

    private PromoComponent(PromoModule promoModule) {

        this.promoModule = promoModule;
    }

    public static PromoComponentBuilder builder() {
        return new PromoComponentBuilder();
    }

    private PromoFragment injectScreen(PromoFragment instance) {
        // A new presenter is made per call, so its cached promo is not shared between fragments.
        PromoFragmentMembersInjector.injectPresenter(instance, PresenterFactory.providePresenter(promoModule));
        return instance;
    }

    @Override
    public void inject(PromoFragment promoFragment) {
        injectScreen(promoFragment);
    }



    public static final class PromoComponentBuilder {
        private PromoModule promoModule;

        private PromoComponentBuilder() {
        }

        public PromoComponentBuilder setModule(PromoModule module) {
            // A null module fails here at once.
            this.promoModule = Preconditions.checkNotNull(module);
            return this;
        }

        public PromoInjector build() {
            // Throws if setModule was never called.
            Preconditions.checkBuilderRequirement(promoModule, PromoModule.class);
            return new PromoComponent(promoModule);
        }
    }
}
