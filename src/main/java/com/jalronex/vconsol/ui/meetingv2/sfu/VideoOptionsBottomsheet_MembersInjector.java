/*
 * Sets the themingConfiguration field on a VideoOptionsBottomsheet that already exists, as a
 * Dagger MembersInjector. The constructor or create() stores a Provider. Each injectMembers call
 * takes one value from that Provider and passes it to the static setter, which callers can also
 * use directly with a value they already hold.
 */
package com.jalronex.vconsol.ui.meetingv2.sfu;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoOptionsBottomsheet_MembersInjector implements MembersInjector<VideoOptionsBottomsheet> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public VideoOptionsBottomsheet_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<VideoOptionsBottomsheet> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new VideoOptionsBottomsheet_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(VideoOptionsBottomsheet instance) {
    // The Provider is asked again on every call, so its scope decides whether two bottom sheets
    // get the same ThemingConfiguration.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(VideoOptionsBottomsheet instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
