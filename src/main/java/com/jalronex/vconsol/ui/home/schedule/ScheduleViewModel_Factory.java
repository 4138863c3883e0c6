/*
 * Builds ScheduleViewModel instances for Dagger. get constructs the view model with no arguments
 * and then sets three fields through the members injector's static setters: the home API client,
 * the branding configuration and the isTablet flag. Each provider is asked again on every get
 * call.
 */
package com.jalronex.vconsol.ui.home.schedule;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleViewModel_Factory implements Factory<ScheduleViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<Boolean> isTabletProvider;

  public ScheduleViewModel_Factory(Provider<HomeApis> homeApisProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    this.homeApisProvider = homeApisProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.isTabletProvider = isTabletProvider;
  }

  @Override
  public ScheduleViewModel get() {
    // The three fields are set only after construction, so none of them is set by this factory
    // while the ScheduleViewModel constructor runs.
    ScheduleViewModel instance = newInstance();
    ScheduleViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    ScheduleViewModel_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    // The provider returns a Boolean, which is unboxed to the setter's boolean parameter. A null
    // from that provider would throw a NullPointerException here.
    ScheduleViewModel_MembersInjector.injectIsTablet(instance, isTabletProvider.get());
    return instance;
  }

  public static ScheduleViewModel_Factory create(Provider<HomeApis> homeApisProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    return new ScheduleViewModel_Factory(homeApisProvider, brandingConfigurationProvider, isTabletProvider);
  }

  /**
   * Plain construction with none of the three fields set. Callers of newInstance must set them.
   */
  public static ScheduleViewModel newInstance() {
    return new ScheduleViewModel();
  }
}
