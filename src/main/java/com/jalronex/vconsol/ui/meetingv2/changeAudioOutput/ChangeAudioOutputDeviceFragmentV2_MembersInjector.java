/*
 * Gives a ChangeAudioOutputDeviceFragmentV2 its themingConfiguration field once the fragment has
 * been created, with the value drawn from a Provider kept since construction. injectMembers pulls
 * the value, and the static injectThemingConfiguration assigns it.
 */
package com.jalronex.vconsol.ui.meetingv2.changeAudioOutput;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeAudioOutputDeviceFragmentV2_MembersInjector implements MembersInjector<ChangeAudioOutputDeviceFragmentV2> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ChangeAudioOutputDeviceFragmentV2_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ChangeAudioOutputDeviceFragmentV2> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ChangeAudioOutputDeviceFragmentV2_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ChangeAudioOutputDeviceFragmentV2 instance) {
    // Each call asks the Provider again rather than caching, so a changed Provider binding affects
    // later fragments.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(ChangeAudioOutputDeviceFragmentV2 instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
