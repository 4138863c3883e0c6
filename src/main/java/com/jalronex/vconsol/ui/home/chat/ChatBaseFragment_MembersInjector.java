/*
 * Writes a ChatBaseFragment's theming configuration and its isTablet flag from two providers.
 * injectMembers reads each provider once per call and passes the values to static setters, which
 * assign the fields directly.
 */
package com.jalronex.vconsol.ui.home.chat;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatBaseFragment_MembersInjector implements MembersInjector<ChatBaseFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  // This provider yields a boxed Boolean. Passing it to injectIsTablet unboxes it, so a null from
  // the provider throws NullPointerException at injection time.
  private final Provider<Boolean> isTabletProvider;

  public ChatBaseFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.isTabletProvider = isTabletProvider;
  }

  public static MembersInjector<ChatBaseFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    return new ChatBaseFragment_MembersInjector(themingConfigurationProvider, isTabletProvider);
  }

  @Override
  public void injectMembers(ChatBaseFragment instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectIsTablet(instance, isTabletProvider.get());
  }

  public static void injectThemingConfiguration(ChatBaseFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  // The "isTablet" qualifier marks which Boolean binding this setter receives.
  @Named("isTablet")
  public static void injectIsTablet(ChatBaseFragment instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }
}
