/*
 * Fills the themingConfiguration field of a ChatCreateOptionsBottomSheet from a provider held
 * since construction. Each injectMembers call fetches a value from the provider and delegates to
 * the static setter, which other code can also call directly with an existing configuration.
 */
package com.jalronex.vconsol.ui.home.chat.chatcreateoptions;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatCreateOptionsBottomSheet_MembersInjector implements MembersInjector<ChatCreateOptionsBottomSheet> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ChatCreateOptionsBottomSheet_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ChatCreateOptionsBottomSheet> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ChatCreateOptionsBottomSheet_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ChatCreateOptionsBottomSheet instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(ChatCreateOptionsBottomSheet instance,
      ThemingConfiguration themingConfiguration) {
    // This is a plain field assignment with no null check, so it requires a field that is not
    // private in the bottom sheet class.
    instance.themingConfiguration = themingConfiguration;
  }
}
