/*
 * Assigns a ThemingConfiguration to ResetPasswordFragment's themingConfiguration field. The
 * constructor and create() only keep the provider. The provider is queried when injectMembers
 * runs, so the injected value is whatever the provider returns at that moment.
 */
package com.jalronex.vconsol.ui.home.profile.resetpassword;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ResetPasswordFragment_MembersInjector implements MembersInjector<ResetPasswordFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ResetPasswordFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ResetPasswordFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ResetPasswordFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ResetPasswordFragment instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  // Static, so a caller that already holds a ThemingConfiguration can set the field without a
  // provider.
  public static void injectThemingConfiguration(ResetPasswordFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
