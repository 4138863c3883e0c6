/*
 * Fills the themingConfiguration field of a ChatFilterBottomSheet from a provider held since
 * construction. Each injectMembers call fetches a value from the provider and delegates to the
 * static setter, which can also be used on its own with a ready configuration.
 */
package com.jalronex.vconsol.ui.home.chat.chatfilter;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatFilterBottomSheet_MembersInjector implements MembersInjector<ChatFilterBottomSheet> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ChatFilterBottomSheet_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ChatFilterBottomSheet> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ChatFilterBottomSheet_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ChatFilterBottomSheet instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(ChatFilterBottomSheet instance,
      ThemingConfiguration themingConfiguration) {
    // This is a plain field assignment with no null check, so the target field cannot be private.
    instance.themingConfiguration = themingConfiguration;
  }
}
