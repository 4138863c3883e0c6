/*
 * Sets the theming configuration on an AddMembersFragment. The injector keeps a Provider and asks
 * it for a value only when injectMembers runs on a fragment. The static setter assigns the field
 * directly, so it works with or without an injector instance.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.members.addmembers;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddMembersFragment_MembersInjector implements MembersInjector<AddMembersFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public AddMembersFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<AddMembersFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new AddMembersFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(AddMembersFragment instance) {
    // Resolves the Provider at injection time rather than at construction, once per fragment
    // injected.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(AddMembersFragment instance,
      ThemingConfiguration themingConfiguration) {
    // Direct field write, which requires the fragment's field to be visible from this package.
    instance.themingConfiguration = themingConfiguration;
  }
}
