/*
 * Sets the theming configuration field of a ForgotPasswordFragment from a Provider. injectMembers
 * asks the provider for a fresh value on each call, while the static injectThemingConfiguration
 * helper is for callers that already hold the value.
 */
package com.jalronex.vconsol.ui.auth.forgotpassword;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordFragment_MembersInjector
    implements MembersInjector<ForgotPasswordFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ForgotPasswordFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ForgotPasswordFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ForgotPasswordFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordFragment instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(
      ForgotPasswordFragment instance, ThemingConfiguration themingConfiguration) {
    // Assigns the field directly, so the field cannot be private and must be visible from this
    // package.
    instance.themingConfiguration = themingConfiguration;
  }
}
