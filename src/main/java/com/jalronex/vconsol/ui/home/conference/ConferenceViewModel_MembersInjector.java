/*
 * Injects the four dependency fields of a ConferenceViewModel that already exists. injectMembers
 * reads each provider once and hands the value to a static setter. Those setters are public, so
 * ConferenceViewModel_Factory reuses them after building the view model itself. The order is home
 * APIs, branding, profile, then the tablet flag.
 */
package com.jalronex.vconsol.ui.home.conference;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class ConferenceViewModel_MembersInjector implements MembersInjector<ConferenceViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<Boolean> isTabletProvider;

  public ConferenceViewModel_MembersInjector(Provider<HomeApis> homeApisProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    this.homeApisProvider = homeApisProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.isTabletProvider = isTabletProvider;
  }

  public static MembersInjector<ConferenceViewModel> create(
      Provider<HomeApis> homeApisProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    return new ConferenceViewModel_MembersInjector(homeApisProvider, brandingConfigurationProvider, profileConfigurationProvider, isTabletProvider);
  }

  @Override
  public void injectMembers(ConferenceViewModel instance) {
    // Same order as the factory's get, so both routes leave the view model in the same state.
    injectHomeApis(instance, homeApisProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    injectIsTablet(instance, isTabletProvider.get());
  }

  public static void injectHomeApis(ConferenceViewModel instance, HomeApis homeApis) {
    // Plain field assignments with no null check; the fields must be reachable from this package.
    instance.homeApis = homeApis;
  }

  public static void injectBrandingConfiguration(ConferenceViewModel instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }

  public static void injectProfileConfiguration(ConferenceViewModel instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }

  /**
   * The isTablet qualifier names which Boolean dependency fills this field. The parameter is
   * primitive, so the Boolean from isTabletProvider is unboxed by the caller, and a null would
   * throw NullPointerException there.
   */
  @Named("isTablet")
  public static void injectIsTablet(ConferenceViewModel instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }
}
