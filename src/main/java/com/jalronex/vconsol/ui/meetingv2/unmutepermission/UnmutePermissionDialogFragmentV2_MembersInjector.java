/*
 * Sets the themingConfiguration field on an UnmutePermissionDialogFragmentV2 after the fragment
 * has been built. create() wraps a Provider in a new injector. injectMembers takes one value from
 * the Provider per call and writes it through the static setter.
 */
package com.jalronex.vconsol.ui.meetingv2.unmutepermission;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnmutePermissionDialogFragmentV2_MembersInjector implements MembersInjector<UnmutePermissionDialogFragmentV2> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public UnmutePermissionDialogFragmentV2_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<UnmutePermissionDialogFragmentV2> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new UnmutePermissionDialogFragmentV2_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(UnmutePermissionDialogFragmentV2 instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(UnmutePermissionDialogFragmentV2 instance,
      ThemingConfiguration themingConfiguration) {
    // The field is written directly with no null check, so a null ThemingConfiguration is stored
    // as given.
    instance.themingConfiguration = themingConfiguration;
  }
}
