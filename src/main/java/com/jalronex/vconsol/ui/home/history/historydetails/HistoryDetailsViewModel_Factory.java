/*
 * Builds HistoryDetailsViewModel instances. get creates one with the no-argument constructor and
 * then fills its four fields through the static methods of
 * HistoryDetailsViewModel_MembersInjector, taking a fresh value from each provider on every call.
 * create wraps the four providers without fetching anything.
 */
package com.jalronex.vconsol.ui.home.history.historydetails;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HistoryDetailsViewModel_Factory implements Factory<HistoryDetailsViewModel> {
  // Providers are stored, not their values, so each get call reads current values from them.
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<HomeApis> homeApisProvider;

  private final Provider<Boolean> isTabletProvider;

  public HistoryDetailsViewModel_Factory(Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<HomeApis> homeApisProvider, Provider<Boolean> isTabletProvider) {
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.homeApisProvider = homeApisProvider;
    this.isTabletProvider = isTabletProvider;
  }

  @Override
  public HistoryDetailsViewModel get() {
    // The fields are set only after construction, so the view model's constructor cannot rely on
    // them; they are ready only once get returns.
    HistoryDetailsViewModel instance = newInstance();
    HistoryDetailsViewModel_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    HistoryDetailsViewModel_MembersInjector.injectProfileConfiguration(instance, profileConfigurationProvider.get());
    HistoryDetailsViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    // The Boolean is unboxed here, so a null from isTabletProvider throws NullPointerException.
    HistoryDetailsViewModel_MembersInjector.injectIsTablet(instance, isTabletProvider.get());
    return instance;
  }

  public static HistoryDetailsViewModel_Factory create(
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<HomeApis> homeApisProvider, Provider<Boolean> isTabletProvider) {
    return new HistoryDetailsViewModel_Factory(brandingConfigurationProvider, profileConfigurationProvider, homeApisProvider, isTabletProvider);
  }

  // Returns a view model before any injection; a caller using this alone has to set the fields
  // itself.
  public static HistoryDetailsViewModel newInstance() {
    return new HistoryDetailsViewModel();
  }
}
