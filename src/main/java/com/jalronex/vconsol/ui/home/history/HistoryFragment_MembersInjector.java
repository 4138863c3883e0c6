/*
 * Sets the ThemingConfiguration field of a HistoryFragment through Dagger's MembersInjector
 * interface. Each injectMembers call takes a fresh value from the Provider and passes it to the
 * static injectThemingConfiguration, which can also be called directly.
 */
package com.jalronex.vconsol.ui.home.history;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public HistoryFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<HistoryFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new HistoryFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(HistoryFragment instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(HistoryFragment instance,
      ThemingConfiguration themingConfiguration) {
    // This is a plain field write from a class in the same package, so the fragment's field cannot
    // be private.
    instance.themingConfiguration = themingConfiguration;
  }
}
