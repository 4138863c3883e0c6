/*
 * Sets a ChatOptionsFragment's themingConfiguration field from a Provider. injectMembers fetches a
 * value on every call and passes it to the static injectThemingConfiguration, which assigns the
 * field directly. That static method can also be called alone with a value already in hand.
 */
package com.jalronex.vconsol.ui.home.chat.chatoptions;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChatOptionsFragment_MembersInjector implements MembersInjector<ChatOptionsFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ChatOptionsFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ChatOptionsFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ChatOptionsFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ChatOptionsFragment instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(ChatOptionsFragment instance,
      ThemingConfiguration themingConfiguration) {
    // A direct field write, so the field must be visible from this package.
    instance.themingConfiguration = themingConfiguration;
  }
}
