/*
 * Supplies NewsService by asking AppModule.provideNewsService on each get(); the factory keeps the
 * module only, never a service instance.
 */
package com.mirotra.customer.core.common.application.injection;

import com.mirotra.customer.core.news.network.NewsService;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NewsNetworkFactory implements Provider<NewsService> {
  private final AppModule module;

  public NewsNetworkFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NewsService get() {
    return provideNewsNetwork(module);
  }

  public static NewsNetworkFactory create(AppModule module) {
    return new NewsNetworkFactory(module);
  }

  public static NewsService provideNewsNetwork(AppModule instance) {
    // Null from the module raises NullPointerException with this message rather than being handed
    // on.
    return Preconditions.checkNotNull(instance.provideNewsService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
