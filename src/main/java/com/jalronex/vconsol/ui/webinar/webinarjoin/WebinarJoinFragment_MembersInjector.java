/*
 * Sets the themingConfiguration field on an existing WebinarJoinFragment. The injector keeps a
 * Provider from construction. injectMembers reads one value from it and hands it to the static
 * setter, which can also be called directly.
 */
package com.jalronex.vconsol.ui.webinar.webinarjoin;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebinarJoinFragment_MembersInjector implements MembersInjector<WebinarJoinFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public WebinarJoinFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<WebinarJoinFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new WebinarJoinFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(WebinarJoinFragment instance) {
    // Reads a fresh value from the Provider on each injection. Whether repeated injections share
    // one ThemingConfiguration depends on how the Provider is scoped.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(WebinarJoinFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
