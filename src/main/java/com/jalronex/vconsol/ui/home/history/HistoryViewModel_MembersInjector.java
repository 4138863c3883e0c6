/*
 * Fills the profileConfiguration, isTablet and homeApis fields of a HistoryViewModel.
 * injectMembers takes one value from each of the three Providers and passes it to the matching
 * static setter. HistoryViewModel_Factory calls the same setters, in the same order, right after
 * constructing the view model. Each setter writes one field directly, so those fields need at
 * least package access.
 */
package com.jalronex.vconsol.ui.home.history;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class HistoryViewModel_MembersInjector implements MembersInjector<HistoryViewModel> {
  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<Boolean> isTabletProvider;

  private final Provider<HomeApis> homeApisProvider;

  public HistoryViewModel_MembersInjector(
      Provider<ProfileConfiguration> profileConfigurationProvider, Provider<Boolean> isTabletProvider,
      Provider<HomeApis> homeApisProvider) {
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.isTabletProvider = isTabletProvider;
    this.homeApisProvider = homeApisProvider;
  }

  public static MembersInjector<HistoryViewModel> create(
      Provider<ProfileConfiguration> profileConfigurationProvider, Provider<Boolean> isTabletProvider,
      Provider<HomeApis> homeApisProvider) {
    return new HistoryViewModel_MembersInjector(profileConfigurationProvider, isTabletProvider, homeApisProvider);
  }

  @Override
  public void injectMembers(HistoryViewModel instance) {
    // Each call takes new values from the Providers, so injecting the same instance twice may
    // replace its fields with different objects.
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    injectIsTablet(instance, isTabletProvider.get());
    injectHomeApis(instance, homeApisProvider.get());
  }

  public static void injectProfileConfiguration(HistoryViewModel instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }

  @Named("isTablet")
  public static void injectIsTablet(HistoryViewModel instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }

  public static void injectHomeApis(HistoryViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }
}
