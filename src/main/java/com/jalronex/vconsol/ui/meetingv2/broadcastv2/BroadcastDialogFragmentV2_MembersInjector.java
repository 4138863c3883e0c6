/*
 * Injects the ThemingConfiguration into a BroadcastDialogFragmentV2 after the fragment has been
 * built, reading it from a Provider kept since construction. The static injectThemingConfiguration
 * writes the field, and injectMembers supplies it with a fresh Provider value.
 */
package com.jalronex.vconsol.ui.meetingv2.broadcastv2;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BroadcastDialogFragmentV2_MembersInjector implements MembersInjector<BroadcastDialogFragmentV2> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public BroadcastDialogFragmentV2_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<BroadcastDialogFragmentV2> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new BroadcastDialogFragmentV2_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(BroadcastDialogFragmentV2 instance) {
    // Called once the fragment object exists, because the field is set by assignment and not
    // through the constructor.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(BroadcastDialogFragmentV2 instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
