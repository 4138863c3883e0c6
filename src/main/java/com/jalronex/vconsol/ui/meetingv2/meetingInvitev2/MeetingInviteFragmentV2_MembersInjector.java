/*
 * Gives an existing MeetingInviteFragmentV2 its ThemingConfiguration. The provider passed to the
 * constructor or create() is queried on every injectMembers() call. The result is stored by the
 * static injectThemingConfiguration(), which can also be called on its own with any value.
 */
package com.jalronex.vconsol.ui.meetingv2.meetingInvitev2;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeetingInviteFragmentV2_MembersInjector implements MembersInjector<MeetingInviteFragmentV2> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public MeetingInviteFragmentV2_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<MeetingInviteFragmentV2> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new MeetingInviteFragmentV2_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(MeetingInviteFragmentV2 instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  /**
   * Assigns the fragment's field directly, overwriting any earlier value.
   */
  public static void injectThemingConfiguration(MeetingInviteFragmentV2 instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
