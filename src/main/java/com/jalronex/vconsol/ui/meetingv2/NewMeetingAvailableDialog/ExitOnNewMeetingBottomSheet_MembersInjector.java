/*
 * Sets the themingConfiguration field on an ExitOnNewMeetingBottomSheet that already exists, using
 * a value taken from a Provider passed in at construction. injectMembers is the entry point for
 * each instance. The static injectThemingConfiguration does the field write and can be called
 * directly when the value is already at hand.
 */
package com.jalronex.vconsol.ui.meetingv2.NewMeetingAvailableDialog;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExitOnNewMeetingBottomSheet_MembersInjector implements MembersInjector<ExitOnNewMeetingBottomSheet> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ExitOnNewMeetingBottomSheet_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ExitOnNewMeetingBottomSheet> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ExitOnNewMeetingBottomSheet_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ExitOnNewMeetingBottomSheet instance) {
    // get() is called again on every injection, so whether sheets share one ThemingConfiguration
    // depends on how the Provider is scoped.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(ExitOnNewMeetingBottomSheet instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
