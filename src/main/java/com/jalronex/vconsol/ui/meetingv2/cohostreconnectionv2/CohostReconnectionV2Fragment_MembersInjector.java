/*
 * Sets the reconnection fragment's tablet flag. Each injectMembers call asks the provider for a
 * Boolean. injectIsTablet then writes it into the fragment's isTablet field, which must therefore
 * be reachable from this package.
 */
package com.jalronex.vconsol.ui.meetingv2.cohostreconnectionv2;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class CohostReconnectionV2Fragment_MembersInjector implements MembersInjector<CohostReconnectionV2Fragment> {
  private final Provider<Boolean> isTabletProvider;

  public CohostReconnectionV2Fragment_MembersInjector(Provider<Boolean> isTabletProvider) {
    this.isTabletProvider = isTabletProvider;
  }

  public static MembersInjector<CohostReconnectionV2Fragment> create(
      Provider<Boolean> isTabletProvider) {
    return new CohostReconnectionV2Fragment_MembersInjector(isTabletProvider);
  }

  @Override
  public void injectMembers(CohostReconnectionV2Fragment instance) {
    // The Boolean from the provider is unboxed into the primitive parameter of injectIsTablet.
    injectIsTablet(instance, isTabletProvider.get());
  }

  @Named("isTablet")
  public static void injectIsTablet(CohostReconnectionV2Fragment instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }
}
