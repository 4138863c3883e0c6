/*
 * Supplies ConferenceInfoViewModel instances to the dependency injection graph. Each get call
 * builds a fresh view model with its no-argument constructor, then fills four members in a fixed
 * order through ConferenceInfoViewModel_MembersInjector: home APIs, profile configuration,
 * branding configuration and the isTablet value. It takes one value from each provider per call.
 */
package com.jalronex.vconsol.ui.home.conference.conferenceInfo;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConferenceInfoViewModel_Factory implements Factory<ConferenceInfoViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  /**
   * Supplies the isTablet value as a boxed Boolean.
   */
  private final Provider<Boolean> isTabletProvider;

  public ConferenceInfoViewModel_Factory(Provider<HomeApis> homeApisProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    this.homeApisProvider = homeApisProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.isTabletProvider = isTabletProvider;
  }

  @Override
  public ConferenceInfoViewModel get() {
    // Construction and injection are separate steps, so the view model's constructor cannot use
    // any of the four members; they are set only after it returns.
    ConferenceInfoViewModel instance = newInstance();
    ConferenceInfoViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    ConferenceInfoViewModel_MembersInjector.injectProfileConfiguration(instance, profileConfigurationProvider.get());
    ConferenceInfoViewModel_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    ConferenceInfoViewModel_MembersInjector.injectIsTablet(instance, isTabletProvider.get());
    return instance;
  }

  public static ConferenceInfoViewModel_Factory create(Provider<HomeApis> homeApisProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    return new ConferenceInfoViewModel_Factory(homeApisProvider, profileConfigurationProvider, brandingConfigurationProvider, isTabletProvider);
  }

  /**
   * Returns a view model with none of its members set; callers using this directly must inject
   * them themselves.
   */
  public static ConferenceInfoViewModel newInstance() {
    return new ConferenceInfoViewModel();
  }
}
