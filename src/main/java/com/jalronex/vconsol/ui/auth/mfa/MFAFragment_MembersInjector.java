/*
 * Sets the single injected field of an MFAFragment, its theming configuration. This happens either
 * through injectMembers, which asks the stored provider for a value, or directly through the
 * static setter.
 */
package com.jalronex.vconsol.ui.auth.mfa;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MFAFragment_MembersInjector implements MembersInjector<MFAFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public MFAFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<MFAFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new MFAFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(MFAFragment instance) {
    // The provider is asked on every call, so injecting again replaces the field with whatever the
    // provider returns at that moment.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(MFAFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
