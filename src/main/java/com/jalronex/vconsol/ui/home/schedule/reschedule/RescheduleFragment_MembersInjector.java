/*
 * Supplies a RescheduleFragment with its theming configuration. injectMembers takes a value from
 * the stored provider on each call and passes it to the static setter, which assigns the
 * fragment's field directly. The constructor and create only keep the provider for later use.
 */
package com.jalronex.vconsol.ui.home.schedule.reschedule;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RescheduleFragment_MembersInjector implements MembersInjector<RescheduleFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public RescheduleFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<RescheduleFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new RescheduleFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(RescheduleFragment instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(RescheduleFragment instance,
      ThemingConfiguration themingConfiguration) {
    // The field is overwritten on every injection, so the last value injected is the one that
    // stays.
    instance.themingConfiguration = themingConfiguration;
  }
}
