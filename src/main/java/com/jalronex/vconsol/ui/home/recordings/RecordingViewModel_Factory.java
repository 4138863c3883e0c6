/*
 * Creates RecordingViewModel objects. get builds one with the no-argument constructor, then fills
 * its homeApis and brandingConfiguration fields through RecordingViewModel_MembersInjector,
 * homeApis first. Each call to get asks both providers for a value.
 */
package com.jalronex.vconsol.ui.home.recordings;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordingViewModel_Factory implements Factory<RecordingViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public RecordingViewModel_Factory(Provider<HomeApis> homeApisProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.homeApisProvider = homeApisProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  @Override
  public RecordingViewModel get() {
    RecordingViewModel instance = newInstance();
    // Injection follows construction, so neither field is available inside the RecordingViewModel
    // constructor.
    RecordingViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    RecordingViewModel_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    return instance;
  }

  public static RecordingViewModel_Factory create(Provider<HomeApis> homeApisProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new RecordingViewModel_Factory(homeApisProvider, brandingConfigurationProvider);
  }

  /**
   * Returns an instance with neither field set. Only get performs the injection.
   */
  public static RecordingViewModel newInstance() {
    return new RecordingViewModel();
  }
}
