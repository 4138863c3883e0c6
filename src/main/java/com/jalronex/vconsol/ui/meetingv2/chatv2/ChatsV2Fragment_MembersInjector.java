/*
 * Supplies the themingConfiguration field of a ChatsV2Fragment, taking the value from a Provider
 * held since construction. The static injectThemingConfiguration does the assignment for
 * injectMembers.
 */
package com.jalronex.vconsol.ui.meetingv2.chatv2;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatsV2Fragment_MembersInjector implements MembersInjector<ChatsV2Fragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ChatsV2Fragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ChatsV2Fragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ChatsV2Fragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ChatsV2Fragment instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(ChatsV2Fragment instance,
      ThemingConfiguration themingConfiguration) {
    // Direct field access needs themingConfiguration to be reachable from this package.
    instance.themingConfiguration = themingConfiguration;
  }
}
