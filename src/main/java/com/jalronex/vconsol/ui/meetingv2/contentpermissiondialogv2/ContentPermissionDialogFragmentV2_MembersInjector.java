/*
 * Sets the fragment's themingConfiguration field from a Provider, so the fragment gets its theme
 * settings through field injection rather than its constructor. The instance method injectMembers
 * fetches one value per call with Provider.get(). The static injectThemingConfiguration assigns a
 * value the caller already has.
 */
package com.jalronex.vconsol.ui.meetingv2.contentpermissiondialogv2;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentPermissionDialogFragmentV2_MembersInjector implements MembersInjector<ContentPermissionDialogFragmentV2> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ContentPermissionDialogFragmentV2_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ContentPermissionDialogFragmentV2> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ContentPermissionDialogFragmentV2_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ContentPermissionDialogFragmentV2 instance) {
    // get() runs on every injection, so whether two fragments share one ThemingConfiguration
    // depends on the provider's binding.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(ContentPermissionDialogFragmentV2 instance,
      ThemingConfiguration themingConfiguration) {
    // The field must be non-private and visible in this package for this direct assignment to
    // compile.
    instance.themingConfiguration = themingConfiguration;
  }
}
