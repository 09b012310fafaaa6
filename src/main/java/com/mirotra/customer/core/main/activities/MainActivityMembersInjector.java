/*
 * Dagger members injector for MainActivity. It takes a FragmentProvider from its Provider and
 * writes it into the activity's package-private navigator field. This must happen before
 * MainActivity.onCreate uses navigator.
 */
package com.mirotra.customer.core.main.activities;

import app.home.provider.FragmentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<FragmentProvider> provider;

  public MainActivityMembersInjector(Provider<FragmentProvider> provider) {
    this.provider = provider;
  }

  public static MembersInjector<MainActivity> create(Provider<FragmentProvider> provider) {
    return new MainActivityMembersInjector(provider);
  }

  public static void injectViewModel(MainActivity instance, FragmentProvider viewModel) {
    instance.navigator = viewModel;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Calls provider.get() again on every injection, so whether instances are shared depends on
    // the provider's scope.
    injectViewModel(instance, provider.get());
  }
}
