/*
 * Sets a ChatInitialFragment's themingConfiguration field from a Provider. injectMembers asks the
 * provider for a value on every call and passes it to the static injectThemingConfiguration, which
 * assigns the field directly. That static method can also be called alone with a value already in
 * hand.
 */
package com.jalronex.vconsol.ui.home.chat.chatinitialtablet;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChatInitialFragment_MembersInjector implements MembersInjector<ChatInitialFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ChatInitialFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ChatInitialFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ChatInitialFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ChatInitialFragment instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(ChatInitialFragment instance,
      ThemingConfiguration themingConfiguration) {
    // A direct field write, so the field must be visible from this package.
    instance.themingConfiguration = themingConfiguration;
  }
}
