/*
 * Builds a HistoryViewModel for Dagger. get() constructs it with no arguments, then sets
 * profileConfiguration, isTablet and homeApis, in that order, through
 * HistoryViewModel_MembersInjector's static setters, each with a new value from its Provider.
 * create builds the factory from the three providers, and newInstance returns a view model with
 * none of these fields set.
 */
package com.jalronex.vconsol.ui.home.history;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryViewModel_Factory implements Factory<HistoryViewModel> {
  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<Boolean> isTabletProvider;

  private final Provider<HomeApis> homeApisProvider;

  public HistoryViewModel_Factory(Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<Boolean> isTabletProvider, Provider<HomeApis> homeApisProvider) {
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.isTabletProvider = isTabletProvider;
    this.homeApisProvider = homeApisProvider;
  }

  @Override
  public HistoryViewModel get() {
    HistoryViewModel instance = newInstance();
    // Injection happens after construction, so the view model's constructor runs before these
    // fields are set.
    HistoryViewModel_MembersInjector.injectProfileConfiguration(instance, profileConfigurationProvider.get());
    // The boxed Boolean from the Provider is unboxed into the setter's boolean parameter.
    HistoryViewModel_MembersInjector.injectIsTablet(instance, isTabletProvider.get());
    HistoryViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    return instance;
  }

  public static HistoryViewModel_Factory create(
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<Boolean> isTabletProvider, Provider<HomeApis> homeApisProvider) {
    return new HistoryViewModel_Factory(profileConfigurationProvider, isTabletProvider, homeApisProvider);
  }

  public static HistoryViewModel newInstance() {
    return new HistoryViewModel();
  }
}
