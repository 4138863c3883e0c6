/*
 * Sets the single theming configuration field of an existing PermissionCustomDialog. On each
 * injectMembers call it asks the stored provider for a value and assigns it through a static
 * setter. create and the constructor only store the provider.
 */
package com.jalronex.vconsol.ui.auth.join;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PermissionCustomDialog_MembersInjector implements MembersInjector<PermissionCustomDialog> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public PermissionCustomDialog_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<PermissionCustomDialog> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new PermissionCustomDialog_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(PermissionCustomDialog instance) {
    // The provider is asked again on every call, so repeated injection overwrites the field.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  // Assigns the field directly with no null check, so themingConfiguration must be accessible from
  // this package.
  public static void injectThemingConfiguration(PermissionCustomDialog instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
