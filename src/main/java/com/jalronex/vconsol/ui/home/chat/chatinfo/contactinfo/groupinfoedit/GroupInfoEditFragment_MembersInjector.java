/*
 * Sets the fragment's ThemingConfiguration field. injectMembers takes one value from the provider
 * on each call and passes it to the static setter, which assigns the field directly. The setter
 * writes the field from another class in the same package, so that field cannot be made private.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo.groupinfoedit;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GroupInfoEditFragment_MembersInjector implements MembersInjector<GroupInfoEditFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public GroupInfoEditFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<GroupInfoEditFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new GroupInfoEditFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(GroupInfoEditFragment instance) {
    // Each injection calls get() again; whether the same configuration object comes back depends
    // on how the provider is bound.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(GroupInfoEditFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
