/*
 * Supplies a GroupInfoFragment with its ThemingConfiguration. injectMembers asks the provider for
 * a value on each call and passes it to the static injectThemingConfiguration, which assigns the
 * fragment's field directly.
 */
package com.jalronex.vconsol.ui.home.contact.groupInfo;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupInfoFragment_MembersInjector implements MembersInjector<GroupInfoFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public GroupInfoFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<GroupInfoFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new GroupInfoFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(GroupInfoFragment instance) {
    // Looks the provider up again on every call; whether the same configuration comes back depends
    // on how the provider is bound.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(GroupInfoFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
