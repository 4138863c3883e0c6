/*
 * Writes four dependencies into a HistoryDetailsViewModel: branding and profile configuration, the
 * HomeApis instance and the isTablet flag. injectMembers reads each provider once per call, in the
 * order listed, and assigns the values directly to the view model's fields.
 * HistoryDetailsViewModel_Factory.get calls these same static inject methods in the same order, so
 * both paths set the fields the same way.
 */
package com.jalronex.vconsol.ui.home.history.historydetails;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@SuppressWarnings({
    "StoreInputParameterInSelf",
    "cast"
})
public final class HistoryDetailsViewModel_MembersInjector implements MembersInjector<HistoryDetailsViewModel> {
  // Each of the four providers is queried on every injectMembers call, not once at construction.
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<HomeApis> homeApisProvider;

  private final Provider<Boolean> isTabletProvider;

  public HistoryDetailsViewModel_MembersInjector(
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<HomeApis> homeApisProvider, Provider<Boolean> isTabletProvider) {
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.homeApisProvider = homeApisProvider;
    this.isTabletProvider = isTabletProvider;
  }

  // Does the same as the constructor; no provider is read until injectMembers.
  public static MembersInjector<HistoryDetailsViewModel> create(
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<HomeApis> homeApisProvider, Provider<Boolean> isTabletProvider) {
    return new HistoryDetailsViewModel_MembersInjector(brandingConfigurationProvider, profileConfigurationProvider, homeApisProvider, isTabletProvider);
  }

  @Override
  public void injectMembers(HistoryDetailsViewModel instance) {
    // Each call writes one field; none of these fields is read by another inject method here.
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    injectHomeApis(instance, homeApisProvider.get());
    injectIsTablet(instance, isTabletProvider.get());
  }

  // Assigns the value as given; a null from the provider is stored without a check.
  @InjectedFieldSignature("com.jalronex.vconsol.ui.home.history.historydetails.HistoryDetailsViewModel.brandingConfiguration")
  public static void injectBrandingConfiguration(HistoryDetailsViewModel instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }

  @InjectedFieldSignature("com.jalronex.vconsol.ui.home.history.historydetails.HistoryDetailsViewModel.profileConfiguration")
  public static void injectProfileConfiguration(HistoryDetailsViewModel instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }

  // The field is assigned directly, so it must be visible to this package.
  @InjectedFieldSignature("com.jalronex.vconsol.ui.home.history.historydetails.HistoryDetailsViewModel.homeApis")
  public static void injectHomeApis(HistoryDetailsViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }

  // Uses the same @Named("isTablet") qualifier as the fragment's injector.
  @InjectedFieldSignature("com.jalronex.vconsol.ui.home.history.historydetails.HistoryDetailsViewModel.isTablet")
  @Named("isTablet")
  public static void injectIsTablet(HistoryDetailsViewModel instance, boolean isTablet) {
    // The caller unboxes the Boolean before this call, so the field always gets a primitive true
    // or false.
    instance.isTablet = isTablet;
  }
}
