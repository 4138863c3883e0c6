/*
 * Fills the isTablet flag and the themingConfiguration of a HistoryChatFragment from two Dagger
 * providers. injectMembers sets the flag first, then the theming configuration, reading each
 * provider once per injection. The static setters write the package-visible fields directly and
 * work without providers.
 */
package com.jalronex.vconsol.ui.home.history.chat;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class HistoryChatFragment_MembersInjector implements MembersInjector<HistoryChatFragment> {
  private final Provider<Boolean> isTabletProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public HistoryChatFragment_MembersInjector(Provider<Boolean> isTabletProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.isTabletProvider = isTabletProvider;
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<HistoryChatFragment> create(Provider<Boolean> isTabletProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new HistoryChatFragment_MembersInjector(isTabletProvider, themingConfigurationProvider);
  }

  @Override
  public void injectMembers(HistoryChatFragment instance) {
    // The Boolean is unboxed on this call, so a null from the provider throws NullPointerException
    // before the theming field is set.
    injectIsTablet(instance, isTabletProvider.get());
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  @Named("isTablet")
  public static void injectIsTablet(HistoryChatFragment instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }

  public static void injectThemingConfiguration(HistoryChatFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
