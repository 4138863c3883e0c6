/*
 * Fills the themingConfiguration field of a ChatFragment from a provider supplied at construction.
 * injectMembers asks the provider for a value on each call and passes it to the static
 * injectThemingConfiguration, which can also be called directly with a ready value.
 */
package com.jalronex.vconsol.ui.home.chat;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ChatFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ChatFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ChatFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ChatFragment instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(ChatFragment instance,
      ThemingConfiguration themingConfiguration) {
    // This is a direct field write, so the field must not be private in ChatFragment.
    instance.themingConfiguration = themingConfiguration;
  }
}
