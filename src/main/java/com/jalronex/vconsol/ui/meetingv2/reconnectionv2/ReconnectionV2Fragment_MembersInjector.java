/*
 * Gives a ReconnectionV2Fragment its ThemingConfiguration by fetching one from the stored Provider
 * and writing it directly into the fragment's field.
 */
package com.jalronex.vconsol.ui.meetingv2.reconnectionv2;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReconnectionV2Fragment_MembersInjector implements MembersInjector<ReconnectionV2Fragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ReconnectionV2Fragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ReconnectionV2Fragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ReconnectionV2Fragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ReconnectionV2Fragment instance) {
    // The provider is asked on each call, so nothing is cached here between fragments.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  /**
   * Static, so a caller holding a configuration can assign it without a provider; it writes the
   * field directly, so that field must be visible from this package.
   */
  public static void injectThemingConfiguration(ReconnectionV2Fragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
