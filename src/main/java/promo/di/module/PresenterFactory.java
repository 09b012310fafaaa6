/*
 * Supplies PromoPresenter instances from a PromoModule, either through the static method the
 * component calls or through get().
 */
package promo.di.module;

import promo.presenter.PromoPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PresenterFactory implements Provider {
    private final PromoModule module;

    public PresenterFactory(PromoModule module) {
        this.module = module;
    }

    public static PresenterFactory create(PromoModule module) {
        return new PresenterFactory(module);
    }

    public static PromoPresenter providePresenter(PromoModule instance) {
        // Both paths end here, and a null presenter from the module throws instead of being
        // returned.
        return Preconditions.checkNotNull(
                instance.providePresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PromoPresenter get() {
        return providePresenter(module);
    }
}
