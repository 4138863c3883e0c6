/*
 * Dagger members injector that fills the themingConfiguration field of a CreateGroupFragment from
 * a provider.
 */
package com.jalronex.vconsol.ui.home.contact.createGroups;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateGroupFragment_MembersInjector implements MembersInjector<CreateGroupFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public CreateGroupFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<CreateGroupFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new CreateGroupFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(CreateGroupFragment instance) {
    // Asks the provider for a value on each call; whether that value is new or shared depends on
    // the provider's binding.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(
      CreateGroupFragment instance, ThemingConfiguration themingConfiguration) {
    // Writes the field directly, so it must be visible from this package, and it stays unset until
    // injection runs.
    instance.themingConfiguration = themingConfiguration;
  }
}
