/*
 * Assigns HomeApis and BrandingConfiguration to the matching fields of a RecordingViewModel.
 * injectMembers asks each provider for a value on every call and passes it to the two static
 * helpers. The factory also calls these helpers, in the same order, right after creating an
 * instance. Because the fields are assigned directly, both must be visible within this package.
 */
package com.jalronex.vconsol.ui.home.recordings;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordingViewModel_MembersInjector implements MembersInjector<RecordingViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public RecordingViewModel_MembersInjector(Provider<HomeApis> homeApisProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.homeApisProvider = homeApisProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  public static MembersInjector<RecordingViewModel> create(Provider<HomeApis> homeApisProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new RecordingViewModel_MembersInjector(homeApisProvider, brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(RecordingViewModel instance) {
    // Fetches and assigns one value at a time. If a provider throws, the fields set before it stay
    // assigned.
    injectHomeApis(instance, homeApisProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  /**
   * Overwrites any value already in the field, and stores a null argument as is.
   */
  public static void injectHomeApis(RecordingViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }

  public static void injectBrandingConfiguration(RecordingViewModel instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }
}
