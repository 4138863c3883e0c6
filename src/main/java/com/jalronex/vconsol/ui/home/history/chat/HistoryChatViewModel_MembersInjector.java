/*
 * Writes the home API client and the branding configuration into an existing HistoryChatViewModel.
 * injectMembers reads each provider once per call, in that order. The two static setters assign
 * the package-visible fields directly, and HistoryChatViewModel_Factory calls the same setters
 * after constructing a view model, so both paths fill the same fields.
 */
package com.jalronex.vconsol.ui.home.history.chat;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryChatViewModel_MembersInjector implements MembersInjector<HistoryChatViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public HistoryChatViewModel_MembersInjector(Provider<HomeApis> homeApisProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.homeApisProvider = homeApisProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  public static MembersInjector<HistoryChatViewModel> create(Provider<HomeApis> homeApisProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new HistoryChatViewModel_MembersInjector(homeApisProvider, brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(HistoryChatViewModel instance) {
    // Order matters only on failure: if the branding provider throws, homeApis is already set and
    // brandingConfiguration is not.
    injectHomeApis(instance, homeApisProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  public static void injectHomeApis(HistoryChatViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }

  public static void injectBrandingConfiguration(HistoryChatViewModel instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }
}
