/*
 * Assigns a ThemingConfiguration to an existing MeetingInfoV2DialogFragment. create() or the
 * constructor stores the provider, and each injectMembers() call takes a fresh value from it. That
 * value is written through the static injectThemingConfiguration().
 */
package com.jalronex.vconsol.ui.meetingv2.meetingInfov2;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeetingInfoV2DialogFragment_MembersInjector implements MembersInjector<MeetingInfoV2DialogFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public MeetingInfoV2DialogFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<MeetingInfoV2DialogFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new MeetingInfoV2DialogFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(MeetingInfoV2DialogFragment instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  /**
   * Static, so the field can be set without a members-injector object; it stores whatever it is
   * given, null included.
   */
  public static void injectThemingConfiguration(MeetingInfoV2DialogFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
