/*
 * Creates CallsViewModel instances for the container. get builds a bare instance with the
 * no-argument constructor and then sets its tablet flag through the members injector, so the flag
 * cannot be read inside the constructor.
 */
package com.jalronex.vconsol.ui.home.call;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallsViewModel_Factory implements Factory<CallsViewModel> {
  private final Provider<Boolean> isTabletProvider;

  public CallsViewModel_Factory(Provider<Boolean> isTabletProvider) {
    this.isTabletProvider = isTabletProvider;
  }

  @Override
  public CallsViewModel get() {
    CallsViewModel instance = newInstance();
    CallsViewModel_MembersInjector.injectIsTablet(instance, isTabletProvider.get());
    return instance;
  }

  public static CallsViewModel_Factory create(Provider<Boolean> isTabletProvider) {
    return new CallsViewModel_Factory(isTabletProvider);
  }

  public static CallsViewModel newInstance() {
    return new CallsViewModel();
  }
}
