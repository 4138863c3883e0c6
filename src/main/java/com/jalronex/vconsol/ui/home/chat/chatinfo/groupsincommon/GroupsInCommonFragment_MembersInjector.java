/*
 * Sets the fragment's ThemingConfiguration field. injectMembers takes a value from the provider on
 * each call and passes it to the static setter, which assigns the field directly. Because the
 * setter writes the field from another class in the same package, that field cannot be private.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.groupsincommon;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GroupsInCommonFragment_MembersInjector implements MembersInjector<GroupsInCommonFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public GroupsInCommonFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<GroupsInCommonFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new GroupsInCommonFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(GroupsInCommonFragment instance) {
    // get() is called on every injection; whether the same configuration object is returned
    // depends on the provider's binding.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(GroupsInCommonFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
