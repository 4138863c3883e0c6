/*
 * Fills a CallsFragment's injected fields from two providers: a tablet flag and a theming
 * configuration. injectMembers pulls a value from each provider in turn and writes it straight
 * into the fragment's field. The static setters also let other code inject one field on its own.
 */
package com.jalronex.vconsol.ui.home.call;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class CallsFragment_MembersInjector implements MembersInjector<CallsFragment> {
  private final Provider<Boolean> isTabletProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public CallsFragment_MembersInjector(Provider<Boolean> isTabletProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.isTabletProvider = isTabletProvider;
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<CallsFragment> create(Provider<Boolean> isTabletProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new CallsFragment_MembersInjector(isTabletProvider, themingConfigurationProvider);
  }

  @Override
  public void injectMembers(CallsFragment instance) {
    // The Boolean from the provider is unboxed into the boolean parameter, so a null from the
    // provider would throw NullPointerException here.
    injectIsTablet(instance, isTabletProvider.get());
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  @Named("isTablet")
  public static void injectIsTablet(CallsFragment instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }

  public static void injectThemingConfiguration(CallsFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
