/*
 * Fills the ThemingConfiguration field of a ViewMediaFragment from a Dagger Provider.
 * injectMembers asks the provider for a value on each call and passes it to the static setter.
 * Code that already holds a value can call that setter directly. The field is written directly, so
 * it must be reachable from this package.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewMediaFragment_MembersInjector implements MembersInjector<ViewMediaFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ViewMediaFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ViewMediaFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ViewMediaFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ViewMediaFragment instance) {
    // Provider.get is called on every injection. Its scope decides whether a shared or a new
    // configuration is returned.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(ViewMediaFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
