/*
 * Sets three fields on an existing ScheduleViewModel through Dagger's MembersInjector: the home
 * API client, the branding configuration and the isTablet flag. injectMembers asks each stored
 * provider for a value and passes it to a matching static setter. The factory for this view model
 * calls the same setters right after construction.
 */
package com.jalronex.vconsol.ui.home.schedule;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class ScheduleViewModel_MembersInjector implements MembersInjector<ScheduleViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<Boolean> isTabletProvider;

  public ScheduleViewModel_MembersInjector(Provider<HomeApis> homeApisProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    this.homeApisProvider = homeApisProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.isTabletProvider = isTabletProvider;
  }

  public static MembersInjector<ScheduleViewModel> create(Provider<HomeApis> homeApisProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    return new ScheduleViewModel_MembersInjector(homeApisProvider, brandingConfigurationProvider, isTabletProvider);
  }

  @Override
  public void injectMembers(ScheduleViewModel instance) {
    // The setters run in this order, but each one writes an independent field, so no setter
    // depends on another.
    injectHomeApis(instance, homeApisProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    injectIsTablet(instance, isTabletProvider.get());
  }

  public static void injectHomeApis(ScheduleViewModel instance, HomeApis homeApis) {
    // This writes the field directly, so the field must stay non-private and visible within this
    // package.
    instance.homeApis = homeApis;
  }

  public static void injectBrandingConfiguration(ScheduleViewModel instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }

  @Named("isTablet")
  public static void injectIsTablet(ScheduleViewModel instance, boolean isTablet) {
    // Stored as a primitive, so a Boolean passed in is unboxed before this call.
    instance.isTablet = isTablet;
  }
}
