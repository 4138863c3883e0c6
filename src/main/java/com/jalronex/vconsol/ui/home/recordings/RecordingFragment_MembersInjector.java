/*
 * Puts a ThemingConfiguration into a RecordingFragment by assigning its themingConfiguration
 * field. injectMembers asks the provider for a value on each call and passes it to the static
 * injectThemingConfiguration. That method assigns the field directly, so the field must be visible
 * within this package.
 */
package com.jalronex.vconsol.ui.home.recordings;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordingFragment_MembersInjector implements MembersInjector<RecordingFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public RecordingFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<RecordingFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new RecordingFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(RecordingFragment instance) {
    // A new provider lookup happens on each injection, so two fragments may receive different
    // instances unless the provider is scoped.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(RecordingFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
