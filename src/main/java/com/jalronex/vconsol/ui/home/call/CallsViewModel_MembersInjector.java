/*
 * Sets the tablet flag on a CallsViewModel after it has been constructed. The factory calls the
 * static injectIsTablet directly, while injectMembers reads a fresh value from the provider on
 * each call.
 */
package com.jalronex.vconsol.ui.home.call;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class CallsViewModel_MembersInjector implements MembersInjector<CallsViewModel> {
  private final Provider<Boolean> isTabletProvider;

  public CallsViewModel_MembersInjector(Provider<Boolean> isTabletProvider) {
    this.isTabletProvider = isTabletProvider;
  }

  public static MembersInjector<CallsViewModel> create(Provider<Boolean> isTabletProvider) {
    return new CallsViewModel_MembersInjector(isTabletProvider);
  }

  @Override
  public void injectMembers(CallsViewModel instance) {
    injectIsTablet(instance, isTabletProvider.get());
  }

  @Named("isTablet")
  public static void injectIsTablet(CallsViewModel instance, boolean isTablet) {
    // Assigns the field directly, so the field must not be private in CallsViewModel.
    instance.isTablet = isTablet;
  }
}
