/*
 * Injects a ThemingConfiguration into a RecordingVideoViewFragment by assigning its
 * themingConfiguration field. injectMembers takes a value from the provider on each call and
 * passes it to the static injectThemingConfiguration. Callers holding a value already can call
 * that method directly, skipping the provider.
 */
package com.jalronex.vconsol.ui.home.recordings;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordingVideoViewFragment_MembersInjector implements MembersInjector<RecordingVideoViewFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public RecordingVideoViewFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<RecordingVideoViewFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new RecordingVideoViewFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(RecordingVideoViewFragment instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(RecordingVideoViewFragment instance,
      ThemingConfiguration themingConfiguration) {
    // Overwrites whatever the field held before, and stores a null argument as is.
    instance.themingConfiguration = themingConfiguration;
  }
}
