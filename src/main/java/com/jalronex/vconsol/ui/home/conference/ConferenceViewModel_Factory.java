/*
 * Creates ConferenceViewModel instances for the dependency graph. get builds one with the
 * no-argument constructor, then fills its four fields through the static setters of
 * ConferenceViewModel_MembersInjector, in the order home APIs, branding, profile, tablet flag. The
 * four providers are held from construction and queried on every get.
 */
package com.jalronex.vconsol.ui.home.conference;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConferenceViewModel_Factory implements Factory<ConferenceViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<Boolean> isTabletProvider;

  public ConferenceViewModel_Factory(Provider<HomeApis> homeApisProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    this.homeApisProvider = homeApisProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.isTabletProvider = isTabletProvider;
  }

  @Override
  public ConferenceViewModel get() {
    // Every get returns a new view model and calls each provider again; nothing is cached here.
    ConferenceViewModel instance = newInstance();
    ConferenceViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    ConferenceViewModel_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    ConferenceViewModel_MembersInjector.injectProfileConfiguration(instance, profileConfigurationProvider.get());
    // The Boolean from the provider is unboxed to boolean when passed, so a null value would throw
    // NullPointerException here.
    ConferenceViewModel_MembersInjector.injectIsTablet(instance, isTabletProvider.get());
    return instance;
  }

  public static ConferenceViewModel_Factory create(Provider<HomeApis> homeApisProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    return new ConferenceViewModel_Factory(homeApisProvider, brandingConfigurationProvider, profileConfigurationProvider, isTabletProvider);
  }

  /**
   * Plain construction with no injection, which leaves all four fields unset.
   */
  public static ConferenceViewModel newInstance() {
    return new ConferenceViewModel();
  }
}
