/*
 * Sets the theming configuration on a ScheduleTimeZoneFragment through Dagger's MembersInjector.
 * injectMembers asks the stored provider for a value and passes it to the static setter, which can
 * also be called alone.
 */
package com.jalronex.vconsol.ui.home.schedule;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleTimeZoneFragment_MembersInjector implements MembersInjector<ScheduleTimeZoneFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ScheduleTimeZoneFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ScheduleTimeZoneFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ScheduleTimeZoneFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ScheduleTimeZoneFragment instance) {
    // The provider is asked again for each injected fragment.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(ScheduleTimeZoneFragment instance,
      ThemingConfiguration themingConfiguration) {
    // This writes the field directly, so the field must stay non-private and visible within this
    // package.
    instance.themingConfiguration = themingConfiguration;
  }
}
