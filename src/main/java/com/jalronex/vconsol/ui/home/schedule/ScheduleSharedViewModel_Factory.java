/*
 * Builds ScheduleSharedViewModel instances for Dagger. get creates the object with its no-argument
 * constructor and then sets its branding configuration through the members injector's static
 * setter.
 */
package com.jalronex.vconsol.ui.home.schedule;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleSharedViewModel_Factory implements Factory<ScheduleSharedViewModel> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public ScheduleSharedViewModel_Factory(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  @Override
  public ScheduleSharedViewModel get() {
    // Injection comes after construction, so this factory has not set the branding field while the
    // constructor runs. Code in the constructor cannot rely on it.
    ScheduleSharedViewModel instance = newInstance();
    ScheduleSharedViewModel_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    return instance;
  }

  public static ScheduleSharedViewModel_Factory create(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new ScheduleSharedViewModel_Factory(brandingConfigurationProvider);
  }

  /**
   * Plain construction with no injection. Callers of newInstance must set the branding field
   * themselves.
   */
  public static ScheduleSharedViewModel newInstance() {
    return new ScheduleSharedViewModel();
  }
}
