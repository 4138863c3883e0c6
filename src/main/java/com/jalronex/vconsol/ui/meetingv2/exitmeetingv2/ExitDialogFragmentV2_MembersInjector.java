/*
 * Sets the themingConfiguration field on an ExitDialogFragmentV2 from a Provider that the injector
 * keeps. injectMembers calls get() on that provider once per call and passes the value to the
 * static injectThemingConfiguration, which callers can also use directly with a value they already
 * hold.
 */
package com.jalronex.vconsol.ui.meetingv2.exitmeetingv2;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExitDialogFragmentV2_MembersInjector implements MembersInjector<ExitDialogFragmentV2> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ExitDialogFragmentV2_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ExitDialogFragmentV2> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ExitDialogFragmentV2_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ExitDialogFragmentV2 instance) {
    // A new get() runs on each injection, so the provider, not this class, decides whether two
    // fragments receive the same ThemingConfiguration.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(ExitDialogFragmentV2 instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
