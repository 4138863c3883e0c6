/*
 * Fills the two configuration fields of a ScheduleFragment with Dagger's MembersInjector. The
 * injector holds one provider per field. injectMembers asks each provider for a value when it runs
 * and passes it to a static setter that writes the field directly. The static setters can also be
 * called alone to set one field without a provider.
 */
package com.jalronex.vconsol.ui.home.schedule;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleFragment_MembersInjector implements MembersInjector<ScheduleFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public ScheduleFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  public static MembersInjector<ScheduleFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new ScheduleFragment_MembersInjector(themingConfigurationProvider, brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(ScheduleFragment instance) {
    // Both get calls run on every injectMembers call. Whether two fragments share one
    // configuration object therefore depends on how each provider is bound.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(ScheduleFragment instance,
      ThemingConfiguration themingConfiguration) {
    // This writes the field directly, so the field must stay non-private and visible within this
    // package. Making it private in ScheduleFragment breaks this line.
    instance.themingConfiguration = themingConfiguration;
  }

  public static void injectBrandingConfiguration(ScheduleFragment instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }
}
