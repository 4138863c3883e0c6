/*
 * Sets the theming configuration on a ScheduleRepeateModeFragment through Dagger's
 * MembersInjector. The provider is stored once, and injectMembers asks it for a value and hands
 * that value to a static setter.
 */
package com.jalronex.vconsol.ui.home.schedule;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleRepeateModeFragment_MembersInjector implements MembersInjector<ScheduleRepeateModeFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ScheduleRepeateModeFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ScheduleRepeateModeFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ScheduleRepeateModeFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ScheduleRepeateModeFragment instance) {
    // A new get call happens for each fragment that is injected.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(ScheduleRepeateModeFragment instance,
      ThemingConfiguration themingConfiguration) {
    // This writes the field directly, so the field must stay non-private and visible within this
    // package.
    instance.themingConfiguration = themingConfiguration;
  }
}
