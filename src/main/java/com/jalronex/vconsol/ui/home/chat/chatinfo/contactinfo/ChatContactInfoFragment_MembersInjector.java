/*
 * Assigns a ThemingConfiguration to a ChatContactInfoFragment after the fragment exists.
 * injectMembers asks the provider for a value on each call and passes it to the static
 * injectThemingConfiguration. That method writes the field directly and can also be called alone
 * by code that already holds the value.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ChatContactInfoFragment_MembersInjector implements MembersInjector<ChatContactInfoFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ChatContactInfoFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    // The provider is only stored here and is not queried until injectMembers runs.
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ChatContactInfoFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ChatContactInfoFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ChatContactInfoFragment instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(ChatContactInfoFragment instance,
      ThemingConfiguration themingConfiguration) {
    // A direct field write, so the field must stay visible from this package; any earlier value is
    // overwritten.
    instance.themingConfiguration = themingConfiguration;
  }
}
