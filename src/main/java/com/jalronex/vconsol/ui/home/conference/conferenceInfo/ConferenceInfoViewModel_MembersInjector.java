/*
 * Fills four dependency fields of an already constructed ConferenceInfoViewModel by assigning them
 * directly. The instance keeps one Provider per dependency from construction. injectMembers asks
 * each provider for a value at the moment it runs and passes it to the matching static setter, in
 * the order API access, profile, branding, tablet flag. The static setters hold no state, so code
 * that already has the values can call them on their own without building an injector.
 */
package com.jalronex.vconsol.ui.home.conference.conferenceInfo;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConferenceInfoViewModel_MembersInjector implements MembersInjector<ConferenceInfoViewModel> {
  // Supplies the HomeApis object; get() is called on each injectMembers call, not once at
  // construction.
  private final Provider<HomeApis> homeApisProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  // Boxed supplier for the tablet flag, which is unboxed when it is injected.
  private final Provider<Boolean> isTabletProvider;

  public ConferenceInfoViewModel_MembersInjector(Provider<HomeApis> homeApisProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider, Provider<BrandingConfiguration> brandingConfigurationProvider, Provider<Boolean> isTabletProvider) {
    this.homeApisProvider = homeApisProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.isTabletProvider = isTabletProvider;
  }

  // Static entry point equivalent to the constructor, with the providers passed in the same order.
  public static MembersInjector<ConferenceInfoViewModel> create(
      Provider<HomeApis> homeApisProvider, Provider<ProfileConfiguration> profileConfigurationProvider, Provider<BrandingConfiguration> brandingConfigurationProvider, Provider<Boolean> isTabletProvider) {
    return new ConferenceInfoViewModel_MembersInjector(homeApisProvider, profileConfigurationProvider, brandingConfigurationProvider, isTabletProvider);
  }

  // Every call pulls fresh values from all four providers, so injecting the same instance twice
  // can leave it with different objects if a provider does not cache.
  @Override
  public void injectMembers(ConferenceInfoViewModel instance) {
    injectHomeApis(instance, homeApisProvider.get());
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    // The Boolean from the provider is auto-unboxed to boolean when it is passed, so a null from
    // isTabletProvider throws NullPointerException here, after the first three fields are already
    // set.
    injectIsTablet(instance, isTabletProvider.get());
  }

  public static void injectHomeApis(ConferenceInfoViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }

  public static void injectProfileConfiguration(ConferenceInfoViewModel instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }

  public static void injectBrandingConfiguration(ConferenceInfoViewModel instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }

  // The qualifier names which boolean binding feeds this field, so the plain boolean type alone
  // does not pick the value.
  @Named("isTablet")
  public static void injectIsTablet(ConferenceInfoViewModel instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }
}
