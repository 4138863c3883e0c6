/*
 * Fills the single injected field of a CallInitialTabletFragment, its theming configuration.
 * injectMembers takes one value from the provider and hands it to the static setter, which writes
 * the field directly. Callers can also use the setter alone.
 */
package com.jalronex.vconsol.ui.home.call.callinitialtablet;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallInitialTabletFragment_MembersInjector implements MembersInjector<CallInitialTabletFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public CallInitialTabletFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<CallInitialTabletFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new CallInitialTabletFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(CallInitialTabletFragment instance) {
    // A new value is requested from the provider on each call, so whether fragments share one
    // configuration depends on how that binding is scoped.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(CallInitialTabletFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
