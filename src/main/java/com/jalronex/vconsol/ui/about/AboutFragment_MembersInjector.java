/*
 * Dagger members injector that fills AboutFragment's themingConfiguration field. injectMembers
 * obtains a value from the provider on each call and passes it to the static setter, which can
 * also be called directly with a value.
 */
package com.jalronex.vconsol.ui.about;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public AboutFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<AboutFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new AboutFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(AboutFragment instance) {
    // Asks the provider on every call, so whether instances share one configuration depends on the
    // provider's scope.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  @InjectedFieldSignature("com.jalronex.vconsol.ui.about.AboutFragment.themingConfiguration")
  public static void injectThemingConfiguration(AboutFragment instance,
      ThemingConfiguration themingConfiguration) {
    // Assigns the field directly, so AboutFragment.themingConfiguration must be visible to this
    // package and cannot be private.
    instance.themingConfiguration = themingConfiguration;
  }
}
