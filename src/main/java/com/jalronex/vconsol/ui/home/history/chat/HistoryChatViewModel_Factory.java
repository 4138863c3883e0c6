/*
 * Creates HistoryChatViewModel instances for Dagger. It calls a no-argument constructor, then
 * writes the home API client and the branding configuration into fields through
 * HistoryChatViewModel_MembersInjector. Each get call returns a new view model and reads each
 * provider once.
 */
package com.jalronex.vconsol.ui.home.history.chat;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryChatViewModel_Factory implements Factory<HistoryChatViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public HistoryChatViewModel_Factory(Provider<HomeApis> homeApisProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.homeApisProvider = homeApisProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  @Override
  public HistoryChatViewModel get() {
    // Construction comes first, so the view model's constructor runs before either field is set
    // and cannot use them.
    HistoryChatViewModel instance = newInstance();
    HistoryChatViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    HistoryChatViewModel_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    return instance;
  }

  public static HistoryChatViewModel_Factory create(Provider<HomeApis> homeApisProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new HistoryChatViewModel_Factory(homeApisProvider, brandingConfigurationProvider);
  }

  /**
   * Returns an object with both fields unset; they must be injected before use.
   */
  public static HistoryChatViewModel newInstance() {
    return new HistoryChatViewModel();
  }
}
