/*
 * Sets the branding configuration on an existing ScheduleSharedViewModel through Dagger's
 * MembersInjector. The factory for that view model calls the static setter directly after
 * construction, instead of going through injectMembers.
 */
package com.jalronex.vconsol.ui.home.schedule;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleSharedViewModel_MembersInjector implements MembersInjector<ScheduleSharedViewModel> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public ScheduleSharedViewModel_MembersInjector(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  public static MembersInjector<ScheduleSharedViewModel> create(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new ScheduleSharedViewModel_MembersInjector(brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(ScheduleSharedViewModel instance) {
    // Asks the provider for a value on each call.
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  public static void injectBrandingConfiguration(ScheduleSharedViewModel instance,
      BrandingConfiguration brandingConfiguration) {
    // This writes the field directly, so the field must stay non-private and visible within this
    // package.
    instance.brandingConfiguration = brandingConfiguration;
  }
}
